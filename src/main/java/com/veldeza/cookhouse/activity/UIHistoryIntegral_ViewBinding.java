/*
 * Binds a UIHistoryIntegral activity to its layout. It looks up the list, the refresh layout and
 * the empty-state image and text by id under a root view and stores them in the activity's fields.
 * There are no click handlers; unbind just nulls the four fields and throws if called again.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIHistoryIntegral_ViewBinding implements Unbinder {
  private UIHistoryIntegral target;

  @UiThread
  public UIHistoryIntegral_ViewBinding(UIHistoryIntegral target) {
    // Defaults the search root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIHistoryIntegral_ViewBinding(UIHistoryIntegral target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, and the message
    // names the field.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_History, "field 'rvHistory'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIHistoryIntegral target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
    target.mRefreshlayout = null;
    target.imgEmpty = null;
    target.tvEmpty = null;
  }
}
