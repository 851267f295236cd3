/*
 * Connects CouponUsableFragment's annotated fields to the views in its layout and sends taps on
 * the no-coupon option to onViewClicked; unbind undoes both.
 */
package com.veldeza.cookhouse.fragments.coupon;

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
import com.veldeza.cookhouse.widget.ExpandLayout;

public class CouponUsableFragment_ViewBinding implements Unbinder {
  private CouponUsableFragment target;

  private View tvUnuseView;

  @UiThread
  public CouponUsableFragment_ViewBinding(final CouponUsableFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails here with an
    // exception that names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_unuse, "field 'mTvUnuse' and method 'onViewClicked'");
    target.mTvUnuse = Utils.castView(view, R.id.tv_unuse, "field 'mTvUnuse'", TextView.class);
    // The view is kept so that unbind can remove its click listener after the fragment's field is
    // cleared.
    tvUnuseView = view;
    // The debouncing listener drops taps that arrive too close together, then forwards the rest to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mExpandLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'mExpandLayout'", ExpandLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponUsableFragment target = this.target;
    // Clearing the target first makes a second unbind call throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPrice = null;
    target.mLlPrice = null;
    target.mTvUnuse = null;
    target.mExpandLayout = null;

    tvUnuseView.setOnClickListener(null);
    tvUnuseView = null;
  }
}
