/*
 * Connects a UISearch screen to its layout. It finds six views by id in the source view, casts
 * each to the field's declared type and assigns it. Clicks on the back image and on the delete
 * text both go to the screen's onViewClicked through debouncing listeners. The one-argument
 * constructor binds against the window's decor view. unbind nulls every field and removes both
 * listeners; calling it again throws IllegalStateException.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.flowlayout.TagFlowLayout;

public class UISearch_ViewBinding implements Unbinder {
  private UISearch target;

  /**
   * The two clickable views are held so unbind can detach their listeners.
   */
  private View viewImgActionLeft;

  private View viewTvSearchDelete;

  @UiThread
  public UISearch_ViewBinding(UISearch target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UISearch_ViewBinding(final UISearch target, View source) {
    this.target = target;

    View view;
    // These two views need both a field and a click handler, so each is found once, stored and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.img_action_left, "field 'mImgActionLeft' and method 'onViewClicked'");
    target.mImgActionLeft = Utils.castView(view, R.id.img_action_left, "field 'mImgActionLeft'", ImageView.class);
    viewImgActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlowHot = Utils.findRequiredViewAsType(source, R.id.tag_hot, "field 'mFlowHot'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_delete, "field 'mTvSearchDelete' and method 'onViewClicked'");
    target.mTvSearchDelete = Utils.castView(view, R.id.tv_search_delete, "field 'mTvSearchDelete'", TextView.class);
    viewTvSearchDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlowHistory = Utils.findRequiredViewAsType(source, R.id.tag_history, "field 'mFlowHistory'", TagFlowLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'mSearch'", EditText.class);
    target.mLinHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLinHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UISearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the null check above instead of clearing
    // the fields again.
    this.target = null;

    target.mImgActionLeft = null;
    target.mFlowHot = null;
    target.mTvSearchDelete = null;
    target.mFlowHistory = null;
    target.mSearch = null;
    target.mLinHistory = null;

    viewImgActionLeft.setOnClickListener(null);
    viewImgActionLeft = null;
    viewTvSearchDelete.setOnClickListener(null);
    viewTvSearchDelete = null;
  }
}
