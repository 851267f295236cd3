/*
 * Binds each cart coupon into a list row. The item's is_valid flag picks one of two styles, and
 * then the text, date range and checkbox fields shared by both styles are filled. Rows are
 * recycled, so the flag-1 branch saves the time view's original layout params and the container's
 * original padding in view tags before overriding them. The other branch reads those tags back,
 * which lets one row view switch between the two styles safely.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.CartCouponResponse;
import com.veldeza.cookhouse.util.TimeUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.ExpandLayout;

import java.util.List;

public class UseCouponAdapter extends BaseQuickAdapter<CartCouponResponse.DataBean, BaseViewHolder> {
    public UseCouponAdapter(@LayoutRes int layoutResId, @Nullable List<CartCouponResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartCouponResponse.DataBean item) {
        // Only exactly 1 takes this style; 0 or any other value falls to the grey, expandable
        // style below.
        if (item.getIs_valid() == 1) {
            TextView tvTime = helper.getView(R.id.tv_time);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            View llAll = helper.getView(R.id.ll_all);
            // The originals are saved only while the tag is empty, so the tags keep the layout's
            // own values; saving on every bind would store the overridden params and padding after
            // the row's first pass here. Both tags are written together, which is why the restore
            // side checks only tvTime's tag.
            if (tvTime.getTag() == null) {
                tvTime.setTag(tvTime.getLayoutParams());
                llAll.setTag(new int[]{llAll.getPaddingLeft(), llAll.getPaddingTop(), llAll.getPaddingRight(), llAll.getPaddingBottom()});
            }
            tvTime.setLayoutParams(layoutParams);
            // Padding becomes zero on three sides and 10dp at the bottom, converted to pixels for
            // the screen density.
            llAll.setPadding(0, 0, 0, UIUtils.dip2px(10));
            helper.setGone(R.id.tv_desc_bottom, false)
                    .setGone(R.id.img_bottom, false)
                    .setVisible(R.id.tv_time, true)
                    .setGone(R.id.line, false)
                    .setVisible(R.id.img_select, true)
                    .setBackgroundRes(R.id.ll_item, R.drawable.img_coupon_red_bg_normol)
                    .setBackgroundColor(R.id.tv_coupon_name_left, mContext.getResources().getColor(R.color.red_coupon))
                    .setTextColor(R.id.tv_coupon_name, mContext.getResources().getColor(R.color.black))
                    .setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.black));
        } else {
            TextView tvTime = helper.getView(R.id.tv_time);
            View llAll = helper.getView(R.id.ll_all);
            // A null tag means this view never took the valid style, so its params and padding are
            // still the layout's own and need no restore.
            if (tvTime.getTag() != null) {
                // Restore the layout params and padding the valid branch replaced.
                tvTime.setLayoutParams((ViewGroup.LayoutParams) tvTime.getTag());
                int[] padding = (int[]) llAll.getTag();
                llAll.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
            ExpandLayout expandLayout = helper.getView(R.id.expandLayout);
            ImageView imageView = helper.getView(R.id.img_bottom);
            // A new listener is set on every bind, replacing the one from the previous item bound
            // to this recycled view, so a tap toggles this row's own expand layout.
            expandLayout.setAnimView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout.toggleExpand();
                }
            });
            helper.setVisible(R.id.tv_desc_bottom, true)
                    .setVisible(R.id.img_bottom, true)
                    .setVisible(R.id.tv_time, true)
                    .setVisible(R.id.line, true)
                    .setGone(R.id.img_select, false)
                    .setBackgroundRes(R.id.ll_item, R.drawable.img_coupon_grey_bg_normol)
                    .setBackgroundColor(R.id.tv_coupon_name_left, mContext.getResources().getColor(R.color.shape_bg_gray))
                    .setTextColor(R.id.tv_coupon_name, mContext.getResources().getColor(R.color.shape_bg_gray))
                    .setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.shape_bg_gray))
                    .setTextColor(R.id.tv_desc_bottom,mContext.getResources().getColor(R.color.shape_bg_gray));
        }
        // These fields are set for both styles. The start and end times are multiplied by 1000L,
        // which widens them to long, so a value such as 1,700,000,000 becomes 1,700,000,000,000
        // without int overflow. A limit of 50 gives the text 满50元可用, and tv_use is hidden in every
        // row.
        helper.setText(R.id.tv_price, item.getDeduct_money())
                .setText(R.id.tv_desc, "满" + item.getLimit_money() + "元可用")
                .setText(R.id.tv_coupon_name, item.getCoupon_name())
                .setText(R.id.tv_desc_bottom, item.getCoupon_desc())
                .setText(R.id.tv_bottom_desc, item.getCoupon_desc())
                .setText(R.id.tv_time, TimeUtil.formatTime(item.getCanuse_start_time() * 1000L, 9) + " - " + TimeUtil.formatTime(item.getCanuse_end_time() * 1000L, 9))
                .setImageResource(R.id.img_select, item.is_checked ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                .setGone(R.id.tv_use, false);
    }
}
