/*
 * Connects UIActivityList's annotated fields and click handler to the views in its layout, then
 * releases them again. The constructor looks up each required view by id, casts it and assigns it
 * to the activity field. For the four clickable views it also attaches a listener that forwards to
 * onViewClicked, and keeps those views so unbind can detach them. unbind clears all fields and
 * listeners and may run only once per binding.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIActivityList_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null marks a binding already released.
   */
  private UIActivityList target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View tvDefaultView;
  private View tvVolumView;
  private View imgRightView;
  private View llPriceView;

  @UiThread
  public UIActivityList_ViewBinding(UIActivityList target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIActivityList_ViewBinding(final UIActivityList target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the given description if the id is missing or the view has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'mTvDefault' and method 'onViewClicked'");
    target.mTvDefault = Utils.castView(view, R.id.tv_default, "field 'mTvDefault'", TextView.class);
    tvDefaultView = view;
    // The debouncing listener drops rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volum, "field 'mTvVolum' and method 'onViewClicked'");
    target.mTvVolum = Utils.castView(view, R.id.tv_volum, "field 'mTvVolum'", TextView.class);
    tvVolumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener; price taps are handled on ll_price instead.
    target.mTvPrece = Utils.findRequiredViewAsType(source, R.id.tv_prece, "field 'mTvPrece'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'mImgRight' and method 'onViewClicked'");
    target.mImgRight = Utils.castView(view, R.id.img_right, "field 'mImgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'mImgPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'mLlPrice' and method 'onViewClicked'");
    target.mLlPrice = Utils.castView(view, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtTitleNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_buyer_num, "field 'mTxtTitleNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIActivityList target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree.
    target.mRecyclerView = null;
    target.mRefreshlayout = null;
    target.mTvDefault = null;
    target.mTvVolum = null;
    target.mTvPrece = null;
    target.mTvTag = null;
    target.mImgRight = null;
    target.mImgPrice = null;
    target.mLlPrice = null;
    target.mTxtTitleNumber = null;

    // Listeners are removed before the views are dropped, so the activity is no longer reachable
    // through them.
    tvDefaultView.setOnClickListener(null);
    tvDefaultView = null;
    tvVolumView.setOnClickListener(null);
    tvVolumView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
  }
}
