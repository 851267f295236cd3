/*
 * Binds HomeFragment's views into seven fields and sends clicks on six views to the fragment's
 * onViewClicked; unbind releases both. Views are looked up by id in the root passed to the
 * constructor and cast to each field's type. Each clickable view is also kept in a private field
 * only so its listener can be removed later. The binding holds target until unbind, which clears
 * it first and then the fragment's fields and the listeners.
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

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the listener set in the constructor, and likewise for the View
   * fields below.
   */
  private View viewTvAddress;

  private View viewTvSearch;

  private View viewTvNotiMsg;

  private View viewIvQrcode;

  private View viewImgActionRight;

  private View viewTvNotiClose;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    viewTvAddress = view;
    // All six listeners forward to the same onViewClicked, so the fragment must branch on the
    // clicked view's id. The debouncing listener ignores a second tap before the main thread
    // resets its flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_noti_msg, "field 'mTvNotiMsg' and method 'onViewClicked'");
    target.mTvNotiMsg = Utils.castView(view, R.id.tv_noti_msg, "field 'mTvNotiMsg'", TextView.class);
    viewTvNotiMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNoti = Utils.findRequiredViewAsType(source, R.id.ll_noti, "field 'mLlNoti'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrCode' and method 'onViewClicked'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qrcode, "field 'mIvQrCode'", ImageView.class);
    viewIvQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_action_right and tv_noti_close get handlers but no fragment field, while mLlBottom and
    // mLlNoti get fields but no handler.
    view = Utils.findRequiredView(source, R.id.img_action_right, "method 'onViewClicked'");
    viewImgActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_noti_close, "method 'onViewClicked'");
    viewTvNotiClose = view;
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
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvAddress = null;
    target.mTvSearch = null;
    target.mLlBottom = null;
    target.mTvNotiMsg = null;
    target.mLlNoti = null;
    target.mIvQrCode = null;

    // Removing each listener drops its captured reference to the fragment, which the view would
    // otherwise keep.
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvNotiMsg.setOnClickListener(null);
    viewTvNotiMsg = null;
    viewIvQrcode.setOnClickListener(null);
    viewIvQrcode = null;
    viewImgActionRight.setOnClickListener(null);
    viewImgActionRight = null;
    viewTvNotiClose.setOnClickListener(null);
    viewTvNotiClose = null;
  }
}
