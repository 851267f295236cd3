/*
 * Connects SortFragment to its layout: the constructor finds each required view by id, casts it
 * into the fragment's field and attaches debounced click handlers, and unbind clears the same
 * fields and handlers. The two onViewClicked overloads are split here: the arrow image calls the
 * no-argument one, while the top-right image and the search text pass the clicked view.
 */
package com.veldeza.cookhouse.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.veldeza.cookhouse.R;

public class SortFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value makes a second unbind throw.
   */
  private SortFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View imgRightTopView;

  private View imgView;

  private View tvSearchView;

  @UiThread
  public SortFragment_ViewBinding(final SortFragment fragment, View source) {
    target = fragment;

    View view;
    fragment.mRcvLeft = Utils.findRequiredViewAsType(source, R.id.rcv_left, "field 'mRcvLeft'", RecyclerView.class);
    fragment.mRcvRight = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRcvRight'", RecyclerView.class);
    fragment.mLayout = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mLayout'", RelativeLayout.class);
    // This view is both a field and a click source, so it is found once, cast separately and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.img_right_top, "field 'mImageView' and method 'onViewClicked'");
    fragment.mImageView = Utils.castView(view, R.id.img_right_top, "field 'mImageView'", ImageView.class);
    imgRightTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvMuch = Utils.findRequiredViewAsType(source, R.id.tv_much, "field 'tvMuch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    fragment.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked();
      }
    });
    fragment.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    fragment.sortView = Utils.findRequiredView(source, R.id.sort_view, "field 'sortView'");
    // tv_search has no field; it is found only to attach the search handler.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvLeft = null;
    target.mRcvRight = null;
    target.mLayout = null;
    target.mImageView = null;
    target.tvMuch = null;
    target.img = null;
    target.labels = null;
    target.sortView = null;

    // Removing the listeners drops the handlers that hold the fragment.
    imgRightTopView.setOnClickListener(null);
    imgRightTopView = null;
    imgView.setOnClickListener(null);
    imgView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
