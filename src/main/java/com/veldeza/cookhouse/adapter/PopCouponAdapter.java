/*
 * Lists the promotions offered for a cart, one row per promotion, with its name and a checkbox
 * image that reflects the item's isSelect field.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.ShopCartBuyerResponse;

import java.util.List;

public class PopCouponAdapter  extends BaseQuickAdapter<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean,BaseViewHolder> {
    public PopCouponAdapter(@LayoutRes int layoutResId, @Nullable List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.PromotionBean item) {

        // The checkbox image is set on every bind from isSelect, so changing the flag and
        // notifying the adapter is what redraws the row.
        helper.setText(R.id.tv_name, item.promotion_name)
                .setImageResource(R.id.img,item.isSelect?R.drawable.img_checkbox_select:R.drawable.img_checkbox_normol);
    }
}
