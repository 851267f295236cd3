/*
 * Binds each ShopItemBean into a product row of a quick-adapter list. A store value of "0" is
 * treated as out of stock: the row then shows the half-detail label and a subscribe button whose
 * look depends on is_subscribe, and hides the add icon. Otherwise both labels are gone, and the
 * add icon shows only for items whose is_make is not "1". Every row then gets its name, subtitle,
 * price with unit and image. Taps on the add icon, the top area and the subscribe button go to the
 * adapter's child-click listener.
 */
package com.veldeza.cookhouse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.ShopItemBean;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.List;

public class CouponCanUseAdapter extends BaseQuickAdapter<ShopItemBean, BaseViewHolder> {
    public CouponCanUseAdapter(@LayoutRes int layoutResId, @Nullable List<ShopItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopItemBean item) {
        // TextUtils.equals tolerates null, so a null store takes the in-stock branch.
        if (TextUtils.equals("0", item.getStore())) {
            int background=0;
            int textColor=0;
            String text=null;
            // Subscribed items get a dark grey button with white text reading "subscribed"; others
            // get a red-outlined button with red text reading "notify on arrival".
            if (item.is_subscribe()){
                background= R.drawable.shape_bg_dark_grey_2;
                textColor=R.color.white;
                text="已订阅";
            }else {
                background= R.drawable.bg_rect_line_red;
                textColor=R.color.red_login;
                text="到货通知";
            }
            helper.setVisible(R.id.tv_detail_half, true)
                    .setVisible(R.id.tv_receive_goods,true)
                    .setBackgroundRes(R.id.tv_receive_goods,background)
                    .setTextColor(R.id.tv_receive_goods,mContext.getResources().getColor(textColor))
                    .setText(R.id.tv_receive_goods,text)
                    .setGone(R.id.img_add,false);
        } else {
            // setGone shows a view when passed true, so for in-stock rows the add icon is hidden
            // exactly when is_make is "1".
            helper.setGone(R.id.tv_detail_half, false).setGone(R.id.tv_receive_goods,false)
                    .setGone(R.id.img_add, !item.getIs_make().equals("1"));
        }

        // Items with is_make "1" get an orange "[reservation]" prefix rendered through
        // Html.fromHtml. The price is orange, bold and enlarged, followed by a grey "/unit".
        helper.setText(R.id.tv_name, item.getIs_make().equals("1") ? Html.fromHtml
                    ("<font color=#FF8706 >[预约]</font>" + item.getTitle()) : item.getTitle())
                .setText(R.id.tv_detail, item.getSub_title())
                .setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706 >¥<big><b>"+ UIUtils.formateRate(item.getPrice()) + "</b></big></font>" + "" +
                                "<font size=\"14\" color=\"#AEAEAE\">/" + item.getUnit() + "</font>"))
                .addOnClickListener(R.id.img_add)
                .addOnClickListener(R.id.ll_top)
                .addOnClickListener(R.id.tv_receive_goods);
        GlideImageUtil.loadImage(item.getImage_default_id(), (ImageView) helper.getView(R.id.img_detail));
    }
}
