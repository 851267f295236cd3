/*
 * Lists the parameters of an order-detail item as name and value pairs, with a divider under each
 * row except the last.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.OrderDetialResponse;

import java.util.List;

public class PopTagDescAdapter extends BaseQuickAdapter<OrderDetialResponse.DataBean.ItemBean.ParameterBean, BaseViewHolder> {
   /**
    * Keeps the list passed to the constructor so convert can compare the row position against its
    * size.
    */
   private List<OrderDetialResponse.DataBean.ItemBean.ParameterBean> data;
    public PopTagDescAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetialResponse.DataBean.ItemBean.ParameterBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetialResponse.DataBean.ItemBean.ParameterBean item) {
        // With four parameters, positions 0 to 2 show tv_line and position 3 hides it.
        helper.setText(R.id.tv_tag, item.getName())
                .setText(R.id.tv_tag_desc,item.getValue())
                .setVisible(R.id.tv_line,  helper.getAdapterPosition()== data.size()-1 ? false :true );
    }
}
