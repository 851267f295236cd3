/*
 * Connects UINickname's name field and clear icon by id. Clicks on both the clear icon and the
 * save button go to the single onViewClicked handler. unbind removes all of these bindings.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UINickname_ViewBinding implements Unbinder {
  private UINickname target;

  /**
   * Each clickable view is kept in its own field so that unbind can clear its listener.
   */
  private View view2131231016;

  private View view2131231749;

  @UiThread
  public UINickname_ViewBinding(UINickname target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UINickname_ViewBinding(final UINickname target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    // The clear icon is both an injected field and a click source. It is found once, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onViewClicked'");
    target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131231749 = view;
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
    UINickname target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mImgDelete = null;

    // Both listeners are detached, because each one holds the activity through target.
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131231749.setOnClickListener(null);
    view2131231749 = null;
  }
}
