package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldeza.cookhouse.R;

/**
 * Binds the tab strip and the pager of UIOrder. findRequiredViewAsType throws if either view is
 * missing from the layout or has another type.
 */
public class UIOrder_ViewBinding implements Unbinder {
  private UIOrder target;

  @UiThread
  public UIOrder_ViewBinding(UIOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIOrder_ViewBinding(UIOrder target, View source) {
    this.target = target;

    target.mStb = Utils.findRequiredViewAsType(source, R.id.stb, "field 'mStb'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStb = null;
    target.mVp = null;
  }
}
