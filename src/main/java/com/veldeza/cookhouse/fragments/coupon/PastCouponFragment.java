/*
 * Shows the user's past coupons (list type 2) page by page, with pull-to-refresh and load-more.
 * onRefresh resets the page to 1 and isPull to true. The first non-empty page replaces the list,
 * sets isPull to false and advances mCurrentPage; after that, each load-more appends the next
 * page. A full page advances the page counter, and a shorter one is treated as the last. An empty
 * first page shows an empty view whose button opens UIGetCoupon.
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

public class PastCouponFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CouponReceivedAdapter mAdapter;
    /**
     * True while the next response should replace the list rather than be appended to it.
     */
    private boolean isPull = true;
    /**
     * Next page to request; after the first successful page it is 2.
     */
    private int mCurrentPage = 1;


    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycleview;
    }

    @Override
    public void finishCreateView(View view, Bundle bundle) {
        initDetailAdapter();
    }

    private void initDetailAdapter() {
        List<CouponListResponse.DataBean.ListBean> list = new ArrayList<>();
        mAdapter = new CouponReceivedAdapter(R.layout.coupon_item_received, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mRefreshlayout.autoRefresh();
    }

    private void getData(final int page) {
        // The page is passed in as a parameter, so the value used is the one read when the request
        // starts.
        PromationApi.getReceivedListCoupon(page, 2)
                .subscribe(new CustomSubscriber<CouponListResponse>(getActivity(),false,mRefreshlayout) {
                    @Override
                    protected void onSuccess(CouponListResponse response) {
                        List<CouponListResponse.DataBean.ListBean> list = response.getData().getList();
                        if (isPull) {
                            mRefreshlayout.finishRefresh(true);
                            // An empty or missing first page returns before isPull changes. The
                            // page stays 1, and a later load-more is again handled as a first
                            // page.
                            if (list == null || list.size() == 0) {
                                mRefreshlayout.setEmpty("去领取", getResources().getString(R.string.no_coupon), R.drawable.img_empty_coupon, new RefreshLayout.RefreshClickListener() {
                                    @Override
                                    public void onRefreshClick(View view) {
                                        startActivity(UIGetCoupon.class);
                                    }
                                });
                                return;
                            }
                            mRefreshlayout.hideEmpty();
                            isPull = false;
                            mCurrentPage++;
                            // A first page shorter than Common.PAGE_SIZE ends paging at once. With
                            // a page size of 10, a first page of 6 coupons finishes load-more
                            // here.
                            if (list.size() < Common.PAGE_SIZE) {
                                mRefreshlayout.finishLoadMore(true, false);
                            }
                            mAdapter.setNewData(response.getData().getList());
                        } else {
                            // With a page size of 10, a page of 10 items keeps paging and moves
                            // from page 2 to 3. A page of 7 items, or none, finishes loading and
                            // leaves the counter unchanged. A null list adds nothing.
                            if (list == null || list.size() < Common.PAGE_SIZE) {
                                mRefreshlayout.finishLoadMore(true,false);
                            } else {
                                mRefreshlayout.finishLoadMore(true, true);
                                mCurrentPage++;
                            }
                            if (list != null) mAdapter.addData(list);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        isPull = true;
        mCurrentPage = 1;
        getData(mCurrentPage);
    }

    @Override
    public void onLoadMore() {
        getData(mCurrentPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_use:

                break;
            default:
                break;
        }
    }
}
