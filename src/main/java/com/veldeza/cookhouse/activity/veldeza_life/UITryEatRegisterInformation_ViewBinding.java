/*
 * Connects the sign-up activity's fields to the views in its layout and routes clicks on the
 * birthday, store and submit views to onViewClicked. The constructor looks up each view by id and
 * writes it into the matching field of the activity. unbind clears those fields and removes the
 * click listeners, and it can run only once per binding.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.cookhouse.R;

/**
 * Holds the activity until unbind, along with the three clickable views whose listeners must later
 * be removed.
 */
public class UITryEatRegisterInformation_ViewBinding implements Unbinder {
  private UITryEatRegisterInformation target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewUserBirthday;

  private View viewSelectStore;

  private View viewSubmitReview;

  @UiThread
  public UITryEatRegisterInformation_ViewBinding(UITryEatRegisterInformation target) {
    // With no root given, the lookup searches the activity window's decor view, so the layout must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UITryEatRegisterInformation_ViewBinding(final UITryEatRegisterInformation target,
      View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    // The "required" lookups throw if the id is missing from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_user_birthday, "field 'tvUserBirthday' and method 'onViewClicked'");
    target.tvUserBirthday = Utils.castView(view, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    viewUserBirthday = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its reset is posted
    // back to the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The radio buttons are bound without listeners; the activity only reads their checked state
    // when validating.
    target.rbUserMale = Utils.findRequiredViewAsType(source, R.id.rb_user_male, "field 'rbUserMale'", RadioButton.class);
    target.rbUserFemale = Utils.findRequiredViewAsType(source, R.id.rb_user_female, "field 'rbUserFemale'", RadioButton.class);
    target.rgUserGender = Utils.findRequiredViewAsType(source, R.id.rg_user_gender, "field 'rgUserGender'", RadioGroup.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.ivPhoneError = Utils.findRequiredViewAsType(source, R.id.iv_phone_error, "field 'ivPhoneError'", ImageView.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.etUserJob = Utils.findRequiredViewAsType(source, R.id.et_user_job, "field 'etUserJob'", EditText.class);
    target.etUserWechat = Utils.findRequiredViewAsType(source, R.id.et_user_wechat, "field 'etUserWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_store, "field 'tvSelectStore' and method 'onViewClicked'");
    target.tvSelectStore = Utils.castView(view, R.id.tv_select_store, "field 'tvSelectStore'", TextView.class);
    viewSelectStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etApplyReason = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'etApplyReason'", EditText.class);
    target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_review, "field 'tvSubmitReview' and method 'onViewClicked'");
    target.tvSubmitReview = Utils.castView(view, R.id.tv_submit_review, "field 'tvSubmitReview'", TextView.class);
    viewSubmitReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UITryEatRegisterInformation target = this.target;
    // A second unbind finds the target already cleared and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.etUserName = null;
    target.tvUserBirthday = null;
    target.rbUserMale = null;
    target.rbUserFemale = null;
    target.rgUserGender = null;
    target.etUserPhone = null;
    target.ivPhoneError = null;
    target.tvPhoneError = null;
    target.etUserJob = null;
    target.etUserWechat = null;
    target.tvSelectStore = null;
    target.etApplyReason = null;
    target.tvInputNumber = null;
    target.tvSubmitReview = null;

    // Listeners are removed before the saved views are dropped, so the views no longer call back
    // into the activity.
    viewUserBirthday.setOnClickListener(null);
    viewUserBirthday = null;
    viewSelectStore.setOnClickListener(null);
    viewSelectStore = null;
    viewSubmitReview.setOnClickListener(null);
    viewSubmitReview = null;
  }
}
