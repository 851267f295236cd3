/*
 * Renders each item in an order detail with title, spec, price, quantity, a refund label derived
 * from the numeric refund status, and an image loaded through GlideImageUtil. The price color is
 * fixed for the whole adapter by the constructor flag. Taps on the row, the refund label and the
 * evaluate button are reported as child clicks.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.CreateOrderDetailResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

public class OrderDetailInnerdapter extends BaseQuickAdapter<CreateOrderDetailResponse.DataBean.OrdersBean, BaseViewHolder> {
    private boolean isRedTvColor; // true 为红色  false 为黑色

    public OrderDetailInnerdapter(@LayoutRes int layoutResId, @Nullable List<CreateOrderDetailResponse.DataBean.OrdersBean> data, boolean isRedTvColor) {
        super(layoutResId, data);
        this.isRedTvColor = isRedTvColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateOrderDetailResponse.DataBean.OrdersBean item) {
        String is_shop = "";
        // Refund codes 2, 5 and 8 label the item "退款中", and 3, 6 and 9 label it "退款成功". Any other
        // code, such as 0 or 4, leaves tv_shop empty; a status of 6, for example, shows "退款成功".
        if (item.getRefund_status() == 2 || item.getRefund_status() == 5 || item.getRefund_status() == 8) {
            is_shop = "退款中";
        } else if (item.getRefund_status() == 3 || item.getRefund_status() == 6 || item.getRefund_status() == 9) {
            is_shop = "退款成功";
        }
        // tv_inner_evaluate is visible only when is_buyer_rate is true, and the price is prefixed
        // with a yen sign after UIUtils.formateRate formats it.
        helper.setText(R.id.tv_inner_name, item.getTitle())
                .setText(R.id.tv_inner_type, item.getGoods_spec())
                .setText(R.id.tv_inner_price, "¥" + UIUtils.formateRate(item.getPrice()))
                .setTextColor(R.id.tv_inner_price, isRedTvColor ? mContext.getResources().getColor(R.color.red_line_bg) : mContext.getResources().getColor(R.color.black) )
                .setText(R.id.tv_inner_number, "x" + item.getNum())
                .setText(R.id.tv_shop,is_shop)
                .setGone(R.id.tv_inner_evaluate, item.isIs_buyer_rate()) // true 表示可以评论
                .addOnClickListener(R.id.rl_all)
                .addOnClickListener(R.id.tv_shop)
                .addOnClickListener(R.id.tv_inner_evaluate);
        // The image is loaded after the text binding on every bind, so a recycled ImageView is
        // pointed at this item's pic_path.
        ImageView imageView = helper.getView(R.id.img_inner);
        GlideImageUtil.loadImage(item.getPic_path(),imageView);
    }


}
