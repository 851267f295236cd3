/*
 * Butter Knife binding for UIWelcome: the constructor finds five required views under a root view
 * and assigns them to the activity's fields. Clicks on img_ad, tv_go and tv_count_down are routed
 * to onViewClicked through debouncing listeners. unbind nulls those fields, detaches the three
 * listeners, and throws if called again.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIWelcome_ViewBinding implements Unbinder {
  private UIWelcome target;

  private View imgAdView;
  private View tvGoView;
  private View tvCountView;

  @UiThread
  public UIWelcome_ViewBinding(UIWelcome target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIWelcome_ViewBinding(final UIWelcome target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mImgSplash = Utils.findRequiredViewAsType(source, R.id.img_splash, "field 'mImgSplash'", ImageView.class);
    // A required lookup throws if the id is missing from the layout; its message names the field
    // and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'mImgAd' and method 'onViewClicked'");
    target.mImgAd = Utils.castView(view, R.id.img_ad, "field 'mImgAd'", ImageView.class);
    imgAdView = view;
    // Debouncing drops rapid repeat taps, so one tap cannot start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onViewClicked'");
    target.mTvGo = Utils.castView(view, R.id.tv_go, "field 'mTvGo'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCount' and method 'onViewClicked'");
    target.mTvCount = Utils.castView(view, R.id.tv_count_down, "field 'mTvCount'", TextView.class);
    tvCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIWelcome target = this.target;
    // The target is nulled on the first unbind, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mImgSplash = null;
    target.mImgAd = null;
    target.mTvGo = null;
    target.mTvCount = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    imgAdView.setOnClickListener(null);
    imgAdView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    tvCountView.setOnClickListener(null);
    tvCountView = null;
  }
}
