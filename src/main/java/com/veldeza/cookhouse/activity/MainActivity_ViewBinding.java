/*
 * Finds MainActivity's frame container, tab radio group, cart badge and cart button under a root
 * view and stores them in the activity's fields. Each of the five tab buttons gets its own
 * debouncing listener, and every listener calls the same onViewClicked, which tells the tabs apart
 * by the clicked view. The fields are set in the constructor, before any click can arrive. unbind
 * reverses all of this exactly once.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.widget.MyRadioGroup;

/**
 * Binds MainActivity's tab host views and routes the five tab buttons to onViewClicked. The view
 * fields keep those buttons so unbind can detach their listeners.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind call is detected.
   */
  private MainActivity target;

  private View viewMainBuyer;

  private View viewMainHome;

  private View viewMainLife;

  private View viewMainList;

  private View viewMainMy;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With the window's decor view as the root, the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or if the view is not a FrameLayout, so a broken
    // layout fails at binding time rather than at first use.
    target.mFlMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'mFlMain'", FrameLayout.class);
    target.mRgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRgMain'", MyRadioGroup.class);
    target.mBuyerNum = Utils.findRequiredViewAsType(source, R.id.tv_buyer_num, "field 'mBuyerNum'", TextView.class);
    // The description names both the field and the method, so a missing view's exception says what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.rb_main_buyer, "field 'mBuyerButton' and method 'onViewClicked'");
    target.mBuyerButton = Utils.castView(view, R.id.rb_main_buyer, "field 'mBuyerButton'", RadioButton.class);
    viewMainBuyer = view;
    // A debouncing listener ignores a second click until the reset it posts to the main thread has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Home, life, list and my have no activity field; the view is only kept here so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.rb_main_home, "method 'onViewClicked'");
    viewMainHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_life, "method 'onViewClicked'");
    viewMainLife = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_list, "method 'onViewClicked'");
    viewMainList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_my, "method 'onViewClicked'");
    viewMainMy = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity is released even if a later step throws.
    this.target = null;

    target.mFlMain = null;
    target.mRgMain = null;
    target.mBuyerNum = null;
    target.mBuyerButton = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewMainBuyer.setOnClickListener(null);
    viewMainBuyer = null;
    viewMainHome.setOnClickListener(null);
    viewMainHome = null;
    viewMainLife.setOnClickListener(null);
    viewMainLife = null;
    viewMainList.setOnClickListener(null);
    viewMainList = null;
    viewMainMy.setOnClickListener(null);
    viewMainMy = null;
  }
}
