/*
 * Binds UIPublishPart's text field, image list and commit button from a view tree and routes
 * clicks on the commit button to onViewClicked through a debouncing listener. unbind clears those
 * fields and the listener and may run only once per binding.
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

public class UIPublishPart_ViewBinding implements Unbinder {
  private UIPublishPart target;

  /**
   * Holds the commit button so unbind can remove its click listener.
   */
  private View view2131231536;

  @UiThread
  public UIPublishPart_ViewBinding(UIPublishPart target) {
    // With no source given, the activity's decor view is searched for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIPublishPart_ViewBinding(final UIPublishPart target, View source) {
    this.target = target;

    View view;
    target.mEtExperience = Utils.findRequiredViewAsType(source, R.id.et_experience, "field 'mEtExperience'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // findRequiredView throws if the layout has no tv_commit. The same view is then cast for the
    // field and used for the click handler.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    view2131231536 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled, so a double tap does not publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UIPublishPart target = this.target;
    // A second unbind throws because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtExperience = null;
    target.mRecycler = null;
    target.mTvCommit = null;

    view2131231536.setOnClickListener(null);
    view2131231536 = null;
  }
}
