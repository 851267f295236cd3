/*
 * Shows a paged coupon list in a vertical RecyclerView and leaves every fetch to the refresh
 * layout, through onRefresh and onLoadMore. Both callbacks call getData, and its one success
 * handler uses isPull to decide whether to replace the adapter's rows (first page) or append to
 * them. mCurrentPage holds the next page to request and moves forward only after a full page
 * arrives. A page shorter than Common.PAGE_SIZE closes load-more, and an empty first page swaps in
 * an empty view whose button opens UIGetCoupon.
 */
package com.veldeza.cookhouse.fragments.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIGetCoupon;
import com.veldeza.cookhouse.adapter.CouponReceivedAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.CouponListResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UsedCouponFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CouponReceivedAdapter mAdapter;
    /**
     * True while the next response counts as a fresh first page; onRefresh sets it, and only a
     * non-empty first page clears it.
     */
    private boolean isPull = true;
    /**
     * Next page to request, 1-based; onRefresh resets it to 1.
     */
    private int mCurrentPage = 1;

    @Override
    public void finishCreateView(View rootView, Bundle savedInstanceState) {
        initDetailAdapter();
    }

    private void initDetailAdapter() {
        List<CouponListResponse.DataBean.ListBean> list = new ArrayList<CouponListResponse.DataBean.ListBean>();
        mAdapter = new CouponReceivedAdapter(R.layout.coupon_item_received, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Nothing here calls getData directly, so both listeners are registered before autoRefresh
        // starts the first load.
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mRefreshlayout.autoRefresh();
    }

    private void getData(int page) {
        PromationApi.getReceivedListCoupon(page, 0).subscribe(new CustomSubscriber<CouponListResponse>(getActivity(), false, mRefreshlayout) {
            @Override
            protected void onSuccess(CouponListResponse response) {
                List<CouponListResponse.DataBean.ListBean> list = response.getData().getList();
                if (isPull) {
                    mRefreshlayout.finishRefresh(true);
                    // An empty first page leaves isPull true and mCurrentPage at 1, so the next
                    // load is still handled as a first page.
                    if (list == null || list.size() == 0) {
                        mRefreshlayout.setEmpty("去领取", getResources().getString(R.string.no_coupon), R.drawable.img_empty_coupon, new RefreshLayout.RefreshClickListener() {
                            @Override
                            public void onRefreshClick(View v) {
                                startActivity(UIGetCoupon.class);
                            }
                        });
                        return;
                    }
                    mRefreshlayout.hideEmpty();
                    isPull = false;
                    // Example: a full first page moves mCurrentPage from 1 to 2, so the next
                    // load-more asks for page 2.
                    mCurrentPage++;
                    // A first page shorter than the page size is also the last, so load-more is
                    // closed at once.
                    if (list.size() < Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, false);
                    }
                    mAdapter.setNewData(response.getData().getList());
                } else {
                    // A full page advances the counter (2 to 3, say) and passes true. A short or
                    // null page leaves the counter where it was and passes false to
                    // finishLoadMore.
                    if (list != null && list.size() >= Common.PAGE_SIZE) {
                        mRefreshlayout.finishLoadMore(true, true);
                        mCurrentPage++;
                    } else {
                        mRefreshlayout.finishLoadMore(true, false);
                    }

                    // A null result still finished load-more above but adds no rows.
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset before fetching so the response replaces the list instead of being appended to it.
        isPull = true;
        mCurrentPage = 1;
        getData(1);
    }

    @Override
    public void onLoadMore() {
        getData(mCurrentPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycleview;
    }
}
