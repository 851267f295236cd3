/*
 * Wires a UIGoodsCode activity to its layout. The constructor finds the name, code and image views
 * and the detail frame by id under a root view, assigns them to the activity's fields, and makes
 * taps on the frame call onViewClicked through a debouncing listener. unbind clears those fields
 * and the listener, and only the first call succeeds.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIGoodsCode_ViewBinding implements Unbinder {
  private UIGoodsCode target;

  /**
   * The detail frame, remembered so unbind can remove its click listener.
   */
  private View viewFlDetail;

  @UiThread
  public UIGoodsCode_ViewBinding(UIGoodsCode target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIGoodsCode_ViewBinding(final UIGoodsCode target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    // The frame is fetched as a plain View first because the same reference serves the field, the
    // listener and unbind.
    view = Utils.findRequiredView(source, R.id.fl_detail, "field 'mFlDetail' and method 'onViewClicked'");
    target.mFlDetail = Utils.castView(view, R.id.fl_detail, "field 'mFlDetail'", FrameLayout.class);
    viewFlDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIGoodsCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mFlDetail = null;
    target.mTvCode = null;
    target.mImgCode = null;

    viewFlDetail.setOnClickListener(null);
    viewFlDetail = null;
  }
}
