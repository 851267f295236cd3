/*
 * Connects UITryEatSignUp's annotated fields and its click handler to the layout. The constructor
 * looks up each view by id and assigns it to the target's field. For the four clickable ids it
 * also installs a debouncing listener that forwards the click to onClickView. The one-argument
 * constructor searches the activity's decor view, so it must run after the content view is set.
 * unbind reverses all of this and may be called only once.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.ExpandableTextView;

public class UITryEatSignUp_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses the null to detect a repeated call.
   */
  private UITryEatSignUp target;

  /**
   * These four views are kept only so that unbind can detach their listeners.
   */
  private View queryStoreView;
  private View registrationView;
  private View rightView;
  private View shareView;

  @UiThread
  public UITryEatSignUp_ViewBinding(UITryEatSignUp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UITryEatSignUp_ViewBinding(final UITryEatSignUp target, View source) {
    this.target = target;

    View view;
    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_try_eat_img, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_try_eat_title, "field 'mTitle'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_try_eat_duration, "field 'mDuration'", TextView.class);
    target.mJoinStore = Utils.findRequiredViewAsType(source, R.id.tv_try_eat_join_stroe, "field 'mJoinStore'", TextView.class);
    // The query-store view is both a field and a click target. It is looked up once, cast into the
    // field and kept for unbind; the lookup fails with an exception when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_try_eat_query_store, "field 'mQueryStore' and method 'onClickView'");
    target.mQueryStore = Utils.castView(view, R.id.tv_try_eat_query_store, "field 'mQueryStore'", TextView.class);
    queryStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.tv_try_eat_quantity, "field 'mQuantity'", TextView.class);
    target.mCost = Utils.findRequiredViewAsType(source, R.id.tv_try_eat_cost, "field 'mCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_try_eat_registration, "field 'mRegistration' and method 'onClickView'");
    target.mRegistration = Utils.castView(view, R.id.tv_try_eat_registration, "field 'mRegistration'", TextView.class);
    registrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'mRight' and method 'onClickView'");
    target.mRight = Utils.castView(view, R.id.txt_action_right, "field 'mRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_expandable, "field 'mDes'", ExpandableTextView.class);
    // The share view has no field, only a listener, so shareView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_eat_share, "method 'onClickView'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UITryEatSignUp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views so that any second unbind call hits the check above
    // and throws.
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
    target.mDuration = null;
    target.mJoinStore = null;
    target.mQueryStore = null;
    target.mQuantity = null;
    target.mCost = null;
    target.mRegistration = null;
    target.mRight = null;
    target.mDes = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the activity.
    queryStoreView.setOnClickListener(null);
    queryStoreView = null;
    registrationView.setOnClickListener(null);
    registrationView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
