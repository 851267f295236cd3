/*
 * Binds recommended stock items on an order-detail screen. Visibility of the add icon comes from
 * is_make and store. is_normal 1 shows the plain price. Otherwise price is compared with
 * mkt_price: if it is lower, the row shows a member price with the market price struck through,
 * and if not, it shows mkt_price alone. Every branch sets the name with an optional reservation
 * prefix, shows the sold-out badge when store is 0, and registers clicks on the add icon and the
 * whole row.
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
import com.veldeza.cookhouse.entity.OrderDetialResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class DetailRecommendAdapter extends BaseQuickAdapter<OrderDetialResponse.DataBean.ItemBean.StockItemBean, BaseViewHolder> {

    /**
     * Always gives two decimals; for example, 8.8 is shown as "8.80".
     */
    NumberFormat priceFormat = new DecimalFormat("0.00");

    public DetailRecommendAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetialResponse.DataBean.ItemBean.StockItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetialResponse.DataBean.ItemBean.StockItemBean item) {
        //显示加号
        boolean is_make = TextUtils.equals("1", item.getIs_make());
        // Reservation items never show the add icon. Other items show it only while store is not
        // 0.
        if (is_make) {
            helper.setGone(R.id.img_add, false);
        } else {
            helper.setGone(R.id.img_add, item.getStore() != 0);
        }

        if (item.getIs_normal() == 1) {
            helper.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml
                            ("<font color=#FF8706 >[预约]</font>" + item.getTitle()) : item.getTitle())
                    .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>¥<b>" + UIUtils.formateRate(item.getPrice()) +
                            "</b></font><font color=#999999> /" + item.getUnit() + "</font>"))
                    .setVisible(R.id.tv_price_old, false)
                    .setGone(R.id.img_sellout, item.getStore() == 0)
                    .addOnClickListener(R.id.img_add)
                    .addOnClickListener(R.id.ll_all);
        } else {
            // Both strings go through Double.parseDouble, so both must hold numeric text. For
            // example, price "8.8" and mkt_price "10" take this branch, showing "member price:
            // ¥8.80" with the old price 10 struck through. If price equals mkt_price, the branch
            // below is taken.
            if (Double.parseDouble(item.getPrice()) < Double.parseDouble(item.getMkt_price())) {
                helper.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml
                                ("<font color=#FF8706 >[预约]</font>" + item.getTitle()) : item.getTitle())
                        .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706><b>会员价：¥" + priceFormat.format(Double.parseDouble(item.getPrice())) +
                                "</b></font><font color=#999999> /" + item.getUnit() + "</font>"))
                        .setVisible(R.id.tv_price_old, true)
                        .setText(R.id.tv_price_old, Html.fromHtml("<font color=#cccccc><s>¥<b><s>" + UIUtils.formateRate(item.getMkt_price()) +
                                "</b></font><font color=#cccccc> /" + item.getUnit() + "</s></font>"))
                        .setGone(R.id.img_sellout, item.getStore() == 0)
                        .addOnClickListener(R.id.img_add)
                        .addOnClickListener(R.id.ll_all);
            } else {
                // With no discount only mkt_price is shown, and tv_price_old is hidden.
                helper.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml
                                ("<font color=#FF8706 >[预约]</font>" + item.getTitle()) : item.getTitle())
                        .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>¥<b>" + UIUtils.formateRate(item.getMkt_price()) +
                                "</b></font><font color=#999999> /" + item.getUnit() + "</font>"))
                        .setVisible(R.id.tv_price_old, false)
                        .setGone(R.id.img_sellout, item.getStore() == 0)
                        .addOnClickListener(R.id.img_add)
                        .addOnClickListener(R.id.ll_all);
            }
        }
        GlideImageUtil.loadImage(item.getImage_default_id(), R.drawable.img_errorimg_chang, (ImageView) helper.getView(R.id.mult_item_img));
    }
}
