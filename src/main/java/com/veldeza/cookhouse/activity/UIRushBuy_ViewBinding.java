/*
 * Connects a UIRushBuy screen to its layout. The constructor finds six views by id in the source
 * view, casts each to its expected type and stores it in the screen's fields. It also sends clicks
 * on the left action image to the screen's onViewClick through a debouncing listener, which
 * ignores rapid repeat taps. The one-argument constructor uses the window's decor view as the
 * source. unbind undoes all of this once, nulling the fields and detaching the listener; calling
 * it a second time throws.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.CountDownView;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIRushBuy_ViewBinding implements Unbinder {
  private UIRushBuy target;

  /**
   * Kept so unbind can remove the click listener from the same view it was attached to.
   */
  private View viewImgActionLeft;

  @UiThread
  public UIRushBuy_ViewBinding(UIRushBuy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIRushBuy_ViewBinding(final UIRushBuy target, View source) {
    this.target = target;

    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_rush_buy_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_rush_buy, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_rush_buy, "field 'mRecyclerView'", RecyclerView.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountdownView'", CountDownView.class);
    target.mTvOverTag = Utils.findRequiredViewAsType(source, R.id.tv_over_tag, "field 'mTvOverTag'", TextView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_rush_buy, "field 'mRefreshlayout'", RefreshLayout.class);
    View view;
    // Only a click handler is bound here and no field receives this view, so it is found without a
    // type cast.
    view = Utils.findRequiredView(source, R.id.img_action_left, "method 'onViewClick'");
    viewImgActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIRushBuy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mCountdownView = null;
    target.mTvOverTag = null;
    target.mRefreshlayout = null;

    viewImgActionLeft.setOnClickListener(null);
    viewImgActionLeft = null;
  }
}
