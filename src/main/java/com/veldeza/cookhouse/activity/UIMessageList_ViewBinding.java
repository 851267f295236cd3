/*
 * Binds the two views that UIMessageList injects by id, and clears them again in unbind.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIMessageList_ViewBinding implements Unbinder {
  private UIMessageList target;

  @UiThread
  public UIMessageList_ViewBinding(UIMessageList target) {
    // Uses the window's decor view as the root under which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIMessageList_ViewBinding(UIMessageList target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to the field's type.
    // The quoted text names the field in the error raised when the view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIMessageList target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshlayout = null;
  }
}
