/*
 * Binds the views and the click handler that UIFiltOrder declares to views under a given root, and
 * undoes this in unbind. The constructor finds each required view by id, checks its type, and
 * stores it in the activity's field. The four clickable views also get a listener that forwards to
 * onViewClicked, and they are kept here so unbind can remove those listeners. unbind clears every
 * field and listener, and throws if it is called a second time.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIFiltOrder_ViewBinding implements Unbinder {
  private UIFiltOrder target;

  /**
   * These references are kept only so unbind can remove the click listeners.
   */
  private View tvDefaultView;
  private View tvVolumView;
  private View imgRightView;
  private View llPriceView;

  @UiThread
  public UIFiltOrder_ViewBinding(UIFiltOrder target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before binding, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIFiltOrder_ViewBinding(final UIFiltOrder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The text
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
    target.mTvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_buyer_num, "field 'mTvTitleNum'", TextView.class);
    View view;
    // Each clickable view is found once, then cast into its field and also stored locally for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'mTvDefault' and method 'onViewClicked'");
    target.mTvDefault = Utils.castView(view, R.id.tv_default, "field 'mTvDefault'", TextView.class);
    tvDefaultView = view;
    // The debouncing listener drops quick repeat clicks before forwarding a click to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volum, "field 'mTvVolum' and method 'onViewClicked'");
    target.mTvVolum = Utils.castView(view, R.id.tv_volum, "field 'mTvVolum'", TextView.class);
    tvVolumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPrece = Utils.findRequiredViewAsType(source, R.id.tv_prece, "field 'mTvPrece'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'mImgRight' and method 'onViewClicked'");
    target.mImgRight = Utils.castView(view, R.id.img_right, "field 'mImgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'mImgPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'mLlPrice' and method 'onViewClicked'");
    target.mLlPrice = Utils.castView(view, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'mEditSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIFiltOrder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshlayout = null;
    target.mTvTitleNum = null;
    target.mTvDefault = null;
    target.mTvVolum = null;
    target.mTvPrece = null;
    target.mImgRight = null;
    target.mImgPrice = null;
    target.mLlPrice = null;
    target.mEditSearch = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click classes.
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
