/*
 * Connects the list screen's RecyclerView, image and two text views to its fields, and sends
 * clicks on the share view to onViewClick. unbind clears the four fields, removes the listener and
 * can run only once.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UITryEatSelectedList_ViewBinding implements Unbinder {
  private UITryEatSelectedList target;

  private View viewTryEatShare;

  @UiThread
  public UITryEatSelectedList_ViewBinding(UITryEatSelectedList target) {
    // With no root given, the decor view of the activity's window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UITryEatSelectedList_ViewBinding(final UITryEatSelectedList target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_try_eat, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_try_eat_description, "field 'mTvDescription'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The share view has no field in the activity; it is kept only in viewTryEatShare so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_try_eat_share, "method 'onViewClick'");
    viewTryEatShare = view;
    // Debounced, so a quick double tap opens the share pop-up only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UITryEatSelectedList target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvImg = null;
    target.mTvDescription = null;
    target.mTvName = null;

    viewTryEatShare.setOnClickListener(null);
    viewTryEatShare = null;
  }
}
