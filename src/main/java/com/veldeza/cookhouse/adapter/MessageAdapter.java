/*
 * Renders the message list in two row styles. A message whose linktype is "item" shows the linked
 * product's title, image and price at 14sp, with the message title above it. Any other message
 * hides the image and price and shows its own text at 11sp. Each branch sets the visibility of the
 * shared views itself, because rows are recycled between the two styles.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.MessageResponse;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseQuickAdapter<MessageResponse.DataBean.ListBean, BaseViewHolder> {

    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List<MessageResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageResponse.DataBean.ListBean item) {
        TextView name = helper.getView(R.id.tv_name);
        // Only the exact link type "item" selects the product style. A null or empty type falls
        // through to the plain-text style.
        if(!TextUtils.isEmpty(item.getLinktype()) && TextUtils.equals(item.getLinktype(), "item")){
            name.setTextSize(14);
            MessageResponse.DataBean.ListBean.ItemBean itemBean = item.getItem();
            // The views are made visible again here, because a recycled row may have had them
            // hidden by the plain-text branch.
            helper.setVisible(R.id.tv_name, true)
                    .setVisible(R.id.img, true)
                    .setVisible(R.id.tv_price, true)
                    .setText(R.id.tv_name, itemBean.getTitle())
                    .setText(R.id.tv_time, item.getDate())
                    .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706>¥<big><b>"
                            +  UIUtils.formateRate(itemBean.getPrice()) + "</b></big></font>/" + itemBean.getUnit()))
                    .setText(R.id.tv_title, item.getTitle());

            GlideImageUtil.loadImage(itemBean.getImage_default_id(), (ImageView) helper.getView(R.id.img));
        } else{
            name.setTextSize(11);
            // setGone with false hides the image and price completely, so the plain-text row
            // collapses their space.
            helper.setGone(R.id.img, false)
                    .setGone(R.id.tv_price, false)
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, item.getDate())
                    .setText(R.id.tv_name, item.getMsgX());
        }

    }
}
