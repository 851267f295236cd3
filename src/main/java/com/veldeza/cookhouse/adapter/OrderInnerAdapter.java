/*
 * Binds each cart item of a buyer response to one row of a quick-adapter list, showing only its
 * quantity and default image; the base adapter calls convert once per row with the matching item.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.BuyerResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;

import java.util.List;

public class OrderInnerAdapter extends BaseQuickAdapter<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean,BaseViewHolder> {
    public OrderInnerAdapter(@LayoutRes int layoutResId, @Nullable List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean item) {
        // The quantity is prefixed with "x", so a quantity of 3 shows as "x3".
        helper. setText(R.id.num,"x" + item.getQuantity() );
        GlideImageUtil.loadImage(item.getImage_default_id(),(ImageView)helper.getView(R.id.img) );
    }
}
