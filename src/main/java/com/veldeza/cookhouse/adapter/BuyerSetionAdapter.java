/*
 * Renders a sectioned cart list in which header rows carry promotion text and item rows carry cart
 * lines with stock, pricing and selection state. The base section adapter routes each entry to
 * convertHead or convert, and these cast it to BuyerSetion and pass it to bindHeader or
 * bindCartItem. An item row's look depends on server fields on the cart line, a member flag read
 * from shared preferences, and the adapter-wide isShow edit flag. Tap handling is left to the
 * owner through registered child-click ids. Each row's swipe view gets a listener built around the
 * shared swips list.
 */
package com.veldeza.cookhouse.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.entity.BuyerSetion;
import com.veldeza.cookhouse.entity.ShopCartBuyerResponse;
import com.veldeza.cookhouse.listener.SwipeListener;
import com.veldeza.cookhouse.util.GlideImageUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.SwipView;

import java.util.ArrayList;
import java.util.List;

public class BuyerSetionAdapter extends BaseSectionQuickAdapter {
    /**
     * Same list reference that is passed to the base adapter.
     */
    private List<BuyerSetion> data;
    /**
     * One list is shared by every SwipeListener this adapter creates, so all rows' swipe views see
     * the same collection. It is public so the owning screen can reach it too.
     */
    public List<SwipView> swips = new ArrayList<>();
    /**
     * Edit mode: true shows the cb_check selector in every row, false shows img_check. It changes
     * only through isShowEdit.
     */
    private boolean isShow;
    /**
     * Read on every item bind, so a change to the stored "member" flag affects rows bound after
     * it, without rebuilding the adapter.
     */
    SharedPreferences userMemberPrefs = BaseApplication.getInstance().getSharedPreferences("userMember", Context.MODE_PRIVATE);

    /**
     * The list is raw, and each entry must be a BuyerSetion, because convert and convertHead cast
     * without checking.
     */
    public BuyerSetionAdapter(@LayoutRes int layoutResId, int sectionHeadResId, @Nullable List data) {
        super(layoutResId, sectionHeadResId, data);
        this.data = data;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        // Header rows are SectionEntity instances that must also be BuyerSetion.
        bindHeader(helper, (BuyerSetion) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Item rows arrive as Object, and the cast fails for anything that is not a BuyerSetion.
        bindCartItem(helper, (BuyerSetion) item);
    }

    /**
     * The header text is a "#"-separated string. Only the segment before the first "#" is shown,
     * so "desc#extra" displays "desc". An empty or null header collapses the promotion bar but
     * still shows view_top.
     */
    protected void bindHeader(BaseViewHolder helper, BuyerSetion item) {
        String time = item.header;
        if (!TextUtils.isEmpty(time)) {
            // Two analytics events are sent on every bind of a non-empty header, including rebinds
            // when the row scrolls back into view.
            MobclickAgent.onEvent(mContext, "home_page_collect_bills_sw");
            MobclickAgent.onEvent(mContext, "home_page_chmj_sw");
            String[] timeStr = (time.split("#"));
            helper.setVisible(R.id.ll_setion_top, true)
                    .setVisible(R.id.view_top, true)
                    .addOnClickListener(R.id.ll_setion_top)
                    .setText(R.id.tv_promotion_desc, timeStr[0]);
        } else {
            // setGone with false removes the bar from layout instead of leaving blank space.
            helper.setGone(R.id.ll_setion_top, false).setVisible(R.id.view_top, true);
        }
    }

    /**
     * Applies every visual rule to the row. Later steps overwrite some of the same views, so the
     * order matters: the availability block sets text colours and labels, the pricing block sets
     * the texts and icons, and the edit-mode block picks which checkbox view is visible.
     */
    protected void bindCartItem(BaseViewHolder helper, BuyerSetion item) {
        ShopCartBuyerResponse.DataBean.CartlistBean.PromotionCartitemsBean.CartitemlistBean cartItem = item.t;
        SwipView swipView = helper.getView(R.id.swipview);
        // A new listener is attached on each bind, wrapping the shared swips list.
        swipView.setSwipStateChangeListener(new SwipeListener(swips));
        swipView.isSwip = true;
        // itemState picks the row background: 0, 1 and 3 use distinct drawables, and 2 uses a
        // plain white colour. Any other value leaves whatever background the recycled view had.
        switch (cartItem.itemState) {
            case 0:
                helper.setBackgroundRes(R.id.ll_top, R.drawable.shape_bg_white);
                break;
            case 1:
                helper.setBackgroundRes(R.id.ll_top, R.drawable.shape_bg_white_top);
                break;
            case 2:
                helper.setBackgroundColor(R.id.ll_top, mContext.getResources().getColor(R.color.white));
                break;
            case 3:
                helper.setBackgroundRes(R.id.ll_top, R.drawable.shape_bg_white_bottom);
                break;

        }

        // A line counts as unavailable when its status is "instock" or its stock is 0. It then
        // shows the sold-out and invalid labels, hides the promotion and low-stock labels, and
        // greys the texts. The invalid text is the first message for the status case and the
        // second for zero stock.
        if (TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0) {
            helper.setVisible(R.id.tv_sellout, true)
                    .setVisible(R.id.tv_invalid, true)
                    .setText(R.id.tv_invalid, TextUtils.equals("instock", cartItem.getStatus()) ? "商品暂不销售"
                            : "商品已售罄")
                     .setGone(R.id.tv_promotion,false)
                    .setGone(R.id.tv_little, false)
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.grey_color))
                    .setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.grey_color))
                    .setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.grey_color));
        } else {
            // Only the first tag's name is shown, and a null or empty tag list hides the label.
            if (cartItem.promotiontag != null && !cartItem.promotiontag.isEmpty()) {
                helper.setVisible(R.id.tv_promotion, true)
                        .setText(R.id.tv_promotion, cartItem.promotiontag.get(0).promotion_name);

            } else {
                helper.setGone(R.id.tv_promotion,false);
            }
            // Only a stock of 1 to 3 shows the low-stock label. A stock of 2 shows it, while 0 or
            // 4 hides it.
            if (cartItem.getStore() > 0 && cartItem.getStore() < 4) {
                isLittleTvShow = true;
            } else {
                isLittleTvShow = false;
            }
            helper.setGone(R.id.tv_sellout, false)
                    .setGone(R.id.tv_invalid, false)
                    .setGone(R.id.tv_little, isLittleTvShow)
                    .setText(R.id.tv_little, Html.fromHtml("库存仅剩<font color=#EB6100>" + cartItem.getStore() + "</font>" + cartItem.getUnit()))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.black))
                    .setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.black))
                    .setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.red_login));

        }

        // is_normal == 1 shows the line's price with no struck-through original. Any other value
        // goes on to the member check.
        if(cartItem.getIs_normal() == 1){
            helper.setText(R.id.tv_name, cartItem.getTitle())
                    .setText(R.id.tv_count, cartItem.getGoods_spec())
                    .setText(R.id.tv_price, "¥" + UIUtils.formateRate(cartItem.getPrice().getPrice()))
                    .setText(R.id.tv_numcount, cartItem.getQuantity() + "")
                    .setVisible(R.id.tv_original_price,false)
                    .setImageResource(R.id.img_check,  cartItem.getIs_checked() == 1 ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                    .setImageResource(R.id.cb_check, cartItem.isCbCheck ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                    .setImageResource(R.id.img_delete, cartItem.getQuantity() == 1 || TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? R.drawable.img_buyer_delete_normal : R.drawable.img_buyer_delete_select)
                    .setImageResource(R.id.img_add, TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? R.drawable.img_buyer_add_normal : R.drawable.img_buyer_add)
                    .setTextColor(R.id.tv_numcount, TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? mContext.getResources().getColor(R.color.grey_color) : mContext.getResources().getColor(R.color.black))
                    .addOnClickListener(R.id.tv_promotion)
                    .addOnClickListener(R.id.img_add)
                    .addOnClickListener(R.id.img_delete)
                    .addOnClickListener(R.id.img_check)
                    .addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.ll_top);

        }else{
            // The member flag defaults to false, so a missing preference takes the non-member path
            // and shows mkt_price.
            if(userMemberPrefs.getBoolean("member", false)){
                // The member price is used only when price is non-null, positive and below
                // mkt_price, which must also parse as a number. The null check comes first so that
                // parseDouble is never given a null price. With price "8.5" and mkt_price "10",
                // the row shows the member label with 8.5 and a struck "¥10". With price "10" it
                // falls to the plain mkt_price branch.
                if(cartItem.getPrice().getPrice()!= null&&Double.parseDouble(cartItem.getPrice().getPrice())<Double.parseDouble(cartItem.getPrice().getMkt_price())&&Double.parseDouble(cartItem.getPrice().getPrice())>0){
                    helper.setText(R.id.tv_name, cartItem.getTitle())
                            .setText(R.id.tv_count, cartItem.getGoods_spec())
                            .setText(R.id.tv_price, "会员价:¥" +UIUtils.formateRate(cartItem.getPrice().getPrice()))
                            .setText(R.id.tv_original_price, Html.fromHtml("<font><s>¥"+cartItem.getPrice().getMkt_price()+"</s></font>"))
                            .setVisible(R.id.tv_original_price,true)
                            .setText(R.id.tv_numcount, cartItem.getQuantity() + "")
                            .setImageResource(R.id.img_check,  cartItem.getIs_checked() == 1 ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                            .setImageResource(R.id.cb_check, cartItem.isCbCheck ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                            .setImageResource(R.id.img_delete, cartItem.getQuantity() == 1 || TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? R.drawable.img_buyer_delete_normal : R.drawable.img_buyer_delete_select)
                            .setImageResource(R.id.img_add, TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? R.drawable.img_buyer_add_normal : R.drawable.img_buyer_add)
                            .setTextColor(R.id.tv_numcount, TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? mContext.getResources().getColor(R.color.grey_color) : mContext.getResources().getColor(R.color.black))
                            .addOnClickListener(R.id.tv_promotion)
                            .addOnClickListener(R.id.img_add)
                            .addOnClickListener(R.id.img_delete)
                            .addOnClickListener(R.id.img_check)
                            .addOnClickListener(R.id.tv_delete)
                            .addOnClickListener(R.id.ll_top);
                }else{
                    // A member whose price is not a discount sees mkt_price with the
                    // original-price view hidden, the same as a non-member.
                    helper.setText(R.id.tv_name, cartItem.getTitle())
                            .setText(R.id.tv_count, cartItem.getGoods_spec())
                            .setText(R.id.tv_price, "¥" +  UIUtils.formateRate(cartItem.getPrice().getMkt_price()))
                            .setText(R.id.tv_numcount, cartItem.getQuantity() + "")
                            .setVisible(R.id.tv_original_price,false)
                            .setImageResource(R.id.img_check,  cartItem.getIs_checked() == 1 ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                            .setImageResource(R.id.cb_check, cartItem.isCbCheck ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                            .setImageResource(R.id.img_delete, cartItem.getQuantity() == 1 || TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? R.drawable.img_buyer_delete_normal : R.drawable.img_buyer_delete_select)
                            .setImageResource(R.id.img_add, TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? R.drawable.img_buyer_add_normal : R.drawable.img_buyer_add)
                            .setTextColor(R.id.tv_numcount, TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? mContext.getResources().getColor(R.color.grey_color) : mContext.getResources().getColor(R.color.black))
                            .addOnClickListener(R.id.tv_promotion)
                            .addOnClickListener(R.id.img_add)
                            .addOnClickListener(R.id.img_delete)
                            .addOnClickListener(R.id.img_check)
                            .addOnClickListener(R.id.tv_delete)
                            .addOnClickListener(R.id.ll_top);
                }



            }else{
                // A non-member always sees mkt_price, whatever price holds.
                helper.setText(R.id.tv_name, cartItem.getTitle())
                        .setText(R.id.tv_count, cartItem.getGoods_spec())
                        .setText(R.id.tv_price, "¥" +  UIUtils.formateRate(cartItem.getPrice().getMkt_price()))
                        .setText(R.id.tv_numcount, cartItem.getQuantity() + "")
                        .setVisible(R.id.tv_original_price,false)
                        .setImageResource(R.id.img_check,  cartItem.getIs_checked() == 1 ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                        .setImageResource(R.id.cb_check, cartItem.isCbCheck ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol)
                        .setImageResource(R.id.img_delete, cartItem.getQuantity() == 1 || TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? R.drawable.img_buyer_delete_normal : R.drawable.img_buyer_delete_select)
                        .setImageResource(R.id.img_add, TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? R.drawable.img_buyer_add_normal : R.drawable.img_buyer_add)
                        .setTextColor(R.id.tv_numcount, TextUtils.equals("instock", cartItem.getStatus()) || cartItem.getStore() == 0 ? mContext.getResources().getColor(R.color.grey_color) : mContext.getResources().getColor(R.color.black))
                        .addOnClickListener(R.id.tv_promotion)
                        .addOnClickListener(R.id.img_add)
                        .addOnClickListener(R.id.img_delete)
                        .addOnClickListener(R.id.img_check)
                        .addOnClickListener(R.id.tv_delete)
                        .addOnClickListener(R.id.ll_top);
            }
        }





        // Runs after the pricing blocks have set both checkbox images. Here it chooses which one
        // is visible: isCbCheck drives cb_check in edit mode, and is_checked drives img_check
        // otherwise.
        if (isShow) {
            helper.setVisible(R.id.cb_check, true)
                    .setGone(R.id.img_check, false);
        } else {
            helper.setVisible(R.id.img_check, true)
                    .setGone(R.id.cb_check, false);
        }

        GlideImageUtil.loadImage(cartItem.getImage_default_id(), (ImageView) helper.getView(R.id.img));
    }



    /**
     * Changes the edit mode and rebinds every visible row so that each one swaps its checkbox
     * view.
     */
    public void isShowEdit(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Scratch flag written in bindCartItem just before the low-stock label reads it, so each row's
     * value is set fresh.
     */
    private boolean isLittleTvShow;
}
