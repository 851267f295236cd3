/*
 * Binds received coupons into rows with an expandable description. On each bind the bottom arrow
 * image is handed to the row's ExpandLayout as its animation view and set to toggle the expansion
 * when tapped. is_valid picks the styling: "1" gives a full-opacity red coupon with a use button,
 * while "0" and "2" hide the button and dim the row grey. Amount, spending threshold,
 * descriptions, name, validity period and a channel label are filled in after that.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.CouponListResponse;
import com.veldeza.cookhouse.util.TimeUtil;
import com.veldeza.cookhouse.widget.ExpandLayout;

import java.util.List;

public class CouponReceivedAdapter extends BaseQuickAdapter<CouponListResponse.DataBean.ListBean, BaseViewHolder> {

    public CouponReceivedAdapter(@LayoutRes int layoutResId, @Nullable List<CouponListResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListResponse.DataBean.ListBean item) {
        final ExpandLayout expandLayout = helper.getView(R.id.expandLayout);
        ImageView imageView = helper.getView(R.id.img_bottom);
        expandLayout.setAnimView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandLayout.toggleExpand();
            }
        });

        // An is_valid value other than "0", "1" or "2" matches no case, so the row keeps whatever
        // styling its view already had.
        switch (item.getIs_valid()) {
            case "1":
                // Alpha 1 and a visible tv_use are set explicitly because a recycled view may come
                // from a dimmed coupon.
                helper.setAlpha(R.id.ll_all, 1).setVisible(R.id.tv_use, true)
                        .setBackgroundRes(R.id.ll_item,R.drawable.img_coupon_red_bg_normol)
                        .setBackgroundRes(R.id.tv_coupon_name_left,R.drawable.shape_bg_red_1);
                break;
            case "0":
            case "2":
                // A hidden use button takes no space (GONE), and the whole row is drawn at 60%
                // opacity.
                helper.setGone(R.id.tv_use, false).setAlpha(R.id.ll_all, 0.6f)
                        .setBackgroundRes(R.id.ll_item,R.drawable.img_coupon_grey_bg_normol)
                        .setBackgroundRes(R.id.tv_coupon_name_left,R.drawable.shape_bg_gray);
                break;
        }
        // coupon_type_mix "all" gives "general coupon" and "online" gives "online coupon";
        // anything else, null included, gives "offline coupon".
        String tvLeft = TextUtils.equals("all", item.coupon_type_mix) ? "通用券" : (TextUtils.equals("online", item.coupon_type_mix) ? "线上券" : "线下券");
        // Start and end times are multiplied by 1000L, so a seconds value becomes long
        // milliseconds before formatting; for example, 1,700,000,000 s becomes 1,700,000,000,000
        // ms, which is beyond int range. The threshold text reads "usable on spending X yuan".
        helper.setText(R.id.tv_price, item.getDeduct_money())
                .setText(R.id.tv_desc, "满" + item.getLimit_money() + "元可用")
                .setText(R.id.tv_bottom_desc, item.getCoupon_desc())
                .setText(R.id.tv_coupon_name, item.getCoupon_name())
                .setText(R.id.tv_time, TimeUtil.formatTime(item.getCanuse_start_time() * 1000L, 9) + " - " + TimeUtil.formatTime(item.getCanuse_end_time() * 1000L, 9))
                .setText(R.id.tv_desc_bottom, item.getCoupon_desc())
                .setText(R.id.tv_coupon_name_left, tvLeft)
                .addOnClickListener(R.id.tv_use);

    }
}
