/*
 * Renders cart items as order rows with name, price, quantity, spec and a thumbnail, and covers
 * items flagged invalid with an overlay view. The price shown depends on the item type and on a
 * member flag read from shared preferences on each bind: normal items, and any item for a member,
 * show the regular price, while other items shown to non-members show the market price.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.entity.BuyerResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean, BaseViewHolder> {
    public OrderListAdapter(@LayoutRes int layoutResId, @Nullable List<BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyerResponse.DataBean.CartInfoBean.ResultCartDataBean.ItemsBean item) {
        // Valid items hide the overlay again, because a recycled holder keeps the visibility it
        // had for the previous row.
        if(  !item.isValid()){
            helper. setVisible(R.id.view,true);
        }else{
            helper. setVisible(R.id.view,false);
        }
        if(item.getIs_normal()==1){
            // The bottom divider is hidden only at the last position, so in a three-item list rows
            // 0 and 1 show it and row 2 does not.
            helper
                    .setText(R.id.tv_name,item.getTitle())
                    .setText(R.id.tv_price,"¥" +item.getPrice().getPrice())
                    .setText(R.id.tv_num,  "x" + item.getQuantity())
                    .setText(R.id.tv_size,item.getSpec_info())
                    .setVisible(R.id.line_bottom,   helper.getAdapterPosition()== getData().size()-1 ? false :true);
        }else{
        // The flag is read per bind and defaults to false when absent, so a changed member state
        // shows the next time a row is bound.
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("userMember", Context.MODE_PRIVATE);
        boolean bmember = preferences.getBoolean("member", false);
        if (bmember){  //如果不是普通商品并且是会员
            helper
                    .setText(R.id.tv_name,item.getTitle())
                    .setText(R.id.tv_price,"¥" +item.getPrice().getPrice())
                    .setText(R.id.tv_num,  "x" + item.getQuantity())
                    .setText(R.id.tv_size,item.getSpec_info())
                    .setVisible(R.id.line_bottom,   helper.getAdapterPosition()== getData().size()-1 ? false :true);
        }else{
            helper
                .setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_price,"¥" +item.getPrice().getMkt_price())
                .setText(R.id.tv_num, "x" + item.getQuantity())
                .setText(R.id.tv_size,item.getSpec_info())
                .setVisible(R.id.line_bottom, helper.getAdapterPosition() == getData().size() - 1 ? false : true);
         }
        }
        GlideImageUtil.loadImage(item.getImage_default_id(), (ImageView) helper.getView(R.id.img));
    }
}
