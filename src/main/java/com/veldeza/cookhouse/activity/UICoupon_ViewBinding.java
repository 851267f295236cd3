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
 * Binds the tab strip and the pager of UICoupon. findRequiredViewAsType throws if either view is
 * missing from the layout or has another type.
 */
public class UICoupon_ViewBinding implements Unbinder {
  private UICoupon target;

  @UiThread
  public UICoupon_ViewBinding(UICoupon target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UICoupon_ViewBinding(UICoupon target, View source) {
    this.target = target;

    target.mStb = Utils.findRequiredViewAsType(source, R.id.stb, "field 'mStb'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UICoupon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStb = null;
    target.mVp = null;
  }
}
