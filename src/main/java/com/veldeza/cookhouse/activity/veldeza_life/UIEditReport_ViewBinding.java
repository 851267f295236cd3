/*
 * Connects UIEditReport's experience input, its two RecyclerViews and its commit text to the views
 * under a given root. A tap on the commit view is sent to the target's onViewClicked. unbind
 * clears the fields and the listener once, and throws on any later call.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIEditReport_ViewBinding implements Unbinder {
  private UIEditReport target;

  /**
   * Kept so unbind can remove the commit listener after the target's field is nulled.
   */
  private View commitView;

  @UiThread
  public UIEditReport_ViewBinding(UIEditReport target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIEditReport_ViewBinding(final UIEditReport target, View source) {
    this.target = target;

    View view;
    target.mEtExperience = Utils.findRequiredViewAsType(source, R.id.et_experience, "field 'mEtExperience'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The grade list is looked up by the id rey_grade, which differs from the rcy_grade used in
    // the report list header.
    target.mGradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rey_grade, "field 'mGradeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    // The debouncing listener suppresses rapid repeat taps on commit.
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
    UIEditReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtExperience = null;
    target.mRecycler = null;
    target.mGradeRecyclerView = null;
    target.mTvCommit = null;

    // Removing the listener drops the view's reference to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
