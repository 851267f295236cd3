/*
 * Binds one product row, in one of two modes chosen at construction. With isCanSwipDelete the row
 * can be swiped and reads goods_name and goods_price; otherwise it reads title and price. convert
 * then sets, in order, the out-of-stock button, the promotion or not-on-sale labels, the name and
 * price text, and the image. Later blocks overwrite views that earlier ones set, so their order
 * decides what shows. Because rows are recycled, branches set visibility in both directions
 * instead of relying on a view's earlier state.
 */
package com.veldeza.cookhouse.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.entity.ShopItemBean;
import com.veldeza.cookhouse.listener.SwipeListener;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.SwipView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<ShopItemBean, BaseViewHolder> {

    /**
     * Shared across rows and reassigned at the start of every convert call before it is read.
     */
    private String price;
    private String title;
    /**
     * Always two decimals: 8 becomes "8.00" and 12.5 becomes "12.50".
     */
    NumberFormat priceFormat = new DecimalFormat("0.00");
    SharedPreferences memberPrefs = BaseApplication.getInstance().getSharedPreferences("userMember", 0);

    private boolean isCanSwipDelete;
    /**
     * Handed to every row's SwipeListener, so all swipeable rows share this one list.
     */
    public List<SwipView> swips = new ArrayList<>();

    public ActivityListAdapter(@LayoutRes int layoutResId, @Nullable List<ShopItemBean> data, boolean isCanSwipDelete) {
        super(layoutResId, data);
        this.isCanSwipDelete = isCanSwipDelete;
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopItemBean item) {
        if (isCanSwipDelete) {
            SwipView swipView = helper.getView(R.id.swipview);
            // Every bound row gets a new listener, but each wraps the same swips list.
            swipView.setSwipStateChangeListener(new SwipeListener(swips));
            swipView.isSwip = true;
            title = item.getGoods_name();
            price = item.getGoods_price();
        } else {
            title = item.getTitle();
            price = item.getPrice();
        }
        // A store of "0" shows the notify button and hides the add button. The button's style
        // depends on is_subscribe: grey with white text when subscribed, and a red outline with
        // red text otherwise.
        if (item.getStore().equals("0")) {
            int backgroundId;
            int textColorId;
            String buttonStr;
            if (item.is_subscribe()) {
                backgroundId = R.drawable.shape_bg_dark_grey_2;
                textColorId = R.color.white;
                buttonStr = "已订阅";
            } else {
                backgroundId = R.drawable.bg_rect_line_red;
                textColorId = R.color.red_login;
                buttonStr = "到货通知";
            }
            helper.setVisible(R.id.tv_detail_half, true);
            helper.setVisible(R.id.tv_receive_goods, true);
            helper.setBackgroundRes(R.id.tv_receive_goods, backgroundId);
            helper.setTextColor(R.id.tv_receive_goods, mContext.getResources().getColor(textColorId));
            helper.setText(R.id.tv_receive_goods, buttonStr);
            helper.setGone(R.id.img_add, false);
        } else {
            helper.setGone(R.id.tv_detail_half, false);
            helper.setGone(R.id.tv_receive_goods, false);
            // With stock, img_add is shown only when is_make is not "1". setGone with false
            // removes a view from layout, while setVisible with false only hides it and keeps its
            // space.
            helper.setGone(R.id.img_add, !item.getIs_make().equals("1"));
        }

        //促销类型
        if (TextUtils.equals("instock",item.getApprove_status())) {
            //下架--->未销售
            helper.setGone(R.id.tv_promotion, false);
            // This block runs after the stock block, so an "instock" status overrides it. The
            // half-detail and notify views are hidden even when the store is "0", and the invalid
            // label shows fixed text in orange with no background.
            helper.setGone(R.id.tv_detail_half, false);
            helper.setText(R.id.tv_invalid, "商品暂不销售");
            helper.setTextColor(R.id.tv_invalid, Color.parseColor("#FF8706"));
            helper.setVisible(R.id.tv_invalid, true);
            helper.setBackgroundRes(R.id.tv_invalid, 0);
            helper.setGone(R.id.tv_receive_goods,false);
            helper.setVisible(R.id.tv_sellout,true);
        }else{
            // Outside the instock case, the notify button is shown again only for a store of "0",
            // which undoes a hide a recycled row may still carry.
            helper.setVisible(R.id.tv_receive_goods,TextUtils.equals("0",item.getStore()));
            helper.setGone(R.id.tv_sellout,false);
            List<ShopItemBean.PromotionBean> promotion = item.promotion;
            // Only the first promotion's condition_value is shown. The badge background is orange
            // when the store is set and not "0", and the no-store image otherwise, including when
            // the store is null.
            if (promotion != null && !promotion.isEmpty()) {
                if (item.getStore() != null && !"0".equals(item.getStore())){
                    helper.setBackgroundRes(R.id.tv_promotion, R.drawable.shape_bg_promotion_orange);
                }else {
                    helper.setBackgroundRes(R.id.tv_promotion,R.mipmap.bg_promotion_no_store);
                }

                //满减类型
                helper.setText(R.id.tv_invalid, promotion.get(0).condition_value);
                helper.setVisible(R.id.tv_invalid, true);
                helper.setTextColor(R.id.tv_invalid, mContext.getResources().getColor(R.color.text_gray_two));
                helper.setBackgroundRes(R.id.tv_invalid, R.drawable.bg_rect_line_radius_1);
                helper.setText(R.id.tv_promotion, "促销");
                helper.setVisible(R.id.tv_promotion, true);

            } else {
                // With no promotions, a non-null discount other than "0" becomes a badge; for
                // example, discount "8" shows "8折". Otherwise the badge is removed. The invalid
                // label is hidden in both cases.
                if (!"0".equals(item.getDiscount()) && item.getDiscount() != null) {
                    if (item.getStore() != null && !"0".equals(item.getStore())){
                        helper.setBackgroundRes(R.id.tv_promotion, R.drawable.shape_bg_promotion_orange);
                    }else {
                        helper.setBackgroundRes(R.id.tv_promotion,R.mipmap.bg_promotion_no_store);
                    }
                    helper.setText(R.id.tv_promotion, item.getDiscount() + "折");
                    helper.setVisible(R.id.tv_promotion, true);
                } else {
                    helper.setGone(R.id.tv_promotion, false);
                }
                helper.setVisible(R.id.tv_invalid, false);
            }
        }

        // A null or empty market price becomes "", which the non-normal branch treats as having no
        // market price.
        String mktPrice = "";
        if (!TextUtils.isEmpty(item.getMkt_price())) {
            mktPrice = item.getMkt_price();
        }
        // Swipe mode always shows the plain price, with the reservation prefix added when is_make
        // is "1".
        if (isCanSwipDelete) {
            if (item.getIs_make().equals("1")) {
                helper.setText(R.id.tv_name, Html.fromHtml("<font color=#FF8706 >[ 预约 ] </font>" + title));
            } else {
                helper.setText(R.id.tv_name, title);
            }
            helper.setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706 >¥<b>" + UIUtils.formateRate(price) + "</b></font><font  color=\"#AEAEAE\">/" + item.getUnit() + "</font>"));
            helper.setVisible(R.id.tv_price_discounts, false);
            helper.setText(R.id.tv_detail, TextUtils.isEmpty(item.getSub_title()) ? "" : item.getSub_title());
            // The same four child views are registered for the adapter's item-child clicks in
            // every branch.
            helper.addOnClickListener(R.id.img_add).addOnClickListener(R.id.ll_top).addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.tv_receive_goods);
        } else {
            // is_normal of 1 renders the same way as swipe mode.
            if (item.getIs_normal() == 1) {
                if (item.getIs_make().equals("1")) {
                    helper.setText(R.id.tv_name, Html.fromHtml("<font color=#FF8706 >[ 预约 ] </font>" + title));
                } else {
                    helper.setText(R.id.tv_name, title);
                }
                helper.setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706 >¥<b>" + UIUtils.formateRate(price) + "</b></font><font  color=\"#AEAEAE\">/" + item.getUnit() + "</font>"));
                helper.setVisible(R.id.tv_price_discounts, false);
                helper.setText(R.id.tv_detail, TextUtils.isEmpty(item.getSub_title()) ? "" : item.getSub_title());
                helper.addOnClickListener(R.id.img_add).addOnClickListener(R.id.ll_top).addOnClickListener(R.id.tv_delete)
                        .addOnClickListener(R.id.tv_receive_goods);
            } else {
                // The crossed-out market price and the member price appear only when price is
                // positive and below mktPrice. Price "8" with mktPrice "10" shows ¥10 crossed out
                // and "¥8.00". Price "0" or "12" falls to the else branch. Once the earlier checks
                // pass, both strings must parse, or parseDouble throws NumberFormatException.
                if (price != null && !TextUtils.isEmpty(mktPrice) && (Double.parseDouble(price) < Double.parseDouble(mktPrice)) && Double.parseDouble(price) > 0) {
                    if (item.getIs_make().equals("1")) {
                        helper.setText(R.id.tv_name, Html.fromHtml("<font color=#FF8706 >[ 预约 ] </font>" + title));
                    } else {
                        helper.setText(R.id.tv_name, title);
                    }
                    helper.setText(R.id.tv_price, Html.fromHtml("<font color=#cccccc ><s>¥<b>" + UIUtils.formateRate(mktPrice) + "</b><font  color=\"#cccccc\">/" + item.getUnit() + "</s></font>"));
                    helper.setVisible(R.id.tv_price_discounts, true);
                    helper.setText(R.id.tv_price_discounts, Html.fromHtml("<font><b>会员价：¥" + priceFormat.format(Double.parseDouble(price)) + "</b></font><font  color=\"#cccccc\">/" + item.getUnit() + "</s></font>"));
                    helper.setText(R.id.tv_detail, TextUtils.isEmpty(item.getSub_title()) ? "" : item.getSub_title());
                    helper.addOnClickListener(R.id.img_add).addOnClickListener(R.id.ll_top).addOnClickListener(R.id.tv_delete)
                            .addOnClickListener(R.id.tv_receive_goods);
                } else {
                    if (item.getIs_make().equals("1")) {
                        helper.setText(R.id.tv_name, Html.fromHtml("<font color=#FF8706 >[ 预约 ] </font>" + title));
                    } else {
                        helper.setText(R.id.tv_name, title);
                    }
                    // In this fallback the plain price line shows mktPrice rather than price.
                    helper.setText(R.id.tv_price, Html.fromHtml("<font color=#FF8706 >¥<b>" + UIUtils.formateRate(mktPrice) + "</b></font><font  color=\"#AEAEAE\">/" + item.getUnit() + "</font>"));
                    helper.setVisible(R.id.tv_price_discounts, false);
                    helper.setText(R.id.tv_detail, TextUtils.isEmpty(item.getSub_title()) ? "" : item.getSub_title());
                    helper.addOnClickListener(R.id.img_add).addOnClickListener(R.id.ll_top).addOnClickListener(R.id.tv_delete)
                            .addOnClickListener(R.id.tv_receive_goods);
                }
            }
        }

        // The image is loaded for every row, whatever the mode.
        ImageView imageView = helper.getView(R.id.img_detail);

        GlideImageUtil.loadRoundImage(item.getImage_default_id(), imageView);

    }

}
