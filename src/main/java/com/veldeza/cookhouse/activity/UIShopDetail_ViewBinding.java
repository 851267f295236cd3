/*
 * Connects the views of a UIShopDetail screen to the screen's fields and sends clicks on thirteen
 * of those views to the screen's single onViewClicked method. The constructor searches the source
 * view tree for each layout id, casts the result to the field's declared type and stores it on the
 * target. For each clickable view it also keeps its own reference and attaches a debouncing click
 * listener. unbind reverses this: it drops the target reference, nulls every view field it set,
 * then detaches and forgets each listener. Build it on the UI thread once the layout exists, and
 * unbind it at most once.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.CountDownView;
import com.veldeza.cookhouse.widget.gridviewpager.GridViewPager;
import com.veldeza.cookhouse.widget.ideascroll.IdeaScrollView;
import com.veldeza.cookhouse.widget.ideascroll.IdeaViewPager;
import com.veldeza.cookhouse.widget.ideascroll.NoScrollWebView;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

/**
 * Holds the binding state for one UIShopDetail instance, from construction until unbind.
 */
public class UIShopDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private UIShopDetail target;

  /**
   * Each ...ClickView field keeps the view that received a listener, so unbind can remove that
   * listener after the matching target field has already been nulled.
   */
  private View imgRightClickView;

  private View chioceDescClickView;

  private View shopNameClickView;

  private View flBuyerClickView;

  private View collectionClickView;

  private View tvBuyerClickView;

  private View imgTopClickView;

  private View couponClickView;

  private View emptyClickView;

  private View notiMsgClickView;

  private View seckillClickView;

  private View notiCloseClickView;

  /**
   * The back view has no field on the target, so this reference is the only handle unbind has for
   * detaching its listener.
   */
  private View backClickView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole window can
   * be found. The content view must already be set, or the required lookups below throw.
   */
  @UiThread
  public UIShopDetail_ViewBinding(UIShopDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields in layout-id order and attaches listeners in the same pass. A missing view
   * or a wrong type throws partway through, leaving earlier fields assigned and earlier listeners
   * attached.
   */
  @UiThread
  public UIShopDetail_ViewBinding(final UIShopDetail target, View source) {
    // Stored before any lookup so unbind can later reach the same target, even though the
    // listeners capture the final parameter instead.
    this.target = target;

    // One local reused for every clickable view: it is looked up, cast, remembered in a
    // ...ClickView field, and then given a listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast. The quoted description only goes
    // into the exception message when the id is absent or the view has another type.
    target.mTxtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'mTxtActionTitle'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // Clickable views are found and cast in two steps because the uncast View is needed for the
    // listener. The description names both the field and the method so a failure message covers
    // both uses.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'mImgRight' and method 'onViewClicked'");
    target.mImgRight = Utils.castView(view, R.id.img_right, "field 'mImgRight'", ImageView.class);
    imgRightClickView = view;
    // The debouncing listener drops a click that arrives before its shared enabled flag is reset
    // on a later main-thread pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view itself, so the one target method must tell the thirteen sources
        // apart, typically by v.getId(). For example, a tap on img_right arrives with that view's
        // id.
        target.onViewClicked(v);
      }
    });
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mViewPagerBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mViewPagerBanner'", IdeaViewPager.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvPricePast = Utils.findRequiredViewAsType(source, R.id.tv_price_past, "field 'mTvPricePast'", TextView.class);
    target.mTvSellNum = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'mTvSellNum'", TextView.class);
    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
    target.mTvShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'mTvShopDesc'", TextView.class);
    target.mRcyTagDesc = Utils.findRequiredViewAsType(source, R.id.rcy_tag_desc, "field 'mRcyTagDesc'", RecyclerView.class);
    target.mTvTagActiv = Utils.findRequiredViewAsType(source, R.id.tv_tag_activ, "field 'mTvTagActiv'", TextView.class);
    target.mTvTagActivDesc = Utils.findRequiredViewAsType(source, R.id.tv_tag_activ_desc, "field 'mTvTagActivDesc'", TextView.class);
    target.mTvTagCoupon = Utils.findRequiredViewAsType(source, R.id.tv_tag_youhuiquan, "field 'mTvTagCoupon'", TextView.class);
    target.mTvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_1, "field 'mTvCoupon1'", TextView.class);
    target.mTvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_2, "field 'mTvCoupon2'", TextView.class);
    // Same pattern as img_right: the view becomes mTvChioceDesc and also reports clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_chioce_desc, "field 'mTvChioceDesc' and method 'onViewClicked'");
    target.mTvChioceDesc = Utils.castView(view, R.id.tv_chioce_desc, "field 'mTvChioceDesc'", TextView.class);
    chioceDescClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName' and method 'onViewClicked'");
    target.mTvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    shopNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id constant here differs in case from the others, but the lookup only compares the
    // integer id from R, so the spelling has no effect.
    target.mGridViewPager = Utils.findRequiredViewAsType(source, R.id.GridViewPager, "field 'mGridViewPager'", GridViewPager.class);
    target.mLlShangpin = Utils.findRequiredViewAsType(source, R.id.ll_shangpin, "field 'mLlShangpin'", LinearLayout.class);
    target.mLlTuijianRecyler = Utils.findRequiredViewAsType(source, R.id.ll_recycle_tuijian, "field 'mLlTuijianRecyler'", LinearLayout.class);
    target.mLlDapeishangpin = Utils.findRequiredViewAsType(source, R.id.ll_dapei, "field 'mLlDapeishangpin'", LinearLayout.class);
    target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLlWeb'", LinearLayout.class);
    target.mLlTuijianshangpin = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'mLlTuijianshangpin'", LinearLayout.class);
    target.mAllLinear = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mAllLinear'", LinearLayout.class);
    // Declared as NoScrollWebView, so the layout must hold that subclass at this id; a plain
    // WebView would fail the cast.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", NoScrollWebView.class);
    target.mRecyclerGridBottom = Utils.findRequiredViewAsType(source, R.id.recycler_grid_bottom, "field 'mRecyclerGridBottom'", RecyclerView.class);
    target.mTvBuyerNum = Utils.findRequiredViewAsType(source, R.id.tv_buyer_num, "field 'mTvBuyerNum'", TextView.class);
    // A FrameLayout container is made clickable here, so taps anywhere inside it that children
    // don't consume reach onViewClicked with the frame as v.
    view = Utils.findRequiredView(source, R.id.fl_buyer, "field 'mFlBuyer' and method 'onViewClicked'");
    target.mFlBuyer = Utils.castView(view, R.id.fl_buyer, "field 'mFlBuyer'", FrameLayout.class);
    flBuyerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection' and method 'onViewClicked'");
    target.mTvCollection = Utils.castView(view, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    collectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buyer, "field 'mTvBuyer' and method 'onViewClicked'");
    target.mTvBuyer = Utils.castView(view, R.id.tv_buyer, "field 'mTvBuyer'", TextView.class);
    tvBuyerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only fields whose description mentions a method get listeners. Plain containers such as this
    // one are assigned without any click handling.
    target.mLlBuyer = Utils.findRequiredViewAsType(source, R.id.ll_buyer, "field 'mLlBuyer'", LinearLayout.class);
    target.mTvCurrentBanner = Utils.findRequiredViewAsType(source, R.id.tv_current_banner, "field 'mTvCurrentBanner'", TextView.class);
    target.mRbShop = Utils.findRequiredViewAsType(source, R.id.rb_shop, "field 'mRbShop'", RadioButton.class);
    target.mRbDetail = Utils.findRequiredViewAsType(source, R.id.rb_detail, "field 'mRbDetail'", RadioButton.class);
    target.mRbRecommend = Utils.findRequiredViewAsType(source, R.id.rb_recommend, "field 'mRbRecommend'", RadioButton.class);
    target.mIdeaScrollView = Utils.findRequiredViewAsType(source, R.id.ideascrollview, "field 'mIdeaScrollView'", IdeaScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_top, "field 'mImgTop' and method 'onViewClicked'");
    target.mImgTop = Utils.castView(view, R.id.img_top, "field 'mImgTop'", ImageView.class);
    imgTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The coupon row is a RelativeLayout. Clicks are attached to the whole row, and the source
    // view passed on is the layout, not one of its text children.
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mCouponLayout' and method 'onViewClicked'");
    target.mCouponLayout = Utils.castView(view, R.id.rl_coupon, "field 'mCouponLayout'", RelativeLayout.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'mTvPromotion'", TextView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    // The empty-state text is clickable while its container mRlEmpty is not. A tap on the
    // container outside the text is not routed.
    view = Utils.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty' and method 'onViewClicked'");
    target.mTvEmpty = Utils.castView(view, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    emptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlViewpagerLayout = Utils.findRequiredViewAsType(source, R.id.fl_viewpager, "field 'mFlViewpagerLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_noti_msg, "field 'mTvNotiMsg' and method 'onViewClicked'");
    target.mTvNotiMsg = Utils.castView(view, R.id.tv_noti_msg, "field 'mTvNotiMsg'", TextView.class);
    notiMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlNoti = Utils.findRequiredViewAsType(source, R.id.ll_noti, "field 'mLlNoti'", LinearLayout.class);
    target.mTvSeckillPrice = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price, "field 'mTvSeckillPrice'", TextView.class);
    target.mTvPrimePrice = Utils.findRequiredViewAsType(source, R.id.tv_prime_price, "field 'mTvPrimePrice'", TextView.class);
    // CountDownView comes from the app's own widget package; only its type is checked here, and
    // nothing about its timer is set up by the binding.
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountdownView'", CountDownView.class);
    view = Utils.findRequiredView(source, R.id.ll_seckill, "field 'mLlSeckill' and method 'onViewClicked'");
    target.mLlSeckill = Utils.castView(view, R.id.ll_seckill, "field 'mLlSeckill'", LinearLayout.class);
    seckillClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSeckillTime = Utils.findRequiredViewAsType(source, R.id.tv_seckill_time, "field 'mTvSeckillTime'", TextView.class);
    target.mTvSeckillPriceLeft = Utils.findRequiredViewAsType(source, R.id.tv_seckill_price_left, "field 'mTvSeckillPriceLeft'", TextView.class);
    target.mTvCountdownViewLeft = Utils.findRequiredViewAsType(source, R.id.tv_countdownView_left, "field 'mTvCountdownViewLeft'", TextView.class);
    target.mImgSeckillRight = Utils.findRequiredViewAsType(source, R.id.tv_seckill_right, "field 'mImgSeckillRight'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTvRushNotice = Utils.findRequiredViewAsType(source, R.id.tv_rush_notice, "field 'mTvRushNotice'", TextView.class);
    target.mLlRush = Utils.findRequiredViewAsType(source, R.id.ll_rush, "field 'mLlRush'", LinearLayout.class);
    target.mTvLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_left_1, "field 'mTvLeft1'", TextView.class);
    // Bound with findRequiredView and no cast, so this field is an untyped View, and any view
    // class at line_1 is accepted.
    target.mLine1 = Utils.findRequiredView(source, R.id.line_1, "field 'mLine1'");
    target.mTvLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_left_2, "field 'mTvLeft2'", TextView.class);
    target.mLine2 = Utils.findRequiredView(source, R.id.line_2, "field 'mLine2'");
    target.mTvLeft3 = Utils.findRequiredViewAsType(source, R.id.tv_left_3, "field 'mTvLeft3'", TextView.class);
    target.mTvTagZiti = Utils.findRequiredViewAsType(source, R.id.tv_tag_ziti, "field 'mTvTagZiti'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_noti_close, "field 'mTvNotiClose' and method 'onViewClicked'");
    target.mTvNotiClose = Utils.castView(view, R.id.tv_noti_close, "field 'mTvNotiClose'", TextView.class);
    notiCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
    target.mTvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tv_empty_msg, "field 'mTvEmptyMsg'", TextView.class);
    target.mBtnMemeberHint = Utils.findRequiredViewAsType(source, R.id.btn_memeber_hint, "field 'mBtnMemeberHint'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.tvTagPeisongdaojia = Utils.findRequiredViewAsType(source, R.id.tv_tag_peisongdaojia, "field 'tvTagPeisongdaojia'", TextView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.tvTradePrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_price, "field 'tvTradePrice'", TextView.class);
    target.tvSellLack = Utils.findRequiredViewAsType(source, R.id.tv_sell_lack, "field 'tvSellLack'", TextView.class);
    // Also stored as a bare View, so the layout may use any view type for view_seckill.
    target.viewSeckill = Utils.findRequiredView(source, R.id.view_seckill, "field 'viewSeckill'");
    target.tvSeckillTrade = Utils.findRequiredViewAsType(source, R.id.tv_seckill_trade, "field 'tvSeckillTrade'", TextView.class);
    // The description mentions only the method because img_back has no field on the target. The
    // view is kept only in backClickView and becomes unreachable from the target after binding.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the instance field can be cleared at once while this method still
    // writes to the target's fields.
    UIShopDetail target = this.target;
    // A second call, or one after the field was cleared, fails here instead of dereferencing null
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes, so even if a later step throws, a repeat call still stops
    // at the check above.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, so the activity keeps no view
    // references after unbind. Code that reads these fields afterwards sees null and must guard
    // against it.
    target.mTxtActionTitle = null;
    target.mRadioGroup = null;
    target.mImgRight = null;
    target.mLlTop = null;
    target.mViewPagerBanner = null;
    target.mTvPrice = null;
    target.mTvPricePast = null;
    target.mTvSellNum = null;
    target.mTvItemName = null;
    target.mTvShopDesc = null;
    target.mRcyTagDesc = null;
    target.mTvTagActiv = null;
    target.mTvTagActivDesc = null;
    target.mTvTagCoupon = null;
    target.mTvCoupon1 = null;
    target.mTvCoupon2 = null;
    target.mTvChioceDesc = null;
    target.mTvShopName = null;
    target.mGridViewPager = null;
    target.mLlShangpin = null;
    target.mLlTuijianRecyler = null;
    target.mLlDapeishangpin = null;
    target.mLlWeb = null;
    target.mLlTuijianshangpin = null;
    target.mAllLinear = null;
    target.mWebview = null;
    target.mRecyclerGridBottom = null;
    target.mTvBuyerNum = null;
    target.mFlBuyer = null;
    target.mTvCollection = null;
    target.mTvBuyer = null;
    target.mLlBuyer = null;
    target.mTvCurrentBanner = null;
    target.mRbShop = null;
    target.mRbDetail = null;
    target.mRbRecommend = null;
    target.mIdeaScrollView = null;
    target.mImgTop = null;
    target.mCouponLayout = null;
    target.mTvPromotion = null;
    target.mRlEmpty = null;
    target.mTvEmpty = null;
    target.mFlViewpagerLayout = null;
    target.mTvNotiMsg = null;
    target.mLlNoti = null;
    target.mTvSeckillPrice = null;
    target.mTvPrimePrice = null;
    target.mCountdownView = null;
    target.mLlSeckill = null;
    target.mTvSeckillTime = null;
    target.mTvSeckillPriceLeft = null;
    target.mTvCountdownViewLeft = null;
    target.mImgSeckillRight = null;
    target.mRefreshLayout = null;
    target.mTvRushNotice = null;
    target.mLlRush = null;
    target.mTvLeft1 = null;
    target.mLine1 = null;
    target.mTvLeft2 = null;
    target.mLine2 = null;
    target.mTvLeft3 = null;
    target.mTvTagZiti = null;
    target.mTvNotiClose = null;
    target.mImgEmpty = null;
    target.mTvEmptyMsg = null;
    target.mBtnMemeberHint = null;
    target.mRelativeLayout = null;
    target.mTvExplain = null;
    target.tvTagPeisongdaojia = null;
    target.imgVip = null;
    target.tvTradePrice = null;
    target.tvSellLack = null;
    target.viewSeckill = null;
    target.tvSeckillTrade = null;

    // Each anonymous listener captured the target, so removing it stops the view tree from keeping
    // the activity alive through the listener. Nulling the stored view then releases this
    // binding's own hold on the view.
    imgRightClickView.setOnClickListener(null);
    imgRightClickView = null;
    chioceDescClickView.setOnClickListener(null);
    chioceDescClickView = null;
    shopNameClickView.setOnClickListener(null);
    shopNameClickView = null;
    flBuyerClickView.setOnClickListener(null);
    flBuyerClickView = null;
    collectionClickView.setOnClickListener(null);
    collectionClickView = null;
    tvBuyerClickView.setOnClickListener(null);
    tvBuyerClickView = null;
    imgTopClickView.setOnClickListener(null);
    imgTopClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    emptyClickView.setOnClickListener(null);
    emptyClickView = null;
    notiMsgClickView.setOnClickListener(null);
    notiMsgClickView = null;
    seckillClickView.setOnClickListener(null);
    seckillClickView = null;
    notiCloseClickView.setOnClickListener(null);
    notiCloseClickView = null;
    // Detached last like the others. Any tap on img_back after unbind reaches no listener instead
    // of calling onViewClicked on a torn-down screen.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
