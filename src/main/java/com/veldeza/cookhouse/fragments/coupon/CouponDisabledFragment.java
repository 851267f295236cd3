/*
 * Shows the coupons that the current order cannot use, fetched with status "2" for the hosting
 * UIUseCoupon's mMode. Creating the view builds an empty list and starts an automatic refresh,
 * which reaches onRefresh and so getData. The response replaces the list, and its size goes into
 * AppConfig.DISABLE_COUPON. CouponUsableFragment writes USABLE_COUPON the same way, and each
 * fragment rebuilds both tab titles from the two shared counts, so the tab bar shows whichever
 * counts were stored last.
 */
package com.veldeza.cookhouse.fragments.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIUseCoupon;
import com.veldeza.cookhouse.adapter.UseCouponAdapter;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.CartCouponResponse;
import com.veldeza.cookhouse.fragments.BaseFragment;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponDisabledFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, RefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private UseCouponAdapter mAdapter;

    private UIUseCoupon mActivity;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_recycleview;
    }

    @Override
    public void finishCreateView(View view, Bundle bundle) {
        initDetailAdapter();
    }

    private void initDetailAdapter() {
        List<CartCouponResponse.DataBean> list = new ArrayList<>();
        mAdapter = new UseCouponAdapter(R.layout.coupon_item_received, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Listeners are set before autoRefresh so that the refresh it starts reaches onRefresh.
        mAdapter.setOnItemClickListener(this);
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.autoRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment may only be attached to a UIUseCoupon; any other host
        // throws ClassCastException here.
        mActivity = (UIUseCoupon) context;
    }

    private void getData() {
        PromationApi.getBuyerListCoupon(mActivity.mMode, "2")
                .subscribe(new CustomSubscriber<CartCouponResponse>(getActivity(), false, mRefreshlayout) {
                    @Override
                    protected void onSuccess(CartCouponResponse response) {
                        mRefreshlayout.finishRefresh(true);
                        List<CartCouponResponse.DataBean> data = response.getData();
                        mRefreshlayout.hideEmpty();
                        // With 3 usable and 5 unusable coupons stored, the titles read 可用优惠券(3)
                        // and 不可用优惠券(5). The usable count is whatever the other tab stored last.
                        AppConfig.DISABLE_COUPON = data.size();
                        String[] titles = new String[]{"可用优惠券(" + AppConfig.USABLE_COUPON + ")", "不可用优惠券(" + AppConfig.DISABLE_COUPON + ")"};
                        mActivity.mStb.setViewPager(mActivity.mVp, titles);
                        mAdapter.setNewData(data);
                    }

                    @Override
                    protected void onErrorType(int errorCode) {

                    }
                });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping an item here only shows a toast; no coupon is applied from this tab.
        showToast("该优惠券不可用");
    }
}
