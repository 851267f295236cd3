/*
 * Generated ButterKnife binding for UIDistribution. It finds the state text, hint, phone icon,
 * phone text and state list by id and assigns them to the activity's fields. Taps on the phone
 * icon and on the phone text go to the same onViewClicked(View) handler. The one-argument
 * constructor searches the window's decor view, so the layout must be in place first. unbind
 * clears the fields and both listeners, and throws if it is called again.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIDistribution_ViewBinding implements Unbinder {
  private UIDistribution target;

  /**
   * Held here so unbind can remove its listener after the activity field has been nulled.
   */
  private View viewImgPhone;

  private View viewTvPhone;

  @UiThread
  public UIDistribution_ViewBinding(UIDistribution target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIDistribution_ViewBinding(final UIDistribution target, View source) {
    this.target = target;

    View view;
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // Both phone views share one handler, which has to tell them apart by the passed view's id.
    view = Utils.findRequiredView(source, R.id.img_phone, "field 'imgPhone' and method 'onViewClicked'");
    target.imgPhone = Utils.castView(view, R.id.img_phone, "field 'imgPhone'", ImageView.class);
    viewImgPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvState = Utils.findRequiredViewAsType(source, R.id.rv_state, "field 'rvState'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIDistribution target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvState = null;
    target.tvHint = null;
    target.imgPhone = null;
    target.tvPhone = null;
    target.rvState = null;

    // Removing the listeners drops the anonymous classes that still hold the activity as target.
    viewImgPhone.setOnClickListener(null);
    viewImgPhone = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
  }
}
