/*
 * Binds each order line of an order-list response to a row showing a quantity badge and a picture,
 * the same two views the cart-item adapter fills but read from the order's own num and pic_path
 * fields.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.OrderListResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;

import java.util.List;

public class OrderItemAdapter extends BaseQuickAdapter<OrderListResponse.DataBean.ListBean.OrderBean,BaseViewHolder>{
    public OrderItemAdapter(@LayoutRes int layoutResId, @Nullable List<OrderListResponse.DataBean.ListBean.OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.DataBean.ListBean.OrderBean item) {
        // getNum is joined onto the text, so a count of 2 reads "x2".
        helper.setText(R.id.num,"x"+item.getNum());
        GlideImageUtil.loadImage(item.getPic_path(), (ImageView) helper.getView(R.id.img));
    }
}
