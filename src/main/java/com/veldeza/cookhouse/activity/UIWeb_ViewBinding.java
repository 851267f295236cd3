/*
 * Butter Knife binding for UIWeb: the constructor finds the four required views under a root view,
 * assigns them to the activity's fields, and routes clicks on img_right and fl_cart to onClickView
 * through debouncing listeners. unbind clears those fields and listeners, and the binding cannot
 * be cleared twice.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIWeb_ViewBinding implements Unbinder {
  private UIWeb target;

  private View imgRightView;
  private View flCartView;

  @UiThread
  public UIWeb_ViewBinding(UIWeb target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIWeb_ViewBinding(final UIWeb target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    // A required lookup throws if the id is missing from the layout; the message names the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'mIvRight' and method 'onClickView'");
    target.mIvRight = Utils.castView(view, R.id.img_right, "field 'mIvRight'", ImageView.class);
    imgRightView = view;
    // A debouncing listener ignores rapid repeat taps before forwarding to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cart, "field 'mFlCart' and method 'onClickView'");
    target.mFlCart = Utils.castView(view, R.id.fl_cart, "field 'mFlCart'", FrameLayout.class);
    flCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIWeb target = this.target;
    // A second unbind throws, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mIvRight = null;
    target.mFlCart = null;
    target.mTvNumber = null;

    // Removing the listeners stops them from holding a reference to the activity after unbind.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    flCartView.setOnClickListener(null);
    flCartView = null;
  }
}
