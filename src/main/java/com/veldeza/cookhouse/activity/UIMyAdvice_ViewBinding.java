/*
 * Wires UIMyAdvice's recycler and refresh views by id and routes clicks on the title's right
 * action to onViewClick. unbind undoes both.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIMyAdvice_ViewBinding implements Unbinder {
  private UIMyAdvice target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131231853;

  @UiThread
  public UIMyAdvice_ViewBinding(UIMyAdvice target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIMyAdvice_ViewBinding(final UIMyAdvice target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_action_right, "method 'onViewClick'");
    view2131231853 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, whose doClick forwards the
    // clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIMyAdvice target = this.target;
    // Throws on a second unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshlayout = null;

    // Removing the listener drops the reference to the activity that it captured through target.
    view2131231853.setOnClickListener(null);
    view2131231853 = null;
  }
}
