/*
 * Finds the image preview activity's pager and main linear layout under a root view and stores
 * them in its fields, and unbind clears them again. With no root given, the window's decor view is
 * used. unbind can run once only: it nulls the stored target, so a second call throws
 * IllegalStateException.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIImagePreviewActivity_ViewBinding implements Unbinder {
  private UIImagePreviewActivity target;

  @UiThread
  public UIImagePreviewActivity_ViewBinding(UIImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIImagePreviewActivity_ViewBinding(UIImagePreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if an id is missing, so the layout must contain
    // both views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.imageBrowseViewPager, "field 'viewPager'", ViewPager.class);
    target.mMainLinear = Utils.findRequiredViewAsType(source, R.id.main_linear, "field 'mMainLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mMainLinear = null;
  }
}
