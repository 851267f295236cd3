/*
 * Connects a UIGetCoupon screen to its layout. The constructor looks up the list, the refresh
 * layout and the right-hand action text by id under a root view, stores them in the screen's
 * fields, and routes taps on that text to onViewClicked. unbind reverses this and may run only
 * once per binding.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIGetCoupon_ViewBinding implements Unbinder {
  private UIGetCoupon target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View viewTxtActionRight;

  @UiThread
  public UIGetCoupon_ViewBinding(UIGetCoupon target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIGetCoupon_ViewBinding(final UIGetCoupon target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'mTxtCoupon' and method 'onViewClicked'");
    target.mTxtCoupon = Utils.castView(view, R.id.txt_action_right, "field 'mTxtCoupon'", TextView.class);
    viewTxtActionRight = view;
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
    UIGetCoupon target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshlayout = null;
    target.mTxtCoupon = null;

    viewTxtActionRight.setOnClickListener(null);
    viewTxtActionRight = null;
  }
}
