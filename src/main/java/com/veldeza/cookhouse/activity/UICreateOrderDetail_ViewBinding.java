/*
 * Binds the views of the order detail screen to fields of a UICreateOrderDetail activity and wires
 * six of them to its onViewClicked handler, under ButterKnife's Unbinder contract. The constructor
 * looks up each view by resource id under a source view, casts it to the field's type and assigns
 * it straight into the activity's fields, so those fields must be reachable from this package.
 * Clickable views are also kept in this object's own fields, because unbind nulls the activity's
 * references first and then needs these copies to detach the listeners. unbind may run once; a
 * second call throws.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.TimeCountDownTextView;

public class UICreateOrderDetail_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its already-cleared marker.
     */
    private UICreateOrderDetail target;

    /**
     * One reference per view that gets a click listener, kept only so unbind can remove that
     * listener after the matching activity field has been nulled.
     */
    private View viewBottomCancle;
    private View viewBottomPay;
    private View viewShopPhone;
    private View viewMapThirdparty;
    private View viewActionRightText;
    private View viewActionRightImage;

    @UiThread
    public UICreateOrderDetail_ViewBinding(UICreateOrderDetail target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window; call this after the layout has been set, or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs on the main thread, as the annotation requires, since it reads views and sets
     * listeners. If any id is not found under source, or its view cannot be cast to the field's
     * type, binding stops with an exception whose message carries the quoted field description;
     * fields assigned before that point keep their values.
     */
    @UiThread
    public UICreateOrderDetail_ViewBinding(final UICreateOrderDetail target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the id under source and casts to the given class in one
        // step; the quoted string only feeds the error message.
        target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgType'", ImageView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvTypeDesc = Utils.findRequiredViewAsType(source, R.id.tv_type_desc, "field 'mTvTypeDesc'", TextView.class);
        target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'mTvShopPrice'", TextView.class);
        target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
        target.mTvCouponTag = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tag, "field 'mTvCouponTag'", TextView.class);
        target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
        // Clickable views take two steps: findRequiredView fetches the untyped view once, then
        // castView types it for the field, so the same instance goes into the field, into the
        // saved copy and gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_bottom_cancle, "field 'mTvBottomCancle' and method 'onViewClicked'");
        target.mTvBottomCancle = Utils.castView(view, R.id.tv_bottom_cancle, "field 'mTvBottomCancle'", TextView.class);
        viewBottomCancle = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other such listener,
        // until a runnable it posts to the main-thread queue has run, so a quick double tap on
        // cancel reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each clickable view forwards to this one method, which has to tell them apart by
                // the view it receives, for example by its id.
                target.onViewClicked(v);
            }
        });
        // Same pattern as the cancel view: field, saved copy and debounced listener for the pay
        // view.
        view = Utils.findRequiredView(source, R.id.tv_bottom_pay, "field 'mTvBottomPay' and method 'onViewClicked'");
        target.mTvBottomPay = Utils.castView(view, R.id.tv_bottom_pay, "field 'mTvBottomPay'", TextView.class);
        viewBottomPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cast to the custom countdown widget class, so the layout view at this id must be that
        // class or a subclass of it.
        target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'mCountDownTextView'", TimeCountDownTextView.class);
        target.mRbSucessFlag = Utils.findRequiredViewAsType(source, R.id.rb_sucess_flag, "field 'mRbSucessFlag'", RadioButton.class);
        target.mRbCancleFlag = Utils.findRequiredViewAsType(source, R.id.rb_cancle_flag, "field 'mRbCancleFlag'", RadioButton.class);
        // No type argument, so the field receives a plain View and only the presence of the id is
        // checked.
        target.mTvLineCancle = Utils.findRequiredView(source, R.id.tv_line_cancle, "field 'mTvLineCancle'");
        target.mRbCheckFlag = Utils.findRequiredViewAsType(source, R.id.rb_check_flag, "field 'mRbCheckFlag'", RadioButton.class);
        target.mTvLineSucess = Utils.findRequiredView(source, R.id.tv_line_sucess, "field 'mTvLineSucess'");
        target.mRbCheckSucessFlag = Utils.findRequiredViewAsType(source, R.id.rb_check_sucess_flag, "field 'mRbCheckSucessFlag'", RadioButton.class);
        target.mLlFlag = Utils.findRequiredViewAsType(source, R.id.ll_flag, "field 'mLlFlag'", LinearLayout.class);
        target.mTvLineFlag = Utils.findRequiredView(source, R.id.tv_line_flag, "field 'mTvLineFlag'");
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        // The shop phone view is the third view that is both bound to a field and routed to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_shop_phone, "field 'mTvShopPhone' and method 'onViewClicked'");
        target.mTvShopPhone = Utils.castView(view, R.id.tv_shop_phone, "field 'mTvShopPhone'", TextView.class);
        viewShopPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'mTvReceiverPhone'", TextView.class);
        target.mTvPickTimeTop = Utils.findRequiredViewAsType(source, R.id.tv_pick_time_top, "field 'mTvPickTimeTop'", TextView.class);
        target.mTvRemarkTag = Utils.findRequiredViewAsType(source, R.id.tv_remark_tag, "field 'mTvRemarkTag'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTvEncodingTag = Utils.findRequiredViewAsType(source, R.id.tv_encoding_tag, "field 'mTvEncodingTag'", TextView.class);
        target.mTvEncoding = Utils.findRequiredViewAsType(source, R.id.tv_encoding, "field 'mTvEncoding'", TextView.class);
        target.mTvOrderTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_order_time_tag, "field 'mTvOrderTimeTag'", TextView.class);
        target.mTvOrderTimeRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_time_remark, "field 'mTvOrderTimeRemark'", TextView.class);
        target.mTvPayTypeTag = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_tag, "field 'mTvPayTypeTag'", TextView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        target.mTvPayTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_tag, "field 'mTvPayTimeTag'", TextView.class);
        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
        target.mTvPickTime = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'mTvPickTime'", TextView.class);
        target.mTvPickTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_pick_time_tag, "field 'mTvPickTimeTag'", TextView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.tvAddressSite = Utils.findRequiredViewAsType(source, R.id.tv_address_site, "field 'tvAddressSite'", TextView.class);
        target.tvPriceFreight = Utils.findRequiredViewAsType(source, R.id.tv_price_freight, "field 'tvPriceFreight'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvMemberDiscountFee = Utils.findRequiredViewAsType(source, R.id.tv_member_discount_fee, "field 'tvMemberDiscountFee'", TextView.class);
        target.tvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.tv_member_discount, "field 'tvMemberDiscount'", TextView.class);
        target.tvFullDiscountFee = Utils.findRequiredViewAsType(source, R.id.tv_full_discount_fee, "field 'tvFullDiscountFee'", TextView.class);
        target.tvFullDiscount = Utils.findRequiredViewAsType(source, R.id.tv_full_discount, "field 'tvFullDiscount'", TextView.class);
        target.tvCouponDiscountFee = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount_fee, "field 'tvCouponDiscountFee'", TextView.class);
        target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", TextView.class);
        target.tvPriceFax = Utils.findRequiredViewAsType(source, R.id.tv_price_fax, "field 'tvPriceFax'", TextView.class);
        target.tvFax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tvFax'", TextView.class);
        // Cast to TextView, not ImageView, so the layout view at img_user must be a TextView or a
        // subclass; imgTime and imgShop below are bound the same way.
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", TextView.class);
        target.tvUserTime = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tvUserTime'", TextView.class);
        // The listener sits on the LinearLayout container, so a tap anywhere inside it that no
        // clickable child consumes reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_map_thirdparty, "field 'llMapThirdparty' and method 'onViewClicked'");
        target.llMapThirdparty = Utils.castView(view, R.id.ll_map_thirdparty, "field 'llMapThirdparty'", LinearLayout.class);
        viewMapThirdparty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The text view and the image view that follow each get their own debounced listener and
        // their own saved copy, and unbind clears both separately.
        view = Utils.findRequiredView(source, R.id.txt_action_right_t, "field 'txtActionRightT' and method 'onViewClicked'");
        target.txtActionRightT = Utils.castView(view, R.id.txt_action_right_t, "field 'txtActionRightT'", TextView.class);
        viewActionRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_action_right_i, "field 'imgActionRightI' and method 'onViewClicked'");
        target.imgActionRightI = Utils.castView(view, R.id.img_action_right_i, "field 'imgActionRightI'", ImageView.class);
        viewActionRightImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cast to TextView like imgUser above.
        target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", TextView.class);
        target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", TextView.class);
        // Another untyped binding: the field holds a plain View, as with the other line views
        // above.
        target.tvLineTime = Utils.findRequiredView(source, R.id.tv_line_time, "field 'tvLineTime'");
        target.tvShopPriceTag = Utils.findRequiredViewAsType(source, R.id.tv_shop_price_tag, "field 'tvShopPriceTag'", TextView.class);
        target.tvLinePrice = Utils.findRequiredView(source, R.id.tv_line_price, "field 'tvLinePrice'");
        target.tvOrderPriceTag = Utils.findRequiredViewAsType(source, R.id.tv_order_price_tag, "field 'tvOrderPriceTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UICreateOrderDetail target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the guard above trips on any later call.
        this.target = null;

        // Drops the activity's references to every bound view; code in the activity that reads
        // these fields after unbind will get null.
        target.mImgType = null;
        target.mTvType = null;
        target.mTvTypeDesc = null;
        target.mTvUser = null;
        target.mTvShopName = null;
        target.mRecyclerView = null;
        target.mTvShopPrice = null;
        target.mTvCoupon = null;
        target.mTvCouponTag = null;
        target.mTvOrderPrice = null;
        target.mTvBottomCancle = null;
        target.mTvBottomPay = null;
        target.mCountDownTextView = null;
        target.mRbSucessFlag = null;
        target.mRbCancleFlag = null;
        target.mTvLineCancle = null;
        target.mRbCheckFlag = null;
        target.mTvLineSucess = null;
        target.mRbCheckSucessFlag = null;
        target.mLlFlag = null;
        target.mTvLineFlag = null;
        target.mTvAddress = null;
        target.mTvShopPhone = null;
        target.mTvReceiverPhone = null;
        target.mTvPickTimeTop = null;
        target.mTvRemarkTag = null;
        target.mTvRemark = null;
        target.mTvEncodingTag = null;
        target.mTvEncoding = null;
        target.mTvOrderTimeTag = null;
        target.mTvOrderTimeRemark = null;
        target.mTvPayTypeTag = null;
        target.mTvPayType = null;
        target.mTvPayTimeTag = null;
        target.mTvPayTime = null;
        target.mTvPickTime = null;
        target.mTvPickTimeTag = null;
        target.mLlBottom = null;
        target.tvAddressSite = null;
        target.tvPriceFreight = null;
        target.tvFreight = null;
        target.tvMemberDiscountFee = null;
        target.tvMemberDiscount = null;
        target.tvFullDiscountFee = null;
        target.tvFullDiscount = null;
        target.tvCouponDiscountFee = null;
        target.tvCouponDiscount = null;
        target.tvPriceFax = null;
        target.tvFax = null;
        target.imgUser = null;
        target.tvUserTime = null;
        target.llMapThirdparty = null;
        target.txtActionRightT = null;
        target.imgActionRightI = null;
        target.imgTime = null;
        target.imgShop = null;
        target.tvLineTime = null;
        target.tvShopPriceTag = null;
        target.tvLinePrice = null;
        target.tvOrderPriceTag = null;

        // Each anonymous listener captured target, so removing it breaks the path from the view
        // back to the activity; the saved copy is then nulled so this object holds no views
        // either.
        viewBottomCancle.setOnClickListener(null);
        viewBottomCancle = null;
        viewBottomPay.setOnClickListener(null);
        viewBottomPay = null;
        viewShopPhone.setOnClickListener(null);
        viewShopPhone = null;
        viewMapThirdparty.setOnClickListener(null);
        viewMapThirdparty = null;
        viewActionRightText.setOnClickListener(null);
        viewActionRightText = null;
        viewActionRightImage.setOnClickListener(null);
        viewActionRightImage = null;
    }
}
