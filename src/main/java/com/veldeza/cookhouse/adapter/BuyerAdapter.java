/*
 * Binds one cart line per row: title, unit with weight in grams, formatted price, quantity and
 * product image. It registers taps on the add, delete, check and whole-row views, so the owning
 * screen handles them through the adapter's child-click callback rather than here.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.ShopCartBuyerResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

/**
 * 购物车数据适配器
 */

public class BuyerAdapter extends BaseQuickAdapter<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean, BaseViewHolder> {
    /**
     * Hands the row layout and list to the base adapter, which owns the list from then on; no
     * extra state is kept.
     */
    public BuyerAdapter(@LayoutRes int layoutResId, @Nullable List<ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_count, "1" + item.getUnit() + "    " + Double.parseDouble(item.getWeight()) * 1000 + "g")
                .setText(R.id.tv_price, "¥" + UIUtils.formateRate(item.getPrice().getPrice()))
                .setText(R.id.tv_numcount, item.getQuantity() + "")
                .setImageResource(R.id.img_delete, item.getQuantity() == 1 ? R.drawable.img_buyer_delete_normal : R.drawable.img_buyer_delete_select)
                .addOnClickListener(R.id.img_add)
                .addOnClickListener(R.id.img_delete)
                .addOnClickListener(R.id.img_check)
                .addOnClickListener(R.id.ll_all);
        // The image is loaded last through GlideImageUtil into the row's img view.
        GlideImageUtil.loadImage(item.getImage_default_id(), (ImageView) helper.getView(R.id.img));
    }
}
