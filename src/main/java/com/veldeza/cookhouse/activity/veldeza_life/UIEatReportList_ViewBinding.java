/*
 * Connects UIEatReportList's annotated view fields to the views under a given root and sends
 * clicks on the share, publish and right-action views to its onViewClicked. unbind reverses all of
 * this once. The three clicked views are also kept privately, so their listeners can be removed
 * even after the target's fields are nulled.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

public class UIEatReportList_ViewBinding implements Unbinder {
  private UIEatReportList target;

  /**
   * Each clickable view is held here so unbind can detach its listener.
   */
  private View actionRightView;

  private View flPublishView;

  private View flShareView;

  @UiThread
  public UIEatReportList_ViewBinding(UIEatReportList target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIEatReportList_ViewBinding(final UIEatReportList target, View source) {
    this.target = target;

    View view;
    // Each required view must exist under the root with the expected type, or Butter Knife throws
    // with the quoted field name in its message.
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'mFlShare' and method 'onViewClicked'");
    target.mFlShare = Utils.castView(view, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
    flShareView = view;
    // Debouncing suppresses a rapid second tap before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_publish, "field 'mFlPublish' and method 'onViewClicked'");
    target.mFlPublish = Utils.castView(view, R.id.fl_publish, "field 'mFlPublish'", FrameLayout.class);
    flPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'mTvActionRight' and method 'onViewClicked'");
    target.mTvActionRight = Utils.castView(view, R.id.txt_action_right, "field 'mTvActionRight'", TextView.class);
    actionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIEatReportList target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshlayout = null;
    target.mRecyclerView = null;
    target.mFlShare = null;
    target.mFlPublish = null;
    target.mTvActionRight = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listeners.
    flShareView.setOnClickListener(null);
    flShareView = null;
    flPublishView.setOnClickListener(null);
    flPublishView = null;
    actionRightView.setOnClickListener(null);
    actionRightView = null;
  }
}
