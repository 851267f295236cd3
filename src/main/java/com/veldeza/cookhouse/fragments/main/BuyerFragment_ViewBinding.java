/*
 * Binds views from BuyerFragment's layout into its fields and sends clicks on seven of them to its
 * single onViewClicked method; unbind undoes both. The constructor finds each view by id in the
 * given root, casts it to the field's type and stores it on the fragment. For each clickable view
 * it also keeps the view in a private field so unbind can later remove the listener. Every
 * listener calls the same method, so the fragment tells the views apart by the View it receives.
 * unbind may run once; a second call throws.
 */
package com.veldeza.cookhouse.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class BuyerFragment_ViewBinding implements Unbinder {
  private BuyerFragment target;

  /**
   * Each View field like this one exists only so unbind can clear the listener set on it. The
   * fragment never sees these fields.
   */
  private View viewTvApply;

  private View viewImgLeft;

  private View viewImgLeftEdit;

  private View viewTxtActionRight;

  private View viewTvCollection;

  private View viewTvDelete;

  private View viewImgActionRight;

  @UiThread
  public BuyerFragment_ViewBinding(final BuyerFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCheckall = Utils.findRequiredViewAsType(source, R.id.tv_checkall, "field 'mTvCheckall'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClicked'");
    // castView throws if the view found under tv_apply is not a TextView, so the layout and the
    // field type must agree.
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    viewTvApply = view;
    // DebouncingOnClickListener drops a click that arrives before its shared flag is reset on the
    // main thread, so two quick taps, even on different bound views, reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // The id img_left is stored as mImgCheckAll, and img_left_edit as mImgCheckAllEdit. Ids and
    // field names differ, so search for both when renaming.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mImgCheckAll' and method 'onViewClicked'");
    target.mImgCheckAll = Utils.castView(view, R.id.img_left, "field 'mImgCheckAll'", ImageView.class);
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left_edit, "field 'mImgCheckAllEdit' and method 'onViewClicked'");
    target.mImgCheckAllEdit = Utils.castView(view, R.id.img_left_edit, "field 'mImgCheckAllEdit'", ImageView.class);
    viewImgLeftEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'mTxtActionRight' and method 'onViewClicked'");
    target.mTxtActionRight = Utils.castView(view, R.id.txt_action_right, "field 'mTxtActionRight'", TextView.class);
    viewTxtActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection' and method 'onViewClicked'");
    target.mTvCollection = Utils.castView(view, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    viewTvCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBottomHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'mTvBottomHeji'", TextView.class);
    // img_action_right has a click handler but no fragment field; viewImgActionRight is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.img_action_right, "method 'onViewClicked'");
    viewImgActionRight = view;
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
    // target is read and cleared before anything else, so a second call finds null and throws
    // instead of clearing twice.
    BuyerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
    target.mRecyclerView = null;
    target.mTvCheckall = null;
    target.mTvPrice = null;
    target.mTvApply = null;
    target.mLlBottom = null;
    target.mImgCheckAll = null;
    target.mImgCheckAllEdit = null;
    target.mLayout = null;
    target.mTxtActionRight = null;
    target.mTvCollection = null;
    target.mTvDelete = null;
    target.mTvBottomHeji = null;

    // Each listener captures target, so leaving it on the view would keep the fragment reachable
    // from the view tree.
    viewTvApply.setOnClickListener(null);
    viewTvApply = null;
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgLeftEdit.setOnClickListener(null);
    viewImgLeftEdit = null;
    viewTxtActionRight.setOnClickListener(null);
    viewTxtActionRight = null;
    viewTvCollection.setOnClickListener(null);
    viewTvCollection = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewImgActionRight.setOnClickListener(null);
    viewImgActionRight = null;
  }
}
