/*
 * Connects UIApplyForRefund to its layout. It fills the right-title TextView field and the
 * RecyclerView field, and sends debounced clicks on the title view to onViewClicked. unbind clears
 * both fields and the listener.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIApplyForRefund_ViewBinding implements Unbinder {
  private UIApplyForRefund target;

  private View view2131231853;

  @UiThread
  public UIApplyForRefund_ViewBinding(UIApplyForRefund target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIApplyForRefund_ViewBinding(final UIApplyForRefund target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the txtActionRight field and the click handler, which calls
    // onViewClicked with no argument.
    view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'txtActionRight' and method 'onViewClicked'");
    target.txtActionRight = Utils.castView(view, R.id.txt_action_right, "field 'txtActionRight'", TextView.class);
    view2131231853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIApplyForRefund target = this.target;
    // Rejects a repeated unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtActionRight = null;
    target.recyclerView = null;

    view2131231853.setOnClickListener(null);
    view2131231853 = null;
  }
}
