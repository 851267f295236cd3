/*
 * Generated ButterKnife binding that finds the UIDistributionSite screen's views by id, stores
 * them in the activity's fields, wires two click handlers, and undoes all of this in unbind. The
 * constructor must run after the activity's layout is set, because every lookup is required and
 * fails if the id is missing or the view has the wrong type. The two clickable views are also kept
 * here, so unbind can remove their listeners after the activity's fields are cleared. unbind may
 * be called only once.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIDistributionSite_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private UIDistributionSite target;

  /**
   * Kept apart from the activity's field so its click listener can still be removed in unbind
   * after that field is nulled.
   */
  private View viewBtSite;

  /**
   * Plays the same role as viewBtSite, for the right-hand action text.
   */
  private View viewTxtActionRight;

  @UiThread
  public UIDistributionSite_ViewBinding(UIDistributionSite target) {
    // Searches from the window's decor view, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIDistributionSite_ViewBinding(final UIDistributionSite target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id throws at bind time, and the message names both the field and
    // the handler method.
    view = Utils.findRequiredView(source, R.id.bt_site, "field 'btSite' and method 'onViewClicked'");
    target.btSite = Utils.castView(view, R.id.bt_site, "field 'btSite'", Button.class);
    viewBtSite = view;
    // The debounced listener passes the clicked view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.linearLayout_empty, "field 'linearLayoutEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'txtActionRight' and method 'onViewClicked'");
    target.txtActionRight = Utils.castView(view, R.id.txt_action_right, "field 'txtActionRight'", TextView.class);
    viewTxtActionRight = view;
    // This one calls the no-argument onViewClicked overload, so that handler is not told which
    // view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvExceed = Utils.findRequiredViewAsType(source, R.id.tv_exceed, "field 'tvExceed'", TextView.class);
    target.rvLoseEfficacy = Utils.findRequiredViewAsType(source, R.id.rv_lose_efficacy, "field 'rvLoseEfficacy'", RecyclerView.class);
    target.svConceal = Utils.findRequiredViewAsType(source, R.id.sv_conceal, "field 'svConceal'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIDistributionSite target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSite = null;
    target.linearLayoutEmpty = null;
    target.txtActionRight = null;
    target.tvExceed = null;
    target.rvLoseEfficacy = null;
    target.svConceal = null;

    // Detaching the listeners stops the views from keeping references back to the activity.
    viewBtSite.setOnClickListener(null);
    viewBtSite = null;
    viewTxtActionRight.setOnClickListener(null);
    viewTxtActionRight = null;
  }
}
