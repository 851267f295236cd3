/*
 * Connects the UIApplyRefund screen to its layout. The constructor looks up each widget by
 * resource id, stores it in the matching field of the target, and attaches click listeners that
 * forward to the target's onViewClicked methods. Every lookup is required, so a missing id or a
 * widget of the wrong class fails during construction instead of leaving a null field for later.
 * Views that received a listener are also kept in private fields, so that unbind can null the
 * target's fields, detach each listener and release those views. Construct once after the layout
 * is set, and call unbind once at teardown.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

/**
 * Holds the activity and the clickable views between construction and unbind; after unbind the
 * instance is spent and cannot be reused.
 */
public class UIApplyRefund_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a second call.
   */
  private UIApplyRefund target;

  /**
   * Each of these six references a view that was given a click listener, kept only so unbind can
   * remove it; views without listeners are not tracked here.
   */
  private View tvStateSelectView;
  private View tvTypeSelectView;
  private View tvCauseSelectView;
  private View imgDeleteView;
  private View imgAddView;
  private View buttonPutInView;

  @UiThread
  public UIApplyRefund_ViewBinding(UIApplyRefund target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIApplyRefund_ViewBinding(final UIApplyRefund target, View source) {
    // Both constructors end up here; source can be any view whose subtree holds every id looked up
    // below.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.tvQuota = Utils.findRequiredViewAsType(source, R.id.tv_quota, "field 'tvQuota'", TextView.class);
    target.shopSeekbar = Utils.findRequiredViewAsType(source, R.id.shop_seekbar, "field 'shopSeekbar'", SeekBar.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopSpec = Utils.findRequiredViewAsType(source, R.id.shop_spec, "field 'shopSpec'", TextView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shopPrice'", TextView.class);
    target.shopNum = Utils.findRequiredViewAsType(source, R.id.shop_num, "field 'shopNum'", TextView.class);
    // Clickable views are found first as a plain View and then cast, so the same reference can be
    // stored for unbind and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_state_select, "field 'tvStateSelect' and method 'onViewClicked'");
    target.tvStateSelect = Utils.castView(view, R.id.tv_state_select, "field 'tvStateSelect'", TextView.class);
    tvStateSelectView = view;
    // The debouncing listener filters rapid repeat taps; because state, type, cause, delete and
    // add all call the same onViewClicked(View), the target must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    // Bound as a plain View with no class check, unlike the typed lookups around it.
    target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
    view = Utils.findRequiredView(source, R.id.tv_type_select, "field 'tvTypeSelect' and method 'onViewClicked'");
    target.tvTypeSelect = Utils.castView(view, R.id.tv_type_select, "field 'tvTypeSelect'", TextView.class);
    tvTypeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.viewType = Utils.findRequiredView(source, R.id.view_type, "field 'viewType'");
    view = Utils.findRequiredView(source, R.id.tv_cause_select, "field 'tvCauseSelect' and method 'onViewClicked'");
    target.tvCauseSelect = Utils.castView(view, R.id.tv_cause_select, "field 'tvCauseSelect'", TextView.class);
    tvCauseSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNumcount = Utils.findRequiredViewAsType(source, R.id.tv_numcount, "field 'tvNumcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'tvMaxPrice'", TextView.class);
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'tvShopPrice'", TextView.class);
    target.llSeekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'llSeekbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_put_in, "field 'buttonPutIn' and method 'onViewClicked'");
    target.buttonPutIn = Utils.castView(view, R.id.button_put_in, "field 'buttonPutIn'", Button.class);
    buttonPutInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other five listeners, the submit button calls the no-argument onViewClicked,
        // so this is the one click that does not pass the view.
        target.onViewClicked();
      }
    });
    target.tvMast = Utils.findRequiredViewAsType(source, R.id.tv_mast, "field 'tvMast'", TextView.class);
    target.tvShopMin = Utils.findRequiredViewAsType(source, R.id.tv_shop_min, "field 'tvShopMin'", TextView.class);
  }

  /**
   * Runs at most once; a second call throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    UIApplyRefund target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees null and throws.
    this.target = null;

    target.mEtTitle = null;
    target.mRecycler = null;
    target.tvQuota = null;
    target.shopSeekbar = null;
    target.imgView = null;
    target.shopName = null;
    target.shopSpec = null;
    target.shopPrice = null;
    target.shopNum = null;
    target.tvStateSelect = null;
    target.llState = null;
    target.viewState = null;
    target.tvTypeSelect = null;
    target.llType = null;
    target.viewType = null;
    target.tvCauseSelect = null;
    target.imgDelete = null;
    target.tvNumcount = null;
    target.imgAdd = null;
    target.tvMaxPrice = null;
    target.tvShopPrice = null;
    target.llSeekbar = null;
    target.buttonPutIn = null;
    target.tvMast = null;
    target.tvShopMin = null;

    // Listeners are removed because each anonymous listener captures the activity; a view that
    // outlives unbind would otherwise keep the activity reachable.
    tvStateSelectView.setOnClickListener(null);
    tvStateSelectView = null;
    tvTypeSelectView.setOnClickListener(null);
    tvTypeSelectView = null;
    tvCauseSelectView.setOnClickListener(null);
    tvCauseSelectView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    buttonPutInView.setOnClickListener(null);
    buttonPutInView = null;
  }
}
