/*
 * Attaches nine views of the payment-result layout to the UIResult fields, and gives the left and
 * right text views debounced listeners that call target.onViewClicked. Every lookup is required,
 * so a missing id or wrong view class fails during construction. unbind nulls the fields, then
 * removes the two listeners through the references kept for that purpose, and throws if it is
 * called twice.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIResult_ViewBinding implements Unbinder {
  private UIResult target;

  /**
   * Kept apart from target.mTvLeft and mTvRight so unbind can still remove the listeners after
   * nulling the target's fields.
   */
  private View viewTvLeft;

  private View viewTvRight;

  @UiThread
  public UIResult_ViewBinding(UIResult target) {
    // Searches from the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIResult_ViewBinding(final UIResult target, View source) {
    this.target = target;

    View view;
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'mTvResultDesc'", TextView.class);
    // Looked up as a plain View first because the same instance is stored, cast to a field type
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    viewTvLeft = view;
    // The debounced listener stops a burst of taps from finishing the screen and starting the next
    // activity more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlOrderError = Utils.findRequiredViewAsType(source, R.id.ll_order_error, "field 'mLlOrderError'", LinearLayout.class);
    target.mLlRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'mLlRecharge'", LinearLayout.class);
    target.mTvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIResult target = this.target;
    // A second unbind throws here rather than failing on the listener references, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTvResult = null;
    target.mTvResultDesc = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mLlOrderError = null;
    target.mLlRecharge = null;
    target.mTvBottom = null;
    target.mLlAll = null;

    // The listeners capture target, so they are detached to keep surviving views from holding the
    // activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
