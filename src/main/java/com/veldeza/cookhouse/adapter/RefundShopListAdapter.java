/*
 * Binds each order line of a refund list to a row showing name, price, quantity and spec, and
 * shows one of three refund controls chosen by the line's refund status code. Clicking a control
 * either opens the refund application screen with the line's data in a bundle, or shows a dialog
 * built from a layout. For two order status texts, the apply control asks for confirmation first.
 * Every dialog shares one field, so only one can be open at a time. The context, status_desc,
 * shop_id and tid must be set through the setters before rows are clicked.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UIApplyRefund;
import com.veldeza.cookhouse.entity.CreateOrderDetailResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.widget.dialog.CustomViewDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 退款商品列表适配器
 */

public class RefundShopListAdapter extends BaseQuickAdapter<CreateOrderDetailResponse.DataBean.OrdersBean, BaseViewHolder> {

    /**
     * Context set through setContext and used to inflate and build the dialogs and to log
     * analytics; starting the refund screen uses the adapter's own mContext instead.
     */
    private Context context;
    /**
     * The one dialog shared by every row; a non-null showing value blocks new dialogs, and each
     * button handler sets it back to null.
     */
    private CustomViewDialog mCustomViewDialog;
    /**
     * Formats prices to two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    NumberFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Order status text compared in the apply handler, so it must be set before that click or the
     * equals call fails on null.
     */
    private String status_desc;
    /**
     * Shop and order identifiers that are only passed on to the refund screen's bundle.
     */
    private String shop_id;
    private String tid;

    public RefundShopListAdapter(int layoutResId, @Nullable List<CreateOrderDetailResponse.DataBean.OrdersBean> data) {
        super(layoutResId, data);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * Fills the row and wires all three refund controls on each bind. The three status groups do
     * not overlap, so at most one control is visible: status 4 shows only text_refund, while 0 or
     * 11 shows none. The price parses real_price with Double.valueOf, so a non-numeric string
     * throws NumberFormatException.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CreateOrderDetailResponse.DataBean.OrdersBean item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_price, "¥" + priceFormat.format(Double.valueOf(item.getReal_price())))
                .setText(R.id.tv_num, "x" + item.getNum())
                .setText(R.id.tv_size, item.getGoods_spec())       //商品规格
                .setVisible(R.id.text_refund, (item.getRefund_status() == 1 || item.getRefund_status() == 4 || item.getRefund_status() == 7 || item.getRefund_status() == 10))
                .setVisible(R.id.tv_refund_the_query, (item.getRefund_status() == 2 || item.getRefund_status() == 5 || item.getRefund_status() == 8))
                .setVisible(R.id.tv_refund_the_succeed, (item.getRefund_status() == 3 || item.getRefund_status() == 6 || item.getRefund_status() == 9))
                .setOnClickListener(R.id.text_refund, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater inflater;
                        // Either of the two status texts routes through a confirmation dialog; any
                        // other status opens the refund screen directly.
                        if (getStatus_desc().equals("待评价") || getStatus_desc().equals("已完成")) {
                            inflater = LayoutInflater.from(context);
                            final View dialogView = inflater.inflate(R.layout.refund_tips_item, null);
                            // A dialog from this or another row is already open, so the click is
                            // ignored rather than stacking a second one.
                            if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
                                return;
                            }
                            mCustomViewDialog = new CustomViewDialog.Builder(context, false)
                                    .style(R.style.Dialog)
                                    .cancelTouchout(false)
                                    .view(dialogView)
                                    .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both buttons log the same analytics event id.
                                            MobclickAgent.onEvent(context, "xrq_gb_ck");
                                            if (mCustomViewDialog.isShowing()) {
                                                mCustomViewDialog.dismiss();
                                            }
                                            // Clearing the field lets the next click build a fresh
                                            // dialog.
                                            mCustomViewDialog = null;
                                        }
                                    })
                                    .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MobclickAgent.onEvent(context, "xrq_gb_ck");
                                            if (mCustomViewDialog.isShowing()) {
                                                mCustomViewDialog.dismiss();
                                            }
                                            // The dialog is dismissed and cleared before
                                            // navigating, so returning to this list finds nothing
                                            // blocking clicks.
                                            mCustomViewDialog = null;
                                            Intent intent = new Intent(mContext, UIApplyRefund.class);
                                            Bundle bundle = new Bundle();
                                            // Every value is passed as a string; refund_return is
                                            // converted with String.valueOf, and the whole bundle
                                            // travels under the single extra "shop_message".
                                            bundle.putString("status_desc", getStatus_desc());
                                            bundle.putString("pic_path", item.getPic_path());
                                            bundle.putString("title", item.getTitle());
                                            bundle.putString("goods_spec", item.getGoods_spec());
                                            bundle.putString("price", item.getReal_price());
                                            bundle.putString("num", item.getNum());
                                            bundle.putString("oid", item.getOid());
                                            bundle.putString("refund_return", String.valueOf(item.getRefund_return()));
                                            bundle.putString("shop_id", getShop_id());
                                            bundle.putString("tid", getTid());
                                            intent.putExtra("shop_message", bundle);
                                            mContext.startActivity(intent);
                                        }
                                    }).build();
                            mCustomViewDialog.show();
                        } else {
                            // Same bundle as the confirm path, built without asking first.
                            Intent intent = new Intent(mContext, UIApplyRefund.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("status_desc", getStatus_desc());
                            bundle.putString("pic_path", item.getPic_path());
                            bundle.putString("title", item.getTitle());
                            bundle.putString("goods_spec", item.getGoods_spec());
                            bundle.putString("price", item.getReal_price());
                            bundle.putString("num", item.getNum());
                            bundle.putString("oid", item.getOid());
                            bundle.putString("refund_return", String.valueOf(item.getRefund_return()));
                            bundle.putString("shop_id", getShop_id());
                            bundle.putString("tid", getTid());
                            intent.putExtra("shop_message", bundle);
                            mContext.startActivity(intent);
                        }
                    }
                })
                .setOnClickListener(R.id.tv_refund_the_query, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        final View dialogView = inflater.inflate(R.layout.refund_audit_item, null);
                        // Same guard as in the apply handler; the layout is inflated before it and
                        // discarded when a dialog is already open.
                        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
                            return;
                        }
                        TextView textView_text1 = (TextView) dialogView.findViewById(R.id.tv_text1);
                        TextView textView_text2 = (TextView) dialogView.findViewById(R.id.tv_text2);
                        TextView textView_text3 = (TextView) dialogView.findViewById(R.id.tv_text3);
                        textView_text3.setText("申请退款金额：¥" + item.getApply_fee());
                        // A refunds_type of "0" sets the waiting message. Otherwise only status 2
                        // reveals the second line, which asks the user to return the goods to a
                        // nearby store. Statuses 5 and 8 with a type other than "0" keep the
                        // layout's default texts. equals is called on refunds_type, so it must not
                        // be null.
                        if (item.getRefunds_type().equals("0")) {
                            textView_text1.setText("退款审核中，请耐心等待～");
                        } else if (item.getRefund_status() == 2) {
                            textView_text2.setVisibility(View.VISIBLE);
                            textView_text2.setText("请尽快到就近门店退回商品");
                        }
                        mCustomViewDialog = new CustomViewDialog.Builder(context, false)
                                .style(R.style.Dialog)
                                .cancelTouchout(false)
                                .view(dialogView)
                                .addViewOnclick(R.id.btn_know, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MobclickAgent.onEvent(context, "xrq_gb_ck");
                                        if (mCustomViewDialog.isShowing()) {
                                            mCustomViewDialog.dismiss();
                                        }
                                        mCustomViewDialog = null;
                                    }
                                }).build();
                        mCustomViewDialog.show();
                    }
                })
                .setOnClickListener(R.id.tv_refund_the_succeed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        final View dialogView = inflater.inflate(R.layout.refund_succeed_item, null);
                        if (mCustomViewDialog != null && mCustomViewDialog.isShowing()) {
                            return;
                        }
                        TextView textView_text1 = (TextView) dialogView.findViewById(R.id.tv_text1);
                        TextView textView_text2 = (TextView) dialogView.findViewById(R.id.tv_text2);
                        textView_text1.setText("申请退款金额：¥" + item.getApply_fee());
                        // With has_fax, the actual amount gets a small grey note, rendered through
                        // Html.fromHtml, saying it includes packaging and delivery fees; without
                        // it the plain amount is shown. Both format return_price through its
                        // string form, e.g. 8.5 becomes "8.50".
                        if (item.isHas_fax()) {
                            textView_text2.setText(Html.fromHtml("实际退款金额：¥" + priceFormat.format(Double.valueOf("" + item.getReturn_price())) + "<font color=#5C5C5C><small> (含包装费、配送费)</small></font>"));
                        } else {
                            textView_text2.setText("实际退款金额：¥" + priceFormat.format(Double.valueOf("" + item.getReturn_price())));
                        }
                        mCustomViewDialog = new CustomViewDialog.Builder(context, false)
                                .style(R.style.Dialog)
                                .cancelTouchout(false)
                                .view(dialogView)
                                .addViewOnclick(R.id.btn_know, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MobclickAgent.onEvent(context, "xrq_gb_ck");
                                        if (mCustomViewDialog.isShowing()) {
                                            mCustomViewDialog.dismiss();
                                        }
                                        mCustomViewDialog = null;
                                    }
                                }).build();
                        mCustomViewDialog.show();
                    }
                });

        // The image is loaded last, after the texts and listeners are set.
        GlideImageUtil.loadImage(item.getPic_path(), (ImageView) helper.getView(R.id.img));
    }
}
