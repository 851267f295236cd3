/*
 * Takes UIStoreList's views from a root view and writes them into the activity's fields. The
 * one-argument constructor uses the window's decor view as that root, and each required lookup
 * throws if its view is missing or has another type. unbind clears every field and detaches both
 * click listeners. After that the binding is spent, and a second unbind throws.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

/**
 * Binds UIStoreList's lists and texts, and routes "locate again" and "type an address" to
 * onViewClicked. The view fields keep those two so unbind can detach their listeners.
 */
public class UIStoreList_ViewBinding implements Unbinder {
  private UIStoreList target;

  /**
   * The raw views are kept apart from the activity's typed fields so unbind can still reach them
   * to remove the listeners after those fields are nulled.
   */
  private View viewAnewLocation;

  private View viewWriteAddress;

  @UiThread
  public UIStoreList_ViewBinding(UIStoreList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIStoreList_ViewBinding(final UIStoreList target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.rvHistoryAddress = Utils.findRequiredViewAsType(source, R.id.rv_history_address, "field 'rvHistoryAddress'", RecyclerView.class);
    target.rvNearbyAddress = Utils.findRequiredViewAsType(source, R.id.rv_nearby_address, "field 'rvNearbyAddress'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvNearShop = Utils.findRequiredViewAsType(source, R.id.tv_near_shop, "field 'tvNearShop'", TextView.class);
    // One lookup serves both the typed field and the listener; castView throws if the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.anew_location, "field 'anewLocation' and method 'onViewClicked'");
    target.anewLocation = Utils.castView(view, R.id.anew_location, "field 'anewLocation'", TextView.class);
    viewAnewLocation = view;
    // A DebouncingOnClickListener drops a click that arrives right after another, so a quick
    // double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_address, "field 'writeAddress' and method 'onViewClicked'");
    target.writeAddress = Utils.castView(view, R.id.write_address, "field 'writeAddress'", TextView.class);
    viewWriteAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNearbyShop = Utils.findRequiredViewAsType(source, R.id.ll_nearby_shop, "field 'llNearbyShop'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIStoreList target = this.target;
    // Clearing target first marks the binding as spent, so a repeated unbind fails loudly instead
    // of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.rvHistoryAddress = null;
    target.rvNearbyAddress = null;
    target.tvHint = null;
    target.tvNearShop = null;
    target.anewLocation = null;
    target.writeAddress = null;
    target.llNearbyShop = null;
    target.llHistory = null;

    // The views can outlive this binding; removing their listeners stops them holding on to the
    // activity through the target.
    viewAnewLocation.setOnClickListener(null);
    viewAnewLocation = null;
    viewWriteAddress.setOnClickListener(null);
    viewWriteAddress = null;
  }
}
