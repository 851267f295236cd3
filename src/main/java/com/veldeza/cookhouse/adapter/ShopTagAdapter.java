/*
 * Binds product parameter entries into tag cells. Each cell shows an icon chosen from the entry's
 * name, the value on top, the name underneath, and a divider after every cell except the last.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.OrderDetialResponse;

import java.util.List;

public class ShopTagAdapter extends BaseQuickAdapter<OrderDetialResponse.DataBean.ItemBean.ParameterBean, BaseViewHolder> {
    /**
     * The list handed to the superclass. Only its size is read here, to find which cell is last.
     */
    private List<OrderDetialResponse.DataBean.ItemBean.ParameterBean> data;

    public ShopTagAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetialResponse.DataBean.ItemBean.ParameterBean> data) {
        super(layoutResId, data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetialResponse.DataBean.ItemBean.ParameterBean bean) {
        int id;
        // Switching on a String throws NullPointerException when the name is null. Any name
        // outside the five matched labels, including "单位", gets the fallback icon.
        switch (bean.getName()) {
            case "产地":
                id = R.drawable.icon_shopdetail_chandi;
                break;
            case "保质期":
                id = R.drawable.icon_shopdetail_time;
                break;
            case "品牌":
                id = R.drawable.icon_shopdetail_pinpai;
                break;
            case "规格":
                id = R.drawable.icon_shopdetail_guige;
                break;
            case "存储方式":
                id = R.drawable.icon_shopdetail_cunchu;
                break;
            case "单位":
            default:
                id = R.drawable.icon_shopdetail_weizhi;
                break;
        }
        // setGone shows the divider when its flag is true. With three entries, positions 0 and 1
        // get a divider and position 2 does not.
        holder.setImageResource(R.id.img_tag, id)
                .setText(R.id.tv_tag_top,bean.getValue())
                .setText(R.id.tv_tag_bottom,bean.getName())
                .setGone(R.id.view_divider,holder.getAdapterPosition()!=data.size()-1);

    }
}
