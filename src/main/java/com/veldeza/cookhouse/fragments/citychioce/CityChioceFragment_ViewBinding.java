/*
 * Binds CityChioceFragment's RecyclerView field to the view with id recyclerView_chioce inside the
 * given root view, and clears that field again on unbind.
 */
package com.veldeza.cookhouse.fragments.citychioce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class CityChioceFragment_ViewBinding implements Unbinder {
  private CityChioceFragment target;

  @UiThread
  public CityChioceFragment_ViewBinding(CityChioceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view found there is not a
    // RecyclerView.
    target.mRecyclerViewChioce = Utils.findRequiredViewAsType(source, R.id.recyclerView_chioce, "field 'mRecyclerViewChioce'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChioceFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewChioce = null;
  }
}
