/*
 * Butter Knife binding that looks up the fragment's RecyclerView in its inflated layout and nulls
 * the field again in unbind, which may run only once.
 */
package com.veldeza.cookhouse.fragments.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class WalletPayFragment_ViewBinding implements Unbinder {
  private WalletPayFragment target;

  @UiThread
  public WalletPayFragment_ViewBinding(WalletPayFragment target, View source) {
    this.target = target;

    // Fails at once if the layout has no recycler_view of type RecyclerView, rather than leaving
    // mRecyclerView null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
