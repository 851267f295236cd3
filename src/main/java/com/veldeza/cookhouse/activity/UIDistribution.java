/*
 * Reads the order id from "tid" and starts two independent requests with it: the delivery log
 * fills the list and the header, and the order detail supplies the shop's phone. Either reply may
 * arrive first. The @BindView fields are already set when doBusiness runs, because BaseActivity
 * binds the views before it calls doBusiness. A tap on the phone icon or the number opens the
 * dialer with the shop's phone.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.LogisticsInformationAdapter;
import com.veldeza.cookhouse.entity.CreateOrderDetailResponse;
import com.veldeza.cookhouse.entity.OrderStatusBean;
import com.veldeza.cookhouse.http.Api.AddressApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送详情: the delivery log of the order "tid", newest step first, and the shop's phone.
 */
public class UIDistribution extends BaseActivity {
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rv_state)
    RecyclerView rvState;

    private String mTid;
    /**
     * Null until the order detail arrives, and empty if the detail has no phone; clicks check it
     * before dialing.
     */
    private String mShopMobile;
    /**
     * Handed to the adapter; each reply clears and refills it in place before
     * notifyDataSetChanged.
     */
    private List<OrderStatusBean.DataBean.ListBean> mList = new ArrayList<>();
    private LogisticsInformationAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("配送详情");
        mTid = getIntent().getStringExtra("tid");
        rvState.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LogisticsInformationAdapter(this, mList);
        rvState.setAdapter(mAdapter);
        getOrderStatus();
        getShopMobile();
    }

    private void getOrderStatus() {
        AddressApi.getOrderStatusBean(mTid).subscribe(new CustomSubscriber<OrderStatusBean>(this) {
            @Override
            protected void onSuccess(OrderStatusBean bean) {
                // Clearing first means a missing data or list object in the reply shows the "no
                // delivery info" state instead of old steps.
                mList.clear();
                if (bean.getData() != null && bean.getData().getList() != null) {
                    mList.addAll(bean.getData().getList());
                }
                mAdapter.notifyDataSetChanged();
                // The log comes newest first, so the first step is the current state.
                if (mList.size() > 0) {
                    tvState.setText(mList.get(0).getStatus_text());
                    tvHint.setText(mList.get(0).getTimestamp());
                } else {
                    tvState.setText("暂无配送信息");
                    // The hint is cleared so a time from an earlier reply is not left under the
                    // empty state.
                    tvHint.setText("");
                }
            }
        });
    }

    /**
     * The phone to call is the shop's, read from the order detail.
     */
    private void getShopMobile() {
        ShopCartApi.getOrderDetail(mTid).subscribe(new CustomSubscriber<CreateOrderDetailResponse>(this, false) {
            @Override
            protected void onSuccess(CreateOrderDetailResponse response) {
                // Shown as text as soon as it arrives; a click before this reply only shows the
                // toast.
                mShopMobile = response.getData().getShopmobile();
                tvPhone.setText(mShopMobile);
            }
        });
    }

    @OnClick({R.id.img_phone, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_phone:
            // The icon and the number share one case, so tapping either one does the same thing.
            case R.id.tv_phone:
                if (TextUtils.isEmpty(mShopMobile)) {
                    showToast("暂无门店电话");
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + mShopMobile));
                startActivity(dialIntent);
                break;
        }
    }
}
