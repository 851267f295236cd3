/*
 * Connects UIAdvice to its layout. It looks up the four view fields by id and sends clicks on the
 * submit view and the right-title view to onViewClicked, through DebouncingOnClickListener. unbind
 * reverses all of this: it nulls the fields, detaches the listeners and drops the target.
 */
package com.veldeza.cookhouse.activity;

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

public class UIAdvice_ViewBinding implements Unbinder {
  private UIAdvice target;

  /**
   * The two view fields keep the submit and right-title views so that unbind can remove their
   * click listeners.
   */
  private View view2131231536;

  private View view2131231853;

  @UiThread
  public UIAdvice_ViewBinding(UIAdvice target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIAdvice_ViewBinding(final UIAdvice target, View source) {
    this.target = target;

    View view;
    // Each view is found by id and cast to its field's type; the text names the field.
    target.mEtAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'mEtAdvice'", EditText.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'mTvNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_advise, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerView_type, "field 'mRecyclerViewType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131231536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_action_right, "method 'onViewClicked'");
    view2131231853 = view;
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
    UIAdvice target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAdvice = null;
    target.mTvNumber = null;
    target.mRecyclerView = null;
    target.mRecyclerViewType = null;

    view2131231536.setOnClickListener(null);
    view2131231536 = null;
    view2131231853.setOnClickListener(null);
    view2131231853 = null;
  }
}
