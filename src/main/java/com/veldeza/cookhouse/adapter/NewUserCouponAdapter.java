/*
 * Renders each coupon entry as a row showing a styled amount, the coupon name and the coupon
 * description.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.UpdateResponse;

import java.util.List;

public class NewUserCouponAdapter extends BaseQuickAdapter<UpdateResponse.DataBean.ListBean, BaseViewHolder> {

    public NewUserCouponAdapter( @LayoutRes int layoutResId, @Nullable List<UpdateResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpdateResponse.DataBean.ListBean item) {

        // The HTML puts a yen sign and the bold deduct amount, enlarged twice by the nested big
        // tags, above the limit amount on a second line; a deduct money of 10 shows a large bold
        // "¥10" over the limit text.
        helper.setText(R.id.tv_money, Html.fromHtml("<font >¥<big><big><b>" + item.getDeduct_money() + "</b></big></big><br />" +  item.getLimit_money()+ "</font>"))
               .setText(R.id.tv_title,  item.getCoupon_name())
                .setText(R.id.tv_time, item.getCoupon_desc());
    }
}
