/*
 * Binds UICodeRecharge's code field, clear icon and exchange button to its fields, and sends
 * clicks on the icon and the button to onClickView. Lookups fail at bind time if an id is missing
 * from the layout. unbind may run only once: it nulls the three fields, removes both listeners so
 * the views stop holding the activity, and drops the target.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UICodeRecharge_ViewBinding implements Unbinder {
  private UICodeRecharge target;

  private View viewIvClear;

  private View viewTvExchange;

  @UiThread
  public UICodeRecharge_ViewBinding(UICodeRecharge target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UICodeRecharge_ViewBinding(final UICodeRecharge target, View source) {
    this.target = target;

    View view;
    target.mEtExchangeCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'mEtExchangeCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClickView'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    // Debouncing drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onClickView'");
    target.mTvExchange = Utils.castView(view, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    viewTvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UICodeRecharge target = this.target;
    // A repeated unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtExchangeCode = null;
    target.mIvClear = null;
    target.mTvExchange = null;

    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
  }
}
