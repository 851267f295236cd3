/*
 * Binds stores to a selection list, showing name, address, opening hours with phone, an optional
 * distance and a check mark on the selected store. Row styling follows item_status, which is
 * either empty, "onsale", or any other value; other values grey the row out and state that the
 * goods are not listed there. Every branch shows or hides the note line below the address, so
 * recycled rows never keep an earlier store's note.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.StoreListResponse;

import java.util.List;

public class ShopChioceAdapter extends BaseQuickAdapter<StoreListResponse.DataBean.ShoplistBean, BaseViewHolder> {
    public ShopChioceAdapter(@LayoutRes int layoutResId, @Nullable List<StoreListResponse.DataBean.ShoplistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreListResponse.DataBean.ShoplistBean item) {
        helper.setText(R.id.tv_shop_name, item.getShop_name())
                .setVisible(R.id.tv_shop_distance, AppConfig.isShowDistance)
                .setText(R.id.tv_shop_distance, "距离您" + item.getDistance())
                .setText(R.id.tv_shop_address, item.getShop_addr())
                .setVisible(R.id.tv_chioce_right_img, item.isChecked);

        // When item_status is empty or null, the activity notice is set and background, colours
        // and hours take the listed styling.
        if (TextUtils.isEmpty(item.getItem_status())) {
            helper.setBackgroundRes(R.id.rl_all, R.drawable.shape_bg_grey)
                    .setTextColor(R.id.tv_shop_name, mContext.getResources().getColor(R.color.black))
                    .setTextColor(R.id.tv_shop_address, mContext.getResources().getColor(R.color.text_gray))
                    .setText(R.id.tv_shop_time, Html.fromHtml("营业时间:" + item.getWorktime() + "  电话: <font color=#FE802C>" + item.getMobile() + "</font>"));
            if (item.has_activity) {
                // setGone with false hides the view as GONE, and with true makes it visible.
                helper.setGone(R.id.tv_shop_out_stock,false);
            } else {
                helper.setGone(R.id.tv_shop_out_stock, true).setText(R.id.tv_shop_out_stock, "该店铺暂不参加活动");

            }

        } else if (TextUtils.equals(item.getItem_status(), "onsale")) { //商品已上架
            // For listed goods, the note depends on stock instead of activity.
            helper.setBackgroundRes(R.id.rl_all, R.drawable.shape_bg_grey)
                    .setTextColor(R.id.tv_shop_name, mContext.getResources().getColor(R.color.black))
                    .setTextColor(R.id.tv_shop_address, mContext.getResources().getColor(R.color.text_gray))
                    .setText(R.id.tv_shop_time, Html.fromHtml("营业时间:" + item.getWorktime() + "  电话: <font color=#FE802C>" + item.getMobile() + "</font>"));
            if (item.isHas_stock()) { //商品库存（有，无）
                helper.setGone(R.id.tv_shop_out_stock, false);
            } else {
                helper.setGone(R.id.tv_shop_out_stock, true).setText(R.id.tv_shop_out_stock, "该门店此商品暂无库存");
            }
        } else {//商品未上架
            // Unlisted goods get a grey background and grey text, including the whole hours line,
            // and always show the note.
            helper.setBackgroundRes(R.id.rl_all, R.drawable.shape_chioce_item_bg_grey)
                    .setTextColor(R.id.tv_shop_name, mContext.getResources().getColor(R.color.text_gray))
                    .setTextColor(R.id.tv_shop_address, mContext.getResources().getColor(R.color.text_gray))
                    .setText(R.id.tv_shop_time, Html.fromHtml("<font color=#999999>营业时间:" + item.getWorktime() + "  电话: " + item.getMobile() + "</font>"))
                    .setGone(R.id.tv_shop_out_stock, true).setText(R.id.tv_shop_out_stock, "该门店未上架此商品");

        }

    }
}
