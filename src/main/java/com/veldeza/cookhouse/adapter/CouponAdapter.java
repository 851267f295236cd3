/*
 * Binds one coupon card per row. The row shows name, description, amount, a logo and an arc
 * showing the percent claimed. Two fields drive one action label and colour set: is_draw with the
 * local isReceived flag, or else the user count. A flag set in that branch hides the arc and shows
 * the received badge. Taps on rl_all reach the owner through the child-click callback.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.CouponResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.ArcProgress;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponResponse.DataBean.ListBean, BaseViewHolder> {

    public CouponAdapter(@LayoutRes int layoutResId, @Nullable List<CouponResponse.DataBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponResponse.DataBean.ListBean item) {
        boolean flag = false;
        String btText = "";
        String percent = item.getPercent();
        ArcProgress arcProgress = (ArcProgress) helper.getView(R.id.arc_progress);
        // The percent must be an integer string. When it is empty the arc keeps the progress of
        // whatever coupon the recycled row showed before.
        if (!TextUtils.isEmpty(percent))
            arcProgress.setProgress(Integer.parseInt(percent));
        int bgId = 0;
        int arcColor = 0;
        int textColor = 0;
        // When is_draw is "1", an unreceived coupon gets the first label and a received one gets
        // the use label with the flag set. Both use the same red background and colours.
        if (TextUtils.equals("1", item.getIs_draw())) {
            if (!item.isReceived) {
                btText = "立即领取";
                bgId = R.drawable.shape_bg_red_15;
                arcColor = R.color.arc_unfinished;
                textColor = R.color.arc_finished;
            } else {
                btText = "去使用";
                bgId = R.drawable.shape_bg_red_15;
                arcColor = R.color.arc_unfinished;
                textColor = R.color.arc_finished;
                flag = true;
            }

        } else {
            // When is_draw is not "1", a positive user count gives the use label with the flag
            // set. Zero or less gives the grey background, grey arc and the run-out label.
            if (item.getUserCount() > 0) {
                btText = "去使用";
                bgId = R.drawable.shape_bg_red_15;
                arcColor = R.color.arc_unfinished;
                textColor = R.color.arc_finished;
                flag = true;
            } else {
                btText = "已抢完";
                bgId = R.drawable.shape_bg_banner_grey_15;
                arcColor = R.color.text_gray;
                textColor = R.color.text_gray;
            }

        }
        // Every branch sets both colour ids, so neither is still 0 when the resources are read.
        // The finished stroke shares the text colour, and the unfinished stroke takes arcColor.
        arcProgress.setTextColor(UIUtils.getResources().getColor(textColor));
        arcProgress.setFinishedStrokeColor(UIUtils.getResources().getColor(textColor));
        arcProgress.setUnfinishedStrokeColor(UIUtils.getResources().getColor(arcColor));

        helper.setText(R.id.tv_produce_name, item.getCoupon_name())
                .setText(R.id.tv_desc, item.content)
                .setText(R.id.tv_money, item.getDeduct_money())
                .setText(R.id.tv_get, btText)
                .setBackgroundRes(R.id.tv_get, bgId)
                .setVisible(R.id.arc_progress, !flag)
                .setGone(R.id.img_received, flag)
                .addOnClickListener(R.id.rl_all);
        GlideImageUtil.loadImage(item.coupon_logo, (ImageView) helper.getView(R.id.img_introduce));

    }


}
