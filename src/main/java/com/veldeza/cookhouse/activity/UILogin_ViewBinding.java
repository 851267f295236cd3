/*
 * Attaches a UILogin activity to its layout. The two edit texts and the code text are looked up by
 * id under a root view and stored in the activity's fields. The code text, back image and login
 * text all get debouncing click listeners that call the same onViewClicked with the tapped view.
 * unbind nulls the three fields, detaches each listener and throws if the binding was already
 * cleared.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UILogin_ViewBinding implements Unbinder {
  private UILogin target;

  private View viewTvCode;

  /**
   * The back image and the login text have no field in UILogin; these references exist only so
   * unbind can detach their listeners.
   */
  private View viewImgBack;

  private View viewTvLogin;

  @UiThread
  public UILogin_ViewBinding(UILogin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UILogin_ViewBinding(final UILogin target, View source) {
    this.target = target;

    View view;
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'mEtUser'", EditText.class);
    target.mEtUsercode = Utils.findRequiredViewAsType(source, R.id.et_usercode, "field 'mEtUsercode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the view lets onViewClicked tell the three sources apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UILogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target straight after the check makes any later call fail there.
    this.target = null;

    target.mEtUser = null;
    target.mEtUsercode = null;
    target.mTvCode = null;

    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
