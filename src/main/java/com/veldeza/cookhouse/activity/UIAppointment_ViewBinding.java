/*
 * Connects the UIAppointment order screen to its layout. The constructor finds every widget by
 * resource id, writes it into the target's field, and wires fourteen views to the target's
 * onViewClicked(View). All lookups are required, so a missing id or mismatched class fails
 * immediately during construction. The fourteen clickable views are also remembered in private
 * fields so that unbind can null the target's fields, detach every listener and drop the views.
 * Two of them, the commit and activity views, have no field on the target and exist here only as
 * listener holders.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.ScrollRecyclerView;

/**
 * Single-use: after unbind the target reference is null and any further unbind throws.
 */
public class UIAppointment_ViewBinding implements Unbinder {
  private UIAppointment target;

  /**
   * Fourteen references, one per view given a listener; unbind detaches through these, including
   * tv_commit and fl_activity, which the target itself does not hold.
   */
  private View tvAddressEmptyView;
  private View tvTimeView;
  private View tvNameView;
  private View tvPhoneView;
  private View orderDetailView;
  private View takeTheirView;
  private View distributionView;
  private View switchoverShopView;
  private View selectAddressView;
  private View tvAddressView;
  private View llAddressView;
  private View distributionRlView;
  private View tvCommitView;
  private View flActivityView;

  @UiThread
  public UIAppointment_ViewBinding(UIAppointment target) {
    // Searches from the window's decor view, so the activity's layout must already be in the
    // window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIAppointment_ViewBinding(final UIAppointment target, View source) {
    // Every binding below needs source to contain all listed ids; lookups run in order, and the
    // first failure aborts construction with the earlier target fields already assigned.
    this.target = target;

    View view;
    // Pattern for clickable views: find as View, cast to the declared class, store the raw
    // reference for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_address_empty, "field 'mTvAddressEmpty' and method 'onViewClicked'");
    target.mTvAddressEmpty = Utils.castView(view, R.id.tv_address_empty, "field 'mTvAddressEmpty'", TextView.class);
    tvAddressEmptyView = view;
    // All fourteen listeners forward to one onViewClicked(View), so the target must dispatch on
    // the clicked view; the debouncing wrapper filters rapid repeat taps before that call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", TextView.class);
    // Typed with the app's own ScrollRecyclerView, so the layout must use that class at this id or
    // the class check fails.
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.rcy, "field 'mRcy'", ScrollRecyclerView.class);
    target.mTvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'mTvPromotion'", TextView.class);
    target.mFlPromotion = Utils.findRequiredViewAsType(source, R.id.fl_promotion, "field 'mFlPromotion'", FrameLayout.class);
    target.mTvPromotionPrice = Utils.findRequiredViewAsType(source, R.id.tv_promotion_price, "field 'mTvPromotionPrice'", TextView.class);
    target.mTvPromotionPriceTag = Utils.findRequiredViewAsType(source, R.id.tv_promotion_price_tag, "field 'mTvPromotionPriceTag'", TextView.class);
    target.mEtLeaveMsg = Utils.findRequiredViewAsType(source, R.id.et_leave_msg, "field 'mEtLeaveMsg'", EditText.class);
    target.mTvAllAccount = Utils.findRequiredViewAsType(source, R.id.tv_all_account, "field 'mTvAllAccount'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'mTvReceiverAddress'", TextView.class);
    target.mTvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'mTvPriceAll'", TextView.class);
    // Field name and id differ here: the view at ll_order_detail is stored as mRcLayout and
    // tracked as orderDetailView, so look it up by id, not field name, when changing it.
    view = Utils.findRequiredView(source, R.id.ll_order_detail, "field 'mRcLayout' and method 'onViewClicked'");
    target.mRcLayout = Utils.castView(view, R.id.ll_order_detail, "field 'mRcLayout'", LinearLayout.class);
    orderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPriceLef = Utils.findRequiredViewAsType(source, R.id.tv_price_lef, "field 'tvPriceLef'", TextView.class);
    target.tvPriceAl = Utils.findRequiredViewAsType(source, R.id.tv_price_al, "field 'tvPriceAl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.take_their, "field 'takeTheir' and method 'onViewClicked'");
    // takeTheir and distribution are the only Button casts on this screen; declaring another
    // widget class at these ids in the layout makes construction fail.
    target.takeTheir = Utils.castView(view, R.id.take_their, "field 'takeTheir'", Button.class);
    takeTheirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.distribution, "field 'distribution' and method 'onViewClicked'");
    target.distribution = Utils.castView(view, R.id.distribution, "field 'distribution'", Button.class);
    distributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchover_shop, "field 'switchoverShop' and method 'onViewClicked'");
    target.switchoverShop = Utils.castView(view, R.id.switchover_shop, "field 'switchoverShop'", TextView.class);
    switchoverShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
    target.selectAddress = Utils.castView(view, R.id.select_address, "field 'selectAddress'", TextView.class);
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // switchFunction and rectangleCut have no click handling, so they are not tracked for unbind.
    target.switchFunction = Utils.findRequiredViewAsType(source, R.id.switch_function, "field 'switchFunction'", RelativeLayout.class);
    target.rectangleCut = Utils.findRequiredViewAsType(source, R.id.rectangle_cut, "field 'rectangleCut'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", TextView.class);
    target.distributionTime = Utils.findRequiredViewAsType(source, R.id.distribution_time, "field 'distributionTime'", TextView.class);
    target.distributionHint = Utils.findRequiredViewAsType(source, R.id.distribution_hint, "field 'distributionHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", RelativeLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.distribution_rl, "field 'distributionRl' and method 'onViewClicked'");
    target.distributionRl = Utils.castView(view, R.id.distribution_rl, "field 'distributionRl'", RelativeLayout.class);
    distributionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.tvPriceDistribution = Utils.findRequiredViewAsType(source, R.id.tv_price_distribution, "field 'tvPriceDistribution'", TextView.class);
    target.tvPriceDistributionAl = Utils.findRequiredViewAsType(source, R.id.tv_price_distribution_al, "field 'tvPriceDistributionAl'", TextView.class);
    // view2 and view3 are bound as an untyped View, so any widget class at those ids is accepted.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvPricePack = Utils.findRequiredViewAsType(source, R.id.tv_price_pack, "field 'tvPricePack'", TextView.class);
    target.tvPricePackAl = Utils.findRequiredViewAsType(source, R.id.tv_price_pack_al, "field 'tvPricePackAl'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.tvValidShop = Utils.findRequiredViewAsType(source, R.id.tv_valid_shop, "field 'tvValidShop'", TextView.class);
    // Only a method is bound here: the description names no field and the target receives no
    // reference, so tvCommitView is the sole holder of this view.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same as the commit view: listener only, no target field.
    view = Utils.findRequiredView(source, R.id.fl_activity, "method 'onViewClicked'");
    flActivityView = view;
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
    UIAppointment target = this.target;
    // Guards against a second call, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the views, so they can be collected even
    // while the activity object is still referenced.
    target.mTvAddressEmpty = null;
    target.mTvTime = null;
    target.mTvStore = null;
    target.mRcy = null;
    target.mTvPromotion = null;
    target.mFlPromotion = null;
    target.mTvPromotionPrice = null;
    target.mTvPromotionPriceTag = null;
    target.mEtLeaveMsg = null;
    target.mTvAllAccount = null;
    target.mTvPrice = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvReceiverAddress = null;
    target.mTvPriceAll = null;
    target.mRcLayout = null;
    target.tvPriceLef = null;
    target.tvPriceAl = null;
    target.takeTheir = null;
    target.distribution = null;
    target.switchoverShop = null;
    target.selectAddress = null;
    target.switchFunction = null;
    target.rectangleCut = null;
    target.tvAddress = null;
    target.addressName = null;
    target.addressPhone = null;
    target.distributionTime = null;
    target.distributionHint = null;
    target.llAddress = null;
    target.tvUser = null;
    target.distributionRl = null;
    target.tvTimeLeft = null;
    target.tvPriceDistribution = null;
    target.tvPriceDistributionAl = null;
    target.view2 = null;
    target.tvPricePack = null;
    target.tvPricePackAl = null;
    target.view3 = null;
    target.tvValidShop = null;

    // Detaching matters because each anonymous listener captured the activity through the final
    // target parameter; a view kept alive elsewhere would otherwise keep the activity alive too.
    tvAddressEmptyView.setOnClickListener(null);
    tvAddressEmptyView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;
    takeTheirView.setOnClickListener(null);
    takeTheirView = null;
    distributionView.setOnClickListener(null);
    distributionView = null;
    switchoverShopView.setOnClickListener(null);
    switchoverShopView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    distributionRlView.setOnClickListener(null);
    distributionRlView = null;
    // These two are detached like the rest even though the target never held them.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    flActivityView.setOnClickListener(null);
    flActivityView = null;
  }
}
