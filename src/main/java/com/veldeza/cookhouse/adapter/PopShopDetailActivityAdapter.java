/*
 * Shows full-minus promotion tags from an order-detail response as rows with the promotion name
 * and a drawable at the text's right end, while the separate img view is hidden.
 */
package com.veldeza.cookhouse.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.OrderDetialResponse;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

public class PopShopDetailActivityAdapter extends BaseQuickAdapter<OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean, BaseViewHolder> {
    public PopShopDetailActivityAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetialResponse.DataBean.PromotionTagBean.FullminusBean item) {
        // The drawable is attached on every bind, before the text is set, and setGone with false
        // removes the img view from the layout.
        setSelect((TextView) helper.getView(R.id.tv_name),R.drawable.img_right);
        helper.setText(R.id.tv_name,item.getPromotion_name())
                .setGone(R.id.img,false);
    }
    private void setSelect(TextView tv,int id){
        Drawable drawable = UIUtils.getResources().getDrawable(id);
        // setCompoundDrawables only draws a drawable that has bounds, so they are set to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);

    }
}
