/*
 * Binds UIWallet's annotated view fields to views found under a root view and routes clicks on
 * five views to onViewClicked through ButterKnife's debouncing listener. Each clickable view is
 * also kept in a field of its own so unbind can detach its listener later. The one-argument
 * constructor uses the activity's decor view as the root. unbind sets every bound field and
 * listener to null and may run only once.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIWallet_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null state is what makes a second unbind throw.
   */
  private UIWallet target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View view2131231733;

  private View view2131231732;

  private View view2131231644;

  private View view2131231534;

  private View view2131231853;

  @UiThread
  public UIWallet_ViewBinding(UIWallet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIWallet_ViewBinding(final UIWallet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or the view has another type, so the layout and field types must agree.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mEtRechargeMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'mEtRechargeMoney'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvWalletHuiyuanPrice = Utils.findRequiredViewAsType(source, R.id.tv_wallet_huiyuan_price, "field 'mTvWalletHuiyuanPrice'", TextView.class);
    target.mRlWalletHuiyuanWanning = Utils.findRequiredViewAsType(source, R.id.rl_wallet_huiyuan_wanning, "field 'mRlWalletHuiyuanWanning'", RelativeLayout.class);
    // This view is both a bound field and a click source, so it is found untyped first, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_member_rights, "field 'mTvMemberRights' and method 'onViewClicked'");
    target.mTvMemberRights = Utils.castView(view, R.id.tv_member_rights, "field 'mTvMemberRights'", TextView.class);
    view2131231644 = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a rapid double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMemberDredge = Utils.findRequiredViewAsType(source, R.id.tv_member_dredge, "field 'mTvMemberDredge'", TextView.class);
    target.llActivityRootView = Utils.findRequiredViewAsType(source, R.id.ll_activityRootView, "field 'llActivityRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    view2131231732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_action_right, "method 'onViewClicked'");
    view2131231853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_charge, "method 'onViewClicked'");
    view2131231534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_intr, "method 'onViewClicked'");
    view2131231733 = view;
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
    UIWallet target = this.target;
    // A second call fails here with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrice = null;
    target.mEtRechargeMoney = null;
    target.mRecyclerView = null;
    target.mTvWalletHuiyuanPrice = null;
    target.mRlWalletHuiyuanWanning = null;
    target.mTvMemberRights = null;
    target.mTvMemberDredge = null;
    target.llActivityRootView = null;

    // Clearing the listeners stops these views from holding the activity through their callbacks.
    view2131231644.setOnClickListener(null);
    view2131231644 = null;
    view2131231732.setOnClickListener(null);
    view2131231732 = null;
    view2131231853.setOnClickListener(null);
    view2131231853 = null;
    view2131231534.setOnClickListener(null);
    view2131231534 = null;
    view2131231733.setOnClickListener(null);
    view2131231733 = null;
  }
}
