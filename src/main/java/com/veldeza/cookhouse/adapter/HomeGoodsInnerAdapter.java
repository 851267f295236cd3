/*
 * Binds home-page goods entries to list rows: BaseQuickAdapter calls convert once per bound row
 * with a possibly recycled holder, and convert sets the cart button, sold-out badge, promotion
 * tag, title, price lines and image from the item's fields. Taps on the cart button and on the
 * whole row go to the adapter's item-child click listener. Which price lines appear depends on the
 * normal flag and on comparing price with market price.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.NewHomeResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class HomeGoodsInnerAdapter extends BaseQuickAdapter<NewHomeResponse.DataBean.ModulesBean.ParamsBean, BaseViewHolder> {
    /**
     * Always gives two decimals, e.g. 8.5 becomes "8.50"; only the member-price line uses it.
     */
    NumberFormat priceFormat = new DecimalFormat("0.00");

    public HomeGoodsInnerAdapter(@LayoutRes int layoutResId, @Nullable List<NewHomeResponse.DataBean.ModulesBean.ParamsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeResponse.DataBean.ModulesBean.ParamsBean item) {
        //预约商品不显示添加购物车，其余商品无库存时隐藏添加购物车
        if(TextUtils.equals("1",item.getIs_make())){
            helper.setGone(R.id.img_add,false);
        }else{
            // The cart button stays visible for any stock string other than exactly "0", including
            // null.
            helper.setGone(R.id.img_add,!TextUtils.equals(item.getStore(),"0"));
        }
        //促销标签
        if (item.isPromotion()){
            // The promotion flag wins over a discount; a discount such as "8" shows as "8折".
            helper.setText(R.id.tv_promotion,"促销").setVisible(R.id.tv_promotion,true);
        }else{
            if (item.getDiscount()!=null&&!"0".equals(item.getDiscount())){
                helper.setText(R.id.tv_promotion, item.getDiscount() + "折").setVisible(R.id.tv_promotion, true);
            }else{
                helper.setGone(R.id.tv_promotion,false);
            }
        }
        // Reset on every bind because holders are reused; only the member-price branch makes the
        // struck-through old price visible again, and INVISIBLE keeps its layout space.
        helper.setVisible(R.id.tv_price_old, false);
        // Normal items show the plain price with no market-price comparison.
        if (item.getIs_normal() == 1) {
            helper.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml("<font color=#FF8706 >[ 预约 ]</font>" + item.getTitle()) : item.getTitle())
                    .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>¥<b>" +UIUtils.formateRate(item.getPrice()) + "</b></font><font color=#999999> /" + item.getUnit() + "</font>"))
                    .setGone(R.id.img_sellout, TextUtils.equals(item.getStore(), "0"))   //库存为0 显示售罄
                    .setBackgroundColor(R.id.view_bg, mContext.getResources().getColor(R.color.white))
                    .addOnClickListener(R.id.img_add)
                    .addOnClickListener(R.id.ll_all);
        } else {
            try {
                // Both strings are parsed as doubles; e.g. price "8.5" and market price "10" give
                // 8.5 < 10, so the row shows "会员价：¥8.50" with the old price 10 struck through.
                if (Double.parseDouble(item.getPrice()) < Double.parseDouble(item.getMkt_price())) {
                    helper.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml("<font color=#FF8706 >[ 预约 ]</font>" + item.getTitle()) : item.getTitle())
                            .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706><b>会员价：¥" + priceFormat.format(Double.parseDouble(item.getPrice())) + "</b></font><font color=#999999> /" + item.getUnit() + "</font>"))
                            .setVisible(R.id.tv_price_old, true)
                            .setText(R.id.tv_price_old, Html.fromHtml("<font color=#cccccc><s>¥<b><s>" + UIUtils.formateRate(item.getMkt_price()) + "</b></font><font color=#cccccc> /" + item.getUnit() + "</s></font>"))
                            .setGone(R.id.img_sellout, TextUtils.equals(item.getStore(), "0"))   //库存为0 显示售罄
                            .setBackgroundColor(R.id.view_bg, mContext.getResources().getColor(R.color.white))
                            .addOnClickListener(R.id.img_add)
                            .addOnClickListener(R.id.ll_all);
                } else {
                    // When the price is not below the market price, only the market price is
                    // shown, without a member label.
                    helper.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml("<font color=#FF8706 >[ 预约 ]</font>" + item.getTitle()) : item.getTitle())
                            .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>¥<b>" + UIUtils.formateRate(item.getMkt_price()) + "</b></font><font color=#999999> /" + item.getUnit() + "</font>"))
                            .setGone(R.id.img_sellout, TextUtils.equals(item.getStore(), "0"))   //库存为0 显示售罄
                            .setBackgroundColor(R.id.view_bg, mContext.getResources().getColor(R.color.white))
                            .addOnClickListener(R.id.img_add)
                            .addOnClickListener(R.id.ll_all);
                }
            } catch (NullPointerException e) {
                e.fillInStackTrace();
                // Double.parseDouble throws NullPointerException for a null price or market price,
                // so this branch falls back to showing the price as a normal item would.
                helper.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml("<font color=#FF8706 >[ 预约 ]</font>" + item.getTitle()) : item.getTitle())
                        .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>¥<b>" + UIUtils.formateRate(item.getPrice()) + "</b></font><font color=#999999> /" + item.getUnit() + "</font>"))
                        .setGone(R.id.img_sellout, TextUtils.equals(item.getStore(), "0"))   //库存为0 显示售罄
                        .setBackgroundColor(R.id.view_bg, mContext.getResources().getColor(R.color.white))
                        .addOnClickListener(R.id.img_add)
                        .addOnClickListener(R.id.ll_all);
            }
        }
        // Runs after every branch, so each row always gets its image set.
        GlideImageUtil.loadImage(item.getImage_default_id(), (ImageView) helper.getView(R.id.mult_item_img));
    }
}
