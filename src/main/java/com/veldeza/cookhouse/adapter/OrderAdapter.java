/*
 * Binds each buyer order row: a nested horizontal list of the order's items, a colored status
 * label, a strip of four checkable progress flags, and a bottom bar with up to two action buttons.
 * convert first wires the inner list and its touch forwarding. A switch over getStatus, with
 * nested switches over getCancel_status, then sets the button texts, label color and flags, and a
 * refund_status check may hide the cancel button. A final chain writes everything to the views.
 * The texts, color and flags are instance fields, not locals, so a branch that does not assign one
 * keeps the value from whichever row was bound before.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UICreateOrderDetail;
import com.veldeza.cookhouse.entity.OrderListResponse;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.TimeUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderListResponse.DataBean.ListBean, BaseViewHolder> {
    /**
     * Text of the tv_pay button; it keeps its last value until a status branch assigns it again.
     */
    private String pay = "";
    /**
     * Text of the tv_cancle button, with the same lifetime as pay.
     */
    private String cancle = "";
    /**
     * Color resource id passed to getColor for the tv_order_type label.
     */
    private int typeColor;

    /**
     * Each isShow flag goes to setGone, so true makes the view visible and false makes it GONE.
     */
    private boolean isShowPay = false;
    private boolean isShowCancle = false;
    private boolean isShowFlag = false;
    private boolean isShowBottom = false;
    /**
     * The isRb flags become the checked states of rb_sucess_flag, rb_cancle_flag, rb_check_flag
     * and rb_check_sucess_flag in the final chain.
     */
    private boolean isRbSucess = false;
    private boolean isRbCancle = false;
    private boolean isRbCheck = false;
    private boolean isRbCheckSucess = false;

    public OrderAdapter(@LayoutRes int layoutResId, @Nullable List<OrderListResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OrderListResponse.DataBean.ListBean bean) {
        // A new OrderItemAdapter is created on every bind, so a recycled holder always shows this
        // order's items from getOrder().
        RecyclerView recyclerView = holder.getView(R.id.rcy);
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(R.layout.buyer_order_item_inner, bean.getOrder());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(orderItemAdapter);
        // Tapping any inner item opens UICreateOrderDetail for this order's tid;
        // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an Activity.
        orderItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, UICreateOrderDetail.class);
                intent.putExtra("tid", bean.getTid());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.byq(bean.getOrder().size()  + "==");
                // With more than four items, returning false lets the RecyclerView handle the
                // touch itself, for example for horizontal scrolling. With four or fewer, the
                // event is passed to ll_all, so a tap on the item strip acts like a tap on the
                // whole row.
                if (bean.getOrder().size() > 4) {
                    return false;
                } else {
                    return holder.getView(R.id.ll_all).onTouchEvent(motionEvent);
                }
            }
        });

        TextView tv_sucess_flag = holder.getView(R.id.rb_sucess_flag);
        // nav_up goes with the "待付款" text and nav_up1 with "付款成功". Bounds are set to each icon's
        // minimum size because setCompoundDrawables draws using existing bounds.
        Drawable nav_up = UIUtils.getResources().getDrawable(R.drawable.icon_order_daifukuan);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

        Drawable nav_up1 = UIUtils.getResources().getDrawable(R.drawable.icon_order_fukuanchenggong);
        nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
        // ll_tag is made visible on every bind because the WAIT_DELIVERY and DELIVERY_PROCESS
        // branches can hide it, and the holder may be reused.
        holder.getView(R.id.ll_tag).setVisibility(View.VISIBLE);

        // A status that matches no case changes nothing here, so the row shows the texts and flags
        // left by the previous bind.
        switch (bean.getStatus()) {
            // Unpaid orders show the bottom bar with both buttons and hide the progress strip.
            case "WAIT_BUYER_PAY": //待付款状态,可以继续付款和取消
                pay = "继续付款";
                cancle = "取消订单";
                isShowBottom = true;
                isShowFlag = false;
                isShowCancle = true;
                isShowPay = true;
                typeColor = R.color.red_login;
                break;
            case "WAIT_SELLER_SEND_GOODS": //待发货 可以取消和显示提货码
                // The cancel button is offered, labelled as a refund request, only when the server
                // marks the order cancellable.
                if (bean.isCan_cancel()) {
                    isShowCancle = true;
                    cancle = "申请退款";
                } else {
                    isShowCancle = false;
                }
                typeColor = R.color.red_login;
                // setVisible uses INVISIBLE for false, so the strip keeps its layout; here all
                // four flags and both connecting lines are shown and the first flag reads as paid.
                holder.setVisible(R.id.rb_check_flag, true)
                        .setVisible(R.id.rb_check_sucess_flag, true)
                        .setVisible(R.id.tv_line_1, true)
                        .setVisible(R.id.tv_line_2, true)
                        .setText(R.id.rb_sucess_flag, "付款成功");

                tv_sucess_flag.setCompoundDrawables(null, nav_up1, null, null);
                // getCancel_status must be non-null here, because a switch on a null String throws
                // NullPointerException. A pending refund checks rb_check_flag and hides the bottom
                // bar; SUCCESS checks rb_check_sucess_flag instead.
                switch (bean.getCancel_status()) {
                    case "REFUND_PROCESS":  //退款处理中
                    case "WAIT_PROCESS":   //退款等待处理
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = true;
                        isRbCheckSucess = false;
                        break;
                    // With no refund or a failed one, the bottom bar shows a pickup-code button,
                    // and the cancel button appears only if can_cancel is true.
                    case "FAILS":
                    case "NO_APPLY_CANCEL":
                        isShowBottom = true;
                        isShowFlag = false;
                        isShowPay = true;
                        if (bean.isCan_cancel()) {
                            isShowCancle = true;
                        } else {
                            isShowCancle = false;
                        }
                        cancle = "取消订单";
                        pay = "提货码";
                        typeColor = R.color.red_login;
                        break;
                    case "SUCCESS":        //退款成功
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = false;
                        isRbCheckSucess = true;
                        break;
                }
                break;
            // Orders waiting for delivery hide the pay button and label the cancel button; pay
            // keeps its earlier text but is GONE.
            case "WAIT_DELIVERY":              //等待配送
                isShowBottom = true;
                typeColor = R.color.red_login;
                isShowPay = false;

                cancle = "取消订单";
                tv_sucess_flag.setCompoundDrawables(null, nav_up1, null, null);
                holder.setVisible(R.id.rb_check_flag, true)
                        .setVisible(R.id.rb_check_sucess_flag, true)
                        .setVisible(R.id.tv_line_1, true)
                        .setVisible(R.id.tv_line_2, true)
                        .setText(R.id.rb_sucess_flag, "付款成功");
                switch (bean.getCancel_status()) {
                    case "REFUND_PROCESS":  //退款处理中
                    case "WAIT_PROCESS":   //退款等待处理
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = true;
                        isRbCheckSucess = false;
                        break;
                    case "FAILS":
                    case "NO_APPLY_CANCEL":

                        // With no active refund, ll_tag is hidden so the progress strip
                        // disappears. isShowBottom stays true from the outer branch, so the cancel
                        // button remains.
                        isShowCancle = true;
                        isShowFlag = false;
                        holder.getView(R.id.ll_tag).setVisibility(View.GONE);
                        break;
                    case "SUCCESS":        //退款成功
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = false;
                        isRbCheckSucess = true;
                        break;
                }
                break;
            // Orders in delivery cannot be cancelled; the pay button is relabelled to view
            // logistics.
            case "DELIVERY_PROCESS":           //配送中状态-->（待收货状态）不能退款
                typeColor = R.color.red_login;
                isShowCancle = false;
                isShowBottom = true;
                pay = "查看物流";
                tv_sucess_flag.setCompoundDrawables(null, nav_up1, null, null);
                holder.setVisible(R.id.rb_check_flag, true)
                        .setVisible(R.id.rb_check_sucess_flag, true)
                        .setVisible(R.id.tv_line_1, true)
                        .setVisible(R.id.tv_line_2, true)
                        .setText(R.id.rb_sucess_flag, "付款成功");
                switch (bean.getCancel_status()) {
                    case "REFUND_PROCESS":  //退款处理中
                    case "WAIT_PROCESS":   //退款等待处理
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = true;
                        isRbCheckSucess = false;
                        break;
                    case "FAILS":
                    case "NO_APPLY_CANCEL":

                        // As with WAIT_DELIVERY, ll_tag is hidden when there is no active refund,
                        // and only the logistics button is shown in the bottom bar.
                        isShowPay = true;
                        isShowFlag = false;
                        holder.getView(R.id.ll_tag).setVisibility(View.GONE);
                        break;
                    case "SUCCESS":        //退款成功
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = false;
                        isRbCheckSucess = true;
                        break;
                }
                break;
            // Refund orders start with a black label. Only the FAILS or NO_APPLY_CANCEL case turns
            // it red and restores both buttons. Both SUCCESS and REFUND_SUCCESS check the
            // review-succeeded flag.
            case "TRADE_REFUND": //退款 退款等待处理

                typeColor = R.color.black;
                tv_sucess_flag.setCompoundDrawables(null, nav_up1, null, null);
                holder.setVisible(R.id.rb_check_flag, true)
                        .setVisible(R.id.rb_check_sucess_flag, true)
                        .setVisible(R.id.tv_line_1, true)
                        .setVisible(R.id.tv_line_2, true)
                        .setText(R.id.rb_sucess_flag, "付款成功");
                switch (bean.getCancel_status()) {
                    case "REFUND_PROCESS":  //退款处理中
                    case "WAIT_PROCESS":   //退款等待处理
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = true;
                        isRbCheckSucess = false;
                        break;
                    case "FAILS":
                    case "NO_APPLY_CANCEL":
                        isShowBottom = true;
                        isShowFlag = false;
                        isShowPay = true;
                        isShowCancle = true;
                        cancle = "取消订单";
                        pay = "提货码";
                        typeColor = R.color.red_login;
                        break;
                    case "SUCCESS":        //退款成功
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = false;
                        isRbCheckSucess = true;
                        break;
                    case "REFUND_SUCCESS":  //退款成功
                        isShowBottom = false;
                        isShowFlag = true;
                        isRbSucess = false;
                        isRbCancle = false;
                        isRbCheck = false;
                        isRbCheckSucess = true;
                        break;
                }
                // A refund_status of "1" hides the whole bottom bar. A null refund_status makes
                // equals throw; the exception is caught, so the flags stay as the switch left
                // them.
                try {
                    if (bean.getRefund_status().equals("1")) {
                        isShowCancle = false;
                        isShowPay = false;
                        isShowBottom = false;

                    }
                } catch (NullPointerException exception) {
                    exception.fillInStackTrace();
                }
                break;
            case "TRADE_CLOSED":
            case "TRADE_CLOSED_BY_SYSTEM":
                typeColor = R.color.black;

                String cancel_status = bean.getCancel_status();
                // TextUtils.equals accepts a null cancel status, which then goes to the else
                // branch.
                if (TextUtils.equals("SUCCESS", cancel_status)) {
                    // A closed order with cancel status SUCCESS shows the strip in its unpaid
                    // look: first flag with nav_up and "待付款", cancel flag checked, and later flags
                    // and lines INVISIBLE.
                    isShowBottom = false;
                    isShowFlag = true;
                    isRbSucess = false;
                    isRbCancle = true;
                    isRbCheck = false;
                    isRbCheckSucess = false;
                    tv_sucess_flag.setCompoundDrawables(null, nav_up, null, null);
                    holder.setVisible(R.id.rb_check_flag, false)
                            .setVisible(R.id.rb_check_sucess_flag, false)
                            .setVisible(R.id.tv_line_1, false)
                            .setVisible(R.id.tv_line_2, false)
                            .setText(R.id.rb_sucess_flag, "待付款");
                } else {
                    tv_sucess_flag.setCompoundDrawables(null, nav_up1, null, null);
                    holder.setVisible(R.id.rb_check_flag, true)
                            .setVisible(R.id.rb_check_sucess_flag, true)
                            .setVisible(R.id.tv_line_1, true)
                            .setVisible(R.id.tv_line_2, true)
                            .setText(R.id.rb_sucess_flag, "付款成功");
                    switch (cancel_status) {
                        case "REFUND_PROCESS":  //退款处理中
                        case "WAIT_PROCESS":   //退款等待处理
                            isShowBottom = false;
                            isShowFlag = true;
                            isRbSucess = false;
                            isRbCancle = false;
                            isRbCheck = true;
                            isRbCheckSucess = false;
                            break;
                        // In closed orders REFUND_SUCCESS, not SUCCESS, marks the review-succeeded
                        // flag.
                        case "REFUND_SUCCESS":          //退款成功  显示的是审核成功
                            isShowBottom = false;
                            isShowFlag = true;
                            isRbSucess = false;
                            isRbCancle = false;
                            isRbCheck = false;
                            isRbCheckSucess = true;
                            break;
                        case "FAILS":
                        case "NO_APPLY_CANCEL":
                            isShowBottom = true;
                            isShowFlag = false;
                            isShowPay = true;
                            isShowCancle = true;
                            cancle = "取消订单";
                            pay = "提货码";
                            typeColor = R.color.red_login;
                            break;
                    }
                }
                break;
            // The bottom bar offers a rating button only when is_buyer_rate is true. Otherwise
            // both the bar and the flag strip are GONE.
            case "WAIT_RATE": //等待买家评价
                typeColor = R.color.black;
                if (bean.isIs_buyer_rate()) { //待评价 可以评价
                    isShowBottom = true;
                    isShowFlag = false;
                    isShowPay = true;
                    isShowCancle = false;
                    pay = "评价";
                    typeColor = R.color.red_login;
                } else {
                    isShowBottom = false;
                    isShowFlag = false;
                }
                break;
            // Same handling as WAIT_RATE: the rating button appears only when is_buyer_rate allows
            // it.
            case "TRADE_FINISHED": //交易结束  订单完结
                typeColor = R.color.black;
                if (bean.isIs_buyer_rate()) { //待评价 可以评价
                    isShowBottom = true;
                    isShowFlag = false;
                    isShowPay = true;
                    isShowCancle = false;
                    pay = "评价";
                    typeColor = R.color.red_login;
                } else {
                    isShowBottom = false;
                    isShowFlag = false;
                }
                break;

        }
        // For every status except WAIT_DELIVERY, a refund_status of "1" also hides the cancel
        // button after the switch. A null refund_status is caught and ignored.
        if (!bean.getStatus().equals("WAIT_DELIVERY")) {
            try {
                if (bean.getRefund_status().equals("1")) {
                    isShowCancle = false;
                }
            } catch (NullPointerException exception) {
                exception.fillInStackTrace();
            }
        }
        //为了让recycleview的空白处 可以点击
        holder.getView(R.id.ll_tag).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return holder.getView(R.id.ll_all).onTouchEvent(motionEvent);
            }
        });

        // tv_price is set twice and the HTML version, with the amount enlarged, is the one shown.
        // Created time is in seconds and is multiplied by 1000L as a long to get milliseconds, so
        // a value of 1500000000 becomes 1500000000000 without int overflow. The pay, row and
        // cancel views are reported as child clicks, told apart by view id.
        holder.setText(R.id.tv_order_num, bean.getTid())
                .setText(R.id.tv_order_type, bean.getStatus_desc())
                .setTextColor(R.id.tv_order_type, mContext.getResources().getColor(typeColor))
                .setText(R.id.tv_pay, pay)
                .setText(R.id.tv_cancle, cancle)
                .setText(R.id.tv_all_account, "共" + bean.getTotalItem() + "件")
                .setText(R.id.tv_price, "合计: ¥" + UIUtils.formateRate(bean.getPayment()))
                .setText(R.id.tv_price, Html.fromHtml("合计: <font ><big><big>¥" + UIUtils.formateRate(bean.getPayment())+"</big></big></font>"))
                .setText(R.id.tv_time, TimeUtil.formatTime(bean.getCreated_time() * 1000L, 6))
                .setChecked(R.id.rb_sucess_flag, isRbSucess)
                .setChecked(R.id.rb_cancle_flag, isRbCancle)
                .setChecked(R.id.rb_check_flag, isRbCheck)
                .setChecked(R.id.rb_check_sucess_flag, isRbCheckSucess)
                .setGone(R.id.ll_bottom, isShowBottom)
                .setGone(R.id.ll_flag, isShowFlag)
                .setGone(R.id.tv_cancle, isShowCancle)
                .setGone(R.id.tv_pay, isShowPay)

                .addOnClickListener(R.id.tv_pay)
                .addOnClickListener(R.id.ll_all)
                .addOnClickListener(R.id.tv_cancle);
    }
}
