/*
 * Looks up the fragment's views in a given root view, stores the typed ones in MineFragment
 * fields, and sends clicks on most of them to the fragment's single onViewClicked method. The
 * constructor handles every view with the same steps: it finds the view, casts it into a fragment
 * field when one is named, and keeps each clickable view in its own private field. It then
 * attaches a DebouncingOnClickListener to that view. unbind undoes all of this and uses target as
 * the marker that a binding is still live, so the constructor must run first and unbind may
 * succeed only once.
 */
package com.veldeza.cookhouse.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it is non-null only while the bindings are
   * live; unbind reads it to reject a second call.
   */
  private MineFragment target;

  /**
   * Each of these numbered View fields holds one view that received a click listener; they are
   * read only in unbind, which needs them to remove those listeners.
   */
  private View view2131231047;

  private View view2131231816;

  private View view2131231646;

  private View view2131231550;

  private View view2131231831;

  private View view2131231833;

  private View view2131231537;

  private View view2131231522;

  private View view2131231576;

  private View view2131231075;

  private View view2131231602;

  private View view2131230823;

  private View view2131231491;

  private View view2131231027;

  private View view2131231004;

  private View view2131231505;

  private View view2131231848;

  private View view2131231543;

  private View view2131231535;

  private View view2131231592;

  private View view2131231486;

  private View view2131231603;

  private View view2131231577;

  private View view2131231137;

  private View view2131231157;

  /**
   * Must run on the main thread because it touches views and sets listeners. Every lookup here is
   * required, so a layout missing any of these views makes the library throw during construction,
   * with the quoted description in the message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment fragment, View source) {
    target = fragment;

    // Reused for every click-bound lookup; each value is saved into a numbered field before the
    // next lookup overwrites it.
    View view;
    // This view is both a fragment field and a click source, so it is found once as a plain View;
    // that same instance is then cast and given the listener.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'mImgUser' and method 'onViewClicked'");
    // Throws if the view found is not an ImageView; the quoted field name identifies which binding
    // failed.
    fragment.mImgUser = Utils.castView(view, R.id.img_user, "field 'mImgUser'", ImageView.class);
    // Keeps the exact instance that gets the listener, so unbind detaches it from the same object.
    view2131231047 = view;
    // The library's debouncing listener drops a click that arrives before the main thread has
    // processed the previous one, so rapid double taps produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls this same method with the clicked view, so the
        // fragment must tell the sources apart from the view it receives. The anonymous class
        // captures fragment, which keeps it reachable from the view until the listener is removed.
        fragment.onViewClicked(v);
      }
    });
    // This text view is display-only: the lookup and cast happen in one call, and it has no
    // listener and no numbered field.
    fragment.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum' and method 'onViewClicked'");
    fragment.mTvTotalNum = Utils.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    view2131231816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'mTvMoney' and method 'onViewClicked'");
    fragment.mTvMoney = Utils.castView(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view2131231646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_num, "field 'mTvCouponNum' and method 'onViewClicked'");
    fragment.mTvCouponNum = Utils.castView(view, R.id.tv_coupon_num, "field 'mTvCouponNum'", TextView.class);
    view2131231550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unpayment, "field 'mTvUnpayment' and method 'onViewClicked'");
    fragment.mTvUnpayment = Utils.castView(view, R.id.tv_unpayment, "field 'mTvUnpayment'", TextView.class);
    view2131231831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_untake, "field 'mTvUntake' and method 'onViewClicked'");
    fragment.mTvUntake = Utils.castView(view, R.id.tv_untake, "field 'mTvUntake'", TextView.class);
    view2131231833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    fragment.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    view2131231537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    fragment.mTvCancle = Utils.castView(view, R.id.tv_cancle, "field 'mTvCancle'", TextView.class);
    view2131231522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // These four count views are display-only and are not clickable, unlike the order-status views
    // bound just above them.
    fragment.mTvUnpaymentNum = Utils.findRequiredViewAsType(source, R.id.tv_unpayment_num, "field 'mTvUnpaymentNum'", TextView.class);
    fragment.mTvUntakeNum = Utils.findRequiredViewAsType(source, R.id.tv_untake_num, "field 'mTvUntakeNum'", TextView.class);
    fragment.mTvUnunevaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_unevaluate_num, "field 'mTvUnunevaluateNum'", TextView.class);
    fragment.mTvCancleNum = Utils.findRequiredViewAsType(source, R.id.tv_cancle_num, "field 'mTvCancleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onViewClicked'");
    fragment.mTvExchange = Utils.castView(view, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    view2131231576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The layout id and the fragment field name differ here, so trace this binding by the id
    // iv_qr_code_pay rather than by the field name.
    view = Utils.findRequiredView(source, R.id.iv_qr_code_pay, "field 'mMemberCardPay' and method 'onViewClicked'");
    fragment.mMemberCardPay = Utils.castView(view, R.id.iv_qr_code_pay, "field 'mMemberCardPay'", ImageView.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Display-only, like the count views: it is bound to a field with no click handling.
    fragment.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_huiyuan, "field 'mTvHuiyua' and method 'onViewClicked'");
    fragment.mTvHuiyua = Utils.castView(view, R.id.tv_huiyuan, "field 'mTvHuiyua'", TextView.class);
    view2131231602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Display-only container with no listener, so unbind only nulls the fragment field for it.
    fragment.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_memeber_hint, "field 'mBtnMemeberHint' and method 'onViewClicked'");
    fragment.mBtnMemeberHint = Utils.castView(view, R.id.btn_memeber_hint, "field 'mBtnMemeberHint'", TextView.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    fragment.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // From here on each view is bound only for clicks and is not stored on the fragment. The
    // numbered field is its only reference here, and unbind needs that reference to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_mine_setting, "method 'onViewClicked'");
    view2131231027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_right, "method 'onViewClicked'");
    view2131231004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "method 'onViewClicked'");
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClicked'");
    view2131231848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onViewClicked'");
    view2131231543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onViewClicked'");
    view2131231535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Although this id looks like a count label, it is bound only for clicks and, unlike the other
    // count views above, is not stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.tv_gift_num, "method 'onViewClicked'");
    view2131231592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    view2131231486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_idea, "method 'onViewClicked'");
    view2131231603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Last click binding; the constructor and unbind both handle twenty-five clickable views, one
    // numbered field each.
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
    view2131231157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super.unbind(), or these references and listeners stay
   * in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled before the fragment's fields are cleared
    // through it.
    MineFragment target = this.target;
    // A second unbind call finds target null and fails here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other cleanup, so the binding counts as used up from this point on.
    this.target = null;

    // Dropping these references stops the fragment from holding views after unbinding; fragment
    // code that reads these fields afterward will get null.
    target.mImgUser = null;
    target.mTvName = null;
    target.mTvTotalNum = null;
    target.mTvMoney = null;
    target.mTvCouponNum = null;
    target.mTvUnpayment = null;
    target.mTvUntake = null;
    target.mTvComplete = null;
    target.mTvCancle = null;
    target.mTvUnpaymentNum = null;
    target.mTvUntakeNum = null;
    target.mTvUnunevaluateNum = null;
    target.mTvCancleNum = null;
    target.mTvExchange = null;
    target.mMemberCardPay = null;
    target.mTvVersion = null;
    target.mTvHuiyua = null;
    target.mRelativeLayout = null;
    target.mBtnMemeberHint = null;
    target.tvAddress = null;

    // The listener is removed before the reference is dropped: the anonymous listener captures the
    // fragment, so leaving it attached would keep the fragment reachable from the view. After
    // this, clicks on the view no longer reach onViewClicked.
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;
    view2131231646.setOnClickListener(null);
    view2131231646 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
    view2131231831.setOnClickListener(null);
    view2131231831 = null;
    view2131231833.setOnClickListener(null);
    view2131231833 = null;
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231522.setOnClickListener(null);
    view2131231522 = null;
    view2131231576.setOnClickListener(null);
    view2131231576 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231602.setOnClickListener(null);
    view2131231602 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
    view2131231027.setOnClickListener(null);
    view2131231027 = null;
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
    view2131231848.setOnClickListener(null);
    view2131231848 = null;
    view2131231543.setOnClickListener(null);
    view2131231543 = null;
    view2131231535.setOnClickListener(null);
    view2131231535 = null;
    view2131231592.setOnClickListener(null);
    view2131231592 = null;
    view2131231486.setOnClickListener(null);
    view2131231486 = null;
    view2131231603.setOnClickListener(null);
    view2131231603 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231157.setOnClickListener(null);
    // The last of the twenty-five listener removals, which match the twenty-five listeners set in
    // the constructor one for one; a view bound there but left out here would keep its listener.
    view2131231157 = null;
  }
}
