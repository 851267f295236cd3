/*
 * Shows the refund-application screen for one order. The order id arrives in the "tid" intent
 * extra. It drives an order-detail request whose status, shop id, tid and orders are handed to
 * RefundShopListAdapter. The right-hand title text fetches the refund instructions and shows them
 * in a dialog, and at most one such dialog is open at a time. onRestart rebuilds the adapter and
 * reloads the same order, so coming back to this screen shows current data.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.adapter.RefundInstructionsAdapter;
import com.veldeza.cookhouse.adapter.RefundShopListAdapter;
import com.veldeza.cookhouse.entity.CreateOrderDetailResponse;
import com.veldeza.cookhouse.entity.RefundInstructionsBean;
import com.veldeza.cookhouse.http.Api.RefundApi;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class UIApplyForRefund extends BaseActivity {
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RefundShopListAdapter refundShopListAdapter;
    /**
     * The instructions dialog on screen, or null if none. The confirm button nulls it, and
     * runingRefund checks it before building another.
     */
    private CustomViewDialog mCustomViewDialog;
    private RefundInstructionsAdapter refundInstructionsAdapter;
    private List<RefundInstructionsBean.DataBean> mDataBeans;
    /**
     * Kept so that onRestart can reload the same order.
     */
    private String mTid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_refund;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitleAndRightText("申请退款", "退款说明");
        txtActionRight.setTextColor(Color.parseColor("#333333"));
        Intent intent = getIntent();
        // If the extra is absent, mTid is null and that null goes to getOrderDetail.
        mTid = intent.getStringExtra("tid");
        initAdapter();
        getData(mTid);
    }

    private void initAdapter() {
        // The adapter starts with an empty list; getData fills it later through setNewData.
        ArrayList<CreateOrderDetailResponse.DataBean.OrdersBean> list = new ArrayList<>();
        refundShopListAdapter = new RefundShopListAdapter(R.layout.refund_shop_item, list);
        refundShopListAdapter.setContext(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(refundShopListAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the right-title click once the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }

    private void getData(String tid) {
        ShopCartApi.getOrderDetail(tid)
                .subscribe(new CustomSubscriber<CreateOrderDetailResponse>(this) {
                    @Override
                    protected void onSuccess(CreateOrderDetailResponse response) {
                        CreateOrderDetailResponse.DataBean data = response.getData();
                        // Status text, shop id and tid are set on the adapter before setNewData
                        // supplies the orders.
                        refundShopListAdapter.setStatus_desc(data.getStatus_desc());
                        refundShopListAdapter.setShop_id(data.getShop_id());
                        refundShopListAdapter.setTid(data.getTid());
                        List<CreateOrderDetailResponse.DataBean.OrdersBean> orders = data.getOrders();
                        refundShopListAdapter.setNewData(orders);
                    }
                });
    }

    /**
     * Each tap sends a new instructions request. On success the list is shown in a dialog whose
     * content is a freshly inflated layout.
     */
    @OnClick(R.id.txt_action_right)
    public void onViewClicked() {
        // A plain Observer: a failed request shows a short message and no dialog appears.
        RefundApi.getRefundInstructions()
                .subscribe(new Observer<RefundInstructionsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("获取退款说明失败");
                    }

                    @Override
                    public void onNext(RefundInstructionsBean refundInstructionsBean) {
                        mDataBeans = new ArrayList<>();
                        mDataBeans = refundInstructionsBean.getData();
                        // Inflated with no parent; the dialog takes this view as its content.
                        View view = getLayoutInflater().inflate(R.layout.view_refund_instructions_item, null);
                        runingRefund(view, mDataBeans);
                    }
                });
    }

    private void runingRefund(View view, List<RefundInstructionsBean.DataBean> data) {
        // While a dialog is showing, newly arrived instructions are dropped, so repeated taps
        // can't stack dialogs.
        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
            return;
        }
        RecyclerView refundRecyclerview = view.findViewById(R.id.refund_recyclerview);
        refundRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        refundRecyclerview.setHasFixedSize(true);
        // Each dialog gets a new adapter over the list it received.
        refundInstructionsAdapter = new RefundInstructionsAdapter(R.layout.refund_item, data);
        refundRecyclerview.setAdapter(refundInstructionsAdapter);
        mCustomViewDialog = new CustomViewDialog.Builder(this, false)
                .style(R.style.Dialog)
                .cancelTouchout(false)
                //设置dialog布局文件
                .view(view)
                //添加dialog上控件的监听事件
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(activity, "xrq_gb_ck");
                        //点击“确定”关闭弹窗
                        if (mCustomViewDialog.isShowing()) {
                            mCustomViewDialog.dismiss();
                        }
                        // Clearing the reference lets the next tap build a fresh dialog.
                        mCustomViewDialog = null;
                    }
                })
                .build();
        mCustomViewDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A new adapter replaces the old one, and the order is then fetched again.
        initAdapter();
        getData(mTid);
    }
}
