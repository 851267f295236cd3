/*
 * Attaches the address-editing screen's views to the UIRedactSite fields by resource id, and sends
 * clicks from six of those views to the single target.onViewClicked handler through debounced
 * listeners. The constructor must run after the activity's content is in place, because every
 * lookup is required and fails on a missing or mistyped view. unbind reverses the work once: it
 * clears the target's fields, then detaches the listeners it kept references to. A second unbind
 * throws, since target is null by then.
 */
package com.veldeza.cookhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.veldeza.cookhouse.R;

public class UIRedactSite_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where clearing it marks the binding as spent.
   */
  private UIRedactSite target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still reach
   * them to remove listeners after it has nulled those fields.
   */
  private View viewConsigneeNameDelete;

  private View viewConsigneePhoneDelete;

  private View viewAddressBook;

  private View viewConsigneeSiteSelect;

  private View viewConsigneeSave;

  private View viewConsigneeDefault;

  @UiThread
  public UIRedactSite_ViewBinding(UIRedactSite target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIRedactSite_ViewBinding(final UIRedactSite target, View source) {
    this.target = target;

    View view;
    // In ButterKnife's Utils, a missing id or a view of the wrong class throws
    // IllegalStateException, and the quoted description names the field in that message.
    target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'consigneeName'", EditText.class);
    // Clickable views are found and cast in two steps because the same View instance is stored in
    // a field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.consignee_name_delete, "field 'consigneeNameDelete' and method 'onViewClicked'");
    target.consigneeNameDelete = Utils.castView(view, R.id.consignee_name_delete, "field 'consigneeNameDelete'", ImageView.class);
    viewConsigneeNameDelete = view;
    // DebouncingOnClickListener suppresses a burst of rapid repeat clicks, so one tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, which has to tell the sources apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.consignee_phone_delete, "field 'consigneePhoneDelete' and method 'onViewClicked'");
    target.consigneePhoneDelete = Utils.castView(view, R.id.consignee_phone_delete, "field 'consigneePhoneDelete'", ImageView.class);
    viewConsigneePhoneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_book, "field 'addressBook' and method 'onViewClicked'");
    target.addressBook = Utils.castView(view, R.id.address_book, "field 'addressBook'", LinearLayout.class);
    viewAddressBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.consigneeSite = Utils.findRequiredViewAsType(source, R.id.consignee_site, "field 'consigneeSite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.consignee_site_select, "field 'consigneeSiteSelect' and method 'onViewClicked'");
    target.consigneeSiteSelect = Utils.castView(view, R.id.consignee_site_select, "field 'consigneeSiteSelect'", RelativeLayout.class);
    viewConsigneeSiteSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.consigneeDetailedAddress = Utils.findRequiredViewAsType(source, R.id.consignee_detailed_address, "field 'consigneeDetailedAddress'", EditText.class);
    // The labels view and the plain text fields get no listener, so unbind only needs to null
    // them.
    target.consigneeLabels = Utils.findRequiredViewAsType(source, R.id.consignee_labels, "field 'consigneeLabels'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.consignee_default, "field 'consigneeDefault' and method 'onViewClicked'");
    target.consigneeDefault = Utils.castView(view, R.id.consignee_default, "field 'consigneeDefault'", ImageView.class);
    viewConsigneeDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consignee_save, "field 'consigneeSave' and method 'onViewClicked'");
    target.consigneeSave = Utils.castView(view, R.id.consignee_save, "field 'consigneeSave'", Button.class);
    viewConsigneeSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressText'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIRedactSite target = this.target;
    // Guards against a second unbind; the later listener removal would otherwise dereference
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields keeps the activity from holding views that outlive the
    // bound layout.
    target.consigneeName = null;
    target.consigneeNameDelete = null;
    target.consigneePhone = null;
    target.consigneePhoneDelete = null;
    target.addressBook = null;
    target.consigneeSite = null;
    target.consigneeSiteSelect = null;
    target.consigneeDetailedAddress = null;
    target.consigneeLabels = null;
    target.consigneeDefault = null;
    target.consigneeSave = null;
    target.addressText = null;
    target.addressDetail = null;

    // Each anonymous listener captures target, so it is removed to stop a surviving view from
    // keeping the activity reachable.
    viewConsigneeNameDelete.setOnClickListener(null);
    viewConsigneeNameDelete = null;
    viewConsigneePhoneDelete.setOnClickListener(null);
    viewConsigneePhoneDelete = null;
    viewAddressBook.setOnClickListener(null);
    viewAddressBook = null;
    viewConsigneeSiteSelect.setOnClickListener(null);
    viewConsigneeSiteSelect = null;
    viewConsigneeDefault.setOnClickListener(null);
    viewConsigneeDefault = null;
    viewConsigneeSave.setOnClickListener(null);
    viewConsigneeSave = null;
  }
}
