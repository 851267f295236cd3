/*
 * Shows coupon entries for a goods detail page in three layouts, picked by the type each item
 * reports: a plain tag, a clickable tag with a description, and a full coupon card. Clicks on
 * ll_all and tv_use are forwarded to the adapter's item-child click listener. Expanding a coupon's
 * details is handled locally by its bottom arrow.
 */
package com.veldeza.cookhouse.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.ShopDetailCouponResponse;
import com.veldeza.cookhouse.util.TimeUtil;
import com.veldeza.cookhouse.widget.ExpandLayout;

import java.util.List;

/**
 * 商品详情领券多布局适配器
 */

public class ShopDetailCouponMultipleAdapter extends BaseMultiItemQuickAdapter<ShopDetailCouponResponse.DataBean, BaseViewHolder> {
    /**
     * 多布局适配器
     *
     * @param data 请求数据
     */
    public ShopDetailCouponMultipleAdapter(List<ShopDetailCouponResponse.DataBean> data) {
        super(data);
        // Types 1 to 3 map to these layouts; an item reporting any other type has no layout
        // registered here.
        addItemType(1, R.layout.mult_coupon_item_txt);
        addItemType(2, R.layout.mult_coupon_item_activ);
        addItemType(3, R.layout.coupon_item_received);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailCouponResponse.DataBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_tag, item.tagName);
                break;
            case 2:
                helper.setText(R.id.tv_tag, item.tagName)
                        .setText(R.id.tv_tag_desc, item.tagDesc)
                        .addOnClickListener(R.id.ll_all);
                break;
            case 3:
                ExpandLayout expandLayout = (ExpandLayout) helper.getView(R.id.expandLayout);
                ImageView bottomImage = (ImageView) helper.getView(R.id.img_bottom);
                expandLayout.setAnimView(bottomImage);
                // Each bind sets a new listener on the arrow, replacing any left from a recycled
                // row.
                bottomImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandLayout.toggleExpand();
                    }
                });


                helper.setText(R.id.tv_price, item.getDeduct_money())
                        .setText(R.id.tv_desc, "满" + item.getLimit_money() + "元可用")
                        .setText(R.id.tv_bottom_desc, item.getCoupon_desc())
                        .setText(R.id.tv_coupon_name, item.getCoupon_name())
                        .setText(R.id.tv_use, TextUtils.equals("true", item.isIs_draw()) ? "立即领取" : "立即使用")
                        .setText(R.id.tv_time, TimeUtil.formatTime(item.getCanuse_start_time() * 1000L, 9) + " - " + TimeUtil.formatTime(item.getCanuse_end_time() * 1000L, 9))
                        .setText(R.id.tv_desc_bottom, item.getCoupon_desc())
                        .setVisible(R.id.img_yilingqu, item.getUserCount() > 0)
                        .addOnClickListener(R.id.tv_use);
                break;
            default:
                break;
        }
    }
}
