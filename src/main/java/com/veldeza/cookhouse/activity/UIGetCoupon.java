/*
 * Shows a paged list of coupons that can be claimed, with a title action that opens the user's own
 * coupons. It uses the same paging flow as the product list: onRefresh resets to page 1 and sets
 * isPull, getCouponInfo requests mCurrentPage, and setResponseInfo either replaces or appends
 * rows. A row tap reads the text shown on that row's button. One label claims the coupon through
 * receiveCoupon, and the other opens the membership card screen or a list of items the coupon
 * applies to.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.CouponAdapter;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.CouponResponse;
import com.veldeza.cookhouse.entity.ReceiveCouponResponse;
import com.veldeza.cookhouse.http.Api.PromationApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.UmengUtil;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UIGetCoupon extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        RefreshLayout.OnLoadMoreListener, RefreshLayout.OnRefreshListener{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    RefreshLayout mRefreshlayout;
    @BindView(R.id.txt_action_right)
    TextView mTxtCoupon;
    private CouponAdapter mAdapter;

    /**
     * isPull marks that the next response replaces the list, and mCurrentPage is the page number
     * sent with the next request.
     */
    private boolean isPull = true;
    private int mCurrentPage = 1;
    /**
     * Makes sure the claim-button exposure event is sent only once per activity instance.
     */
    private boolean isFirstExposure = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiget_coupon;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleAndRightText("领券中心", "我的优惠券");
        initCouponAdapter();
    }

    @OnClick(R.id.txt_action_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_action_right:
                startActivity(UICoupon.class);
                break;
        }
    }

    /**
     * The adapter starts with an empty list; rows arrive through setResponseInfo.
     */
    private void initCouponAdapter() {
        List<CouponResponse.DataBean.ListBean> list = new ArrayList<>();
        mAdapter = new CouponAdapter(R.layout.coupon_item, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshlayout.autoRefresh();
        mRefreshlayout.setOnRefreshListener(this);
        mRefreshlayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    /**
     * Requests one page of coupons at mCurrentPage and passes the response data on only when the
     * request succeeds.
     */
    public void getCouponInfo(){
        PromationApi.getListCoupon(mCurrentPage)
                .subscribe(new CustomSubscriber<CouponResponse>(this, false, mRefreshlayout) {
                    @Override
                    protected void onSuccess(CouponResponse couponResponse) {
                        setResponseInfo(couponResponse.getData());
                    }
                });
    }

    /**
     * For example, with PAGE_SIZE 10: a first page of 10 coupons shows the list and moves the page
     * to 2. A later page of 3 ends paging and is appended, while an empty first page shows the
     * empty view and leaves isPull true.
     */
    private void setResponseInfo(CouponResponse.DataBean data) {
        List<CouponResponse.DataBean.ListBean> coupons = data.getList();
        if (isPull){
            mRefreshlayout.finishRefresh(true);
            if (coupons == null || coupons.size() == 0) {
                mRefreshlayout.setEmpty(getResources().getString(R.string.no_coupon), R.drawable.img_empty_coupon);
                return;
            } else {
                mRefreshlayout.hideEmpty();
            }
            isPull = false;
            // The page advances only after a non-empty first page, so load-more then asks for page
            // 2.
            mCurrentPage++;
            if (coupons.size() < Common.PAGE_SIZE){
                mRefreshlayout.finishLoadMore(true, false);
            }
            mAdapter.setNewData(coupons);

            if (isFirstExposure) {
                isFirstExposure = false;
                UmengUtil.onEvent(activity, "ljlq_sw","position","voucher_center");
            }
        }else {
            // In the append branch, a null or short page ends paging without advancing. A full
            // page allows more and advances the page.
            if (coupons == null || coupons.size() < Common.PAGE_SIZE) {
                mRefreshlayout.finishLoadMore(true, false);

            } else {
                mRefreshlayout.finishLoadMore(true, true);
                mCurrentPage++;
            }
            if (coupons != null) {
                mAdapter.addData(coupons);
            }
        }
    }

    @Override
    public void onRefresh() {
        isPull = true;
        mCurrentPage = 1;

        getCouponInfo();
    }

    @Override
    public void onLoadMore() {
        getCouponInfo();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The coupon is final so the claim callback below can mark it after the request succeeds.
        final CouponResponse.DataBean.ListBean coupon = (CouponResponse.DataBean.ListBean) adapter.getItem(position);

        // The action depends on the label the adapter drew on the tapped row, not on a field of
        // the coupon.
        TextView tvGet = (TextView) view.findViewById(R.id.tv_get);
        String getType = tvGet.getText().toString();
        switch (view.getId()) {
            case R.id.rl_all:
                // A successful claim marks the coupon received and redraws only its row.
                if (TextUtils.equals(getType, "立即领取")) {//立即领取
                    UmengUtil.onEvent(activity, "ljlq_ck","position","voucher_center");
                    PromationApi.receiveCoupon(coupon.getCoupon_id())
                            .subscribe(new CustomSubscriber<ReceiveCouponResponse>(this) {
                                @Override
                                protected void onSuccess(ReceiveCouponResponse receiveCouponResponse) {
                                    showToast("领券成功");
                                    coupon.isReceived = true;
                                    adapter.notifyItemChanged(position);
                                }
                            });
                } else if (TextUtils.equals(getType, "去使用")) {//去使用
                    // Coupons whose mixed type is "offline" open the membership card screen with
                    // the coupon's id. All others open the list of usable items with the coupon_id
                    // value.
                    if (TextUtils.equals("offline", coupon.coupon_type_mix)) {
                        Intent memership = new Intent(activity, UIMemembershipCard.class);
                        memership.putExtra("id", coupon.id);
                        startActivity(memership);
                    } else {
                        UmengUtil.onEvent(activity, "syyhq_ck","position","product_page");
                        toCanUseCoupon(coupon.getCoupon_id());
                    }
                }
                break;
        }
    }

    /**
     * Passes the coupon id to the activity list screen as the "coupon_id" extra.
     */
    private void toCanUseCoupon(String couponId) {
        Intent intent = new Intent(activity, UIActivityList.class);
        intent.putExtra("coupon_id", couponId);
        startActivity(intent);
    }
}
