/*
 * Shows the user's unused coupons (list type 1) with pull-to-refresh and paged load-more, and
 * opens the matching screen when a coupon's use button is tapped. getData always requests
 * mCurrentPage. setResponseInfo uses isPull to decide whether the page replaces or extends the
 * list and when the page counter advances. Offline coupons open UIMemembershipCard with the coupon
 * id; other coupons open UIActivityList with coupon_id. An event is recorded through UmengUtil the
 * first time a non-empty list is shown, and again on each non-offline use tap.
 */
package com.veldeza.cookhouse.fragments.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIActivityList;
import com.veldeza.cookhouse.activity.UIGetCoupon;
import com.veldeza.cookhouse.activity.UIMemembershipCard;
import com.veldeza.cookhouse.adapter.CouponReceivedAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.CouponListResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UnUseCouponFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CouponReceivedAdapter mAdapter;
    private boolean isPull = true;
    private int mCurrentPage = 1;
    /**
     * Set to false after the first non-empty list, so the exposure event is sent once per fragment
     * instance rather than on every refresh.
     */
    private boolean isFirstExposure = true;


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

    private void getData() {
        // Reads mCurrentPage when the request starts; onRefresh resets it to 1 before calling
        // this.
        PromationApi.getReceivedListCoupon(mCurrentPage, 1)
                .subscribe(new CustomSubscriber<CouponListResponse>(getActivity(),false,mRefreshlayout) {
                    @Override
                    protected void onSuccess(CouponListResponse response) {
                        setResponseInfo(response.getData().getList());
                    }
                });
    }

    private void setResponseInfo(List<CouponListResponse.DataBean.ListBean> list) {
        if (isPull) {
            mRefreshlayout.finishRefresh(true);
            // An empty first page shows an empty view linking to UIGetCoupon and returns with
            // isPull still true and the page still 1, so the next response is again treated as a
            // first page.
            if(list==null||list.size()==0) {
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
            // After a non-empty first page, the next request asks for page 2.
            mCurrentPage++;
            // With a page size of 10, a first page of 4 coupons ends paging immediately.
            if (list.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);
            }
            mAdapter.setNewData(list);

            if(isFirstExposure){
                isFirstExposure = false;
                UmengUtil.onEvent(mActivity,"syyhq_sw","position","my_coupon");
            }

        } else {
            // A full page of 10 advances the counter, for example from page 3 to 4. A short, empty
            // or null page ends paging and leaves the counter as it is, and null adds nothing.
            if (list == null || list.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true,false);
            } else {
                mRefreshlayout.finishLoadMore(true, true);
                mCurrentPage++;
            }
            if (list != null) mAdapter.addData(list);
        }
    }

    @Override
    public void onRefresh() {
        isPull = true;
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CouponListResponse.DataBean.ListBean item = (CouponListResponse.DataBean.ListBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_use:
                // TextUtils.equals accepts null, so a coupon with no coupon_type_mix takes the
                // activity-list path.
                if(TextUtils.equals("offline",item.coupon_type_mix)){
                    Intent intent=new Intent(getActivity(), UIMemembershipCard.class);
                    intent.putExtra("id",item.id);
                    startActivity(intent);
                }else{
                    // The click event is sent only on this path, before the activity list opens.
                    UmengUtil.onEvent(mActivity,"syyhq_ck","position","my_coupon");
                    Intent intent = new Intent(getActivity(), UIActivityList.class);
                    intent.putExtra("coupon_id",item.getCoupon_id());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
