/*
 * Binds UIMemembershipCard's views and click handlers for ButterKnife. The constructor looks up
 * each required view by id under a root view and casts it into the activity's field. For each
 * clickable view it keeps a reference and installs a listener that forwards to onViewClick or
 * onViewClicked. unbind reverses this: it nulls the activity fields, removes the five listeners
 * and clears the kept views, and it may run only once.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIMemembershipCard_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UIMemembershipCard target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View viewQrCode;

  private View viewRefresh;

  private View viewAlipayPay;

  private View viewActionRight;

  private View viewWechatPay;

  @UiThread
  public UIMemembershipCard_ViewBinding(UIMemembershipCard target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIMemembershipCard_ViewBinding(final UIMemembershipCard target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mPointContainer = Utils.findRequiredViewAsType(source, R.id.ll_point_container, "field 'mPointContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onViewClick'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    viewQrCode = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a double
    // tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The QR image and the refresh text share onViewClick, which branches on the view id.
        target.onViewClick(clicked);
      }
    });
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClick'");
    target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alopay_pay, "field 'alopayPay' and method 'onViewClicked'");
    target.alopayPay = Utils.castView(view, R.id.alopay_pay, "field 'alopayPay'", RadioButton.class);
    viewAlipayPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay, "field 'wechatPay' and method 'onViewClicked'");
    target.wechatPay = Utils.castView(view, R.id.wechat_pay, "field 'wechatPay'", RadioButton.class);
    viewWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This id has no field, only a click handler, so the view is kept only in viewActionRight.
    view = Utils.findRequiredView(source, R.id.txt_action_right, "method 'onViewClick'");
    viewActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIMemembershipCard target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRlTop = null;
    target.mPointContainer = null;
    target.mIvQrCode = null;
    target.mViewDivider = null;
    target.mLlBottom = null;
    target.mFlEmpty = null;
    target.mTvRefresh = null;
    target.mRecyclerView = null;
    target.mTvCoupon = null;
    target.alopayPay = null;
    target.wechatPay = null;

    // Removing the listeners lets the views drop their references to the activity.
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewAlipayPay.setOnClickListener(null);
    viewAlipayPay = null;
    viewWechatPay.setOnClickListener(null);
    viewWechatPay = null;
    viewActionRight.setOnClickListener(null);
    viewActionRight = null;
  }
}
