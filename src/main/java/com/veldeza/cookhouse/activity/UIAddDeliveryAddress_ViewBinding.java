/*
 * Binds UIAddDeliveryAddress's view fields to layout views by id and routes clicks on the city row
 * to onViewClicked. unbind clears these references once; a second call throws.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

public class UIAddDeliveryAddress_ViewBinding implements Unbinder {
  private UIAddDeliveryAddress target;

  private View addressSelectionView;

  @UiThread
  public UIAddDeliveryAddress_ViewBinding(UIAddDeliveryAddress target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIAddDeliveryAddress_ViewBinding(final UIAddDeliveryAddress target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.address_selection, "field 'addressSelection' and method 'onViewClicked'");
    target.addressSelection = Utils.castView(view, R.id.address_selection, "field 'addressSelection'", RelativeLayout.class);
    addressSelectionView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not open the popup
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", EditText.class);
    target.locationLinked = Utils.findRequiredViewAsType(source, R.id.location_linked, "field 'locationLinked'", RecyclerView.class);
    target.selectionName = Utils.findRequiredViewAsType(source, R.id.selection_name, "field 'selectionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIAddDeliveryAddress target = this.target;
    // A second unbind fails fast because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressSelection = null;
    target.locationName = null;
    target.locationLinked = null;
    target.selectionName = null;

    // Removing the click listener drops the view's reference to the activity.
    addressSelectionView.setOnClickListener(null);
    addressSelectionView = null;
  }
}
