/*
 * Binds the coupons on a membership card page, showing the amount, the minimum spend and the date.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.CardListResponse;
import com.veldeza.cookhouse.util.SpanUtil;

import java.util.List;

/**
 * 会员卡面界面优惠券适配器
 */
public class MembershipCouponAdapter extends BaseQuickAdapter<CardListResponse.DataBean.CouponBean, BaseViewHolder> {

    public MembershipCouponAdapter(int layoutResId, @Nullable List<CardListResponse.DataBean.CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardListResponse.DataBean.CouponBean item) {

        // isChecked drives both the checkmark and the background. A selected coupon shows
        // iv_checked with the pressed artwork, while others hide it and use the normal artwork.
        helper.setText(R.id.tv_money, SpanUtil.setDifferentTextSize("￥" + item.deduct_money))
                .setText(R.id.tv_match, String.format("满%s元可用", item.limit_money))
                .setText(R.id.tv_date, item.date)
                .setVisible(R.id.iv_checked, item.isChecked)
                .setBackgroundRes(R.id.rl_coupon_rootview, item.isChecked
                        ? R.mipmap.vip_img_juan_press
                        : R.mipmap.vip_img_juan);
    }
}
