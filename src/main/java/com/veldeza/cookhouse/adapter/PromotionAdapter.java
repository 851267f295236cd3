/*
 * Renders promotion products with a title, tag line, formatted price with unit, stock state and
 * image. Reservation items, where is_make equals "1", get a coloured [预约] prefix on the title and
 * never show the add button, and a store value of "0" shows the sold-out image.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.PromotionResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

public class PromotionAdapter extends BaseQuickAdapter<PromotionResponse.DataBean.ListBean, BaseViewHolder> {
    public PromotionAdapter(@LayoutRes int layoutResId, @Nullable List<PromotionResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionResponse.DataBean.ListBean item) {
        // Price and unit go into one HTML string: the price in orange at a larger size, then a
        // slash and the unit in grey at a smaller size.
        helper.setText(R.id.tv_name,item.getIs_make().equals("1") ?Html.fromHtml("<font color=#FF8706 >[预约]</font>"+item.getTitle()):item.getTitle())
                .setText(R.id.tv_detail, item.getPromotion_tag())
                .setText(R.id.tv_price,Html.fromHtml("<font color=#FF8706 size=\"18\">¥"+ UIUtils.formateRate(item.getPrice())  +"</font>" + "<font size=\"14\" color=\"#AEAEAE\">/"+item.getUnit()+"</font>" ));
        // Sold out takes precedence: the add button is hidden here whatever is_make holds.
        if(item.getStore().equals("0")){   //sold out
            helper  .setVisible(R.id.img_sellout,true)
                    .setGone(R.id.img_add,false);
        }else{
            helper  .setGone(R.id.img_sellout,false)
                    .setGone(R.id.img_add,!item.getIs_make().equals("1")); //如果是预约,那么加号去掉
        }
        GlideImageUtil.loadImage(item.getImage_default_id(),(ImageView)helper.getView(R.id.img_detail));
    }
}
