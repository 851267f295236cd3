/*
 * Finds the join-store list's RecyclerView, logo ImageView and title TextView by id and stores
 * them in the activity's fields. With no source view given, the window's decor view is used as the
 * root. unbind nulls those fields and the stored target, so it works once and a second call throws
 * IllegalStateException.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIJoinStoreList_ViewBinding implements Unbinder {
  private UIJoinStoreList target;

  @UiThread
  public UIJoinStoreList_ViewBinding(UIJoinStoreList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIJoinStoreList_ViewBinding(UIJoinStoreList target, View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is absent, rather than leaving a null field to fail
    // later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_join_store_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_join_store_list_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIJoinStoreList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mImg = null;
    target.mTitle = null;
  }
}
