/*
 * Collects and submits the sign-up form for the activity whose id arrives in the launching intent.
 * doBusiness fills the phone field from SPUtil and attaches two watchers: one shows the phone
 * error views while the text fails UIUtils.isTel, the other keeps the reason counter current. The
 * store is chosen in UIDialogAddressChioce and comes back as a NotifyEvent with value 3, which
 * fills tvSelectStore and mShopId. The birthday comes from a date picker that rejects future
 * dates. On submit, isEmpty checks the fields in form order and stops at the first failure;
 * otherwise submit calls UserApi.tryEatAdd, and a success response disables the submit button.
 */
package com.veldeza.cookhouse.activity.veldeza_life;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.BaseActivity;
import com.veldeza.cookhouse.activity.UIDialogAddressChioce;
import com.veldeza.cookhouse.entity.TryEatAddBean;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.KeyBoardUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.ToastUtil;
import com.veldeza.cookhouse.util.UIUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

public class UITryEatRegisterInformation extends BaseActivity {
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.rb_user_male)
    RadioButton rbUserMale;
    @BindView(R.id.rb_user_female)
    RadioButton rbUserFemale;
    @BindView(R.id.rg_user_gender)
    RadioGroup rgUserGender;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.iv_phone_error)
    ImageView ivPhoneError;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.et_user_job)
    EditText etUserJob;
    @BindView(R.id.et_user_wechat)
    EditText etUserWechat;
    @BindView(R.id.tv_select_store)
    TextView tvSelectStore;
    @BindView(R.id.et_apply_reason)
    EditText etApplyReason;
    @BindView(R.id.tv_input_number)
    TextView tvInputNumber;
    @BindView(R.id.tv_submit_review)
    TextView tvSubmitReview;
    /**
     * The same key is read in doBusiness, written by startRegisterInformation and forwarded to the
     * store chooser, so all three must agree.
     */
    private final static String ACTIVITY_ID = "activityId";

    /**
     * Null until the first birthday click; selectBirthday builds the picker once and reuses it on
     * every later click.
     */
    private DatePickerPopWin mDatePickerPopWin;
    private String mActivityId;
    /**
     * Zero means no store chosen yet, and isEmpty refuses to submit while it is zero; only onEvent
     * sets it.
     */
    private int mShopId = 0;


    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("报名信息");
        // The watcher is attached only after this setText, so filling in the saved number does not
        // run the isTel check; until the user edits the field, the error views keep their layout
        // visibility.
        String savedPhone = SPUtil.getSavedPhone();
        etUserPhone.setText(savedPhone);
        // The counter starts at zero because the reason field is empty when the screen opens.
        setSpanText("0/300");
        mActivityId = getIntent().getStringExtra(ACTIVITY_ID);
        etUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as invalid, so both error views are shown.
                if (s == null) {
                    ivPhoneError.setVisibility(View.VISIBLE);
                    tvPhoneError.setVisibility(View.VISIBLE);
                } else {
                    String trim = s.toString().trim();
                    // The icon is made INVISIBLE so it keeps its space, while the text is made
                    // GONE and frees its row. Both follow the same isTel result on the trimmed
                    // text.
                    ivPhoneError.setVisibility(UIUtils.isTel(trim) ? View.INVISIBLE : View.VISIBLE);
                    tvPhoneError.setVisibility(UIUtils.isTel(trim) ? View.GONE : View.VISIBLE);
                }
            }
        });
        etApplyReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    setSpanText("0/300");
                } else {
                    // The count uses the trimmed text, so surrounding spaces are not counted: " ab
                    // " shows "2/300". The 300 is only shown here; this code enforces no limit.
                    setSpanText(s.toString().trim().length() + "/300");

                }
            }
        });
    }

    /**
     * Launches the form for one activity; doBusiness reads the id back under ACTIVITY_ID.
     */
    public static void startRegisterInformation(Activity activity, String activityId) {
        Intent intent = new Intent(activity, UITryEatRegisterInformation.class);
        intent.putExtra(ACTIVITY_ID, activityId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_try_eat_register_information;
    }

    @OnClick({R.id.tv_user_birthday, R.id.tv_select_store, R.id.tv_submit_review})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_birthday:
                // The keyboard is hidden before the picker pop-up is shown.
                KeyBoardUtil.hideKeyboard(UITryEatRegisterInformation.this);
                selectBirthday();// 选择生日日期
                break;
            case R.id.tv_select_store:
                //选择门店
                Intent intent = new Intent(UITryEatRegisterInformation.this, UIDialogAddressChioce.class);
                // Forwards this screen's activity id to the store chooser under the same key.
                intent.putExtra(ACTIVITY_ID, mActivityId);
                startActivity(intent);
                break;
            case R.id.tv_submit_review:
                //提交审核
                isEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * Colours the last three characters black, which are the "300" part of every "n/300" string
     * passed in; "12/300" spans indexes 3 to 6. The text must be at least three characters long or
     * the span start goes negative.
     */
    private void setSpanText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), text.length() - 3, text.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvInputNumber.setText(spannableString);
    }

    /**
     * Reads a view's text with surrounding whitespace removed; every emptiness check in isEmpty
     * relies on this, so a field with only spaces counts as empty.
     */
    private String text(TextView textView) {
        return textView.getText().toString().trim();
    }

    private void selectBirthday() {
        // The Calendar is captured when the picker is first built, so "today" stays fixed to that
        // moment for as long as the picker is reused.
        if (mDatePickerPopWin == null) {
            Calendar calendar = Calendar.getInstance();
            mDatePickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    // 只拒绝晚于今天的日期
                    int year1 = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH starts at zero, so 1 is added before comparing with the
                    // picker's month. If the current month index is 4, month1 is 5, and a pick of
                    // month 6 in the current year is rejected.
                    int month1 = calendar.get(Calendar.MONTH) + 1;
                    if (year > year1 || (year == year1 && month1 < month)) {
                        UITryEatRegisterInformation.this.showToast("月份不能大于当前月份");
                    } else {
                        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
                        // Reached only when the year and month are not later than today; a later
                        // day in the current month is rejected.
                        if (year == year1 && month1 == month && day1 < day) {
                            UITryEatRegisterInformation.this.showToast("日期不能大于当前日期");

                        } else {
                            // The date is written without zero padding: year 1990, month 3, day 7
                            // gives "1990-3-7".
                            tvUserBirthday.setText(year + "-" + month + "-" + day);
                        }
                    }
                }
            }).textConfirm("确定")
                .textCancel("取消")
                .btnTextSize(16)
                .viewTextSize(14)
                .colorCancel(getResources().getColor(R.color.tv_orange_bg))
                .colorConfirm(getResources().getColor(R.color.tv_orange_bg))
                .minYear(1919)
                .maxYear(calendar.get(Calendar.YEAR) + 1)
                .build();
        }
        // Shows the same picker each time, so the last selection stays in the wheels.
        mDatePickerPopWin.showPopWin(UITryEatRegisterInformation.this);
    }

    //非空验证
    private void isEmpty() {
        //姓名
        String userName = text(etUserName);
        // Each check shows one toast and returns, so the user sees only the first missing field,
        // in order: name, birthday, phone, job, WeChat, store, reason.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("请填写您的姓名");
            return;
        }
        //生日
        String birthday = text(tvUserBirthday);
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToast("请填写您的生日");
            return;
        }
        //性别
        int gender = rbUserMale.isChecked() ? 0 : 1;
        //联系手机号
        String phone = text(etUserPhone);
        // An empty phone and a malformed phone get different toasts; only text that passes
        // UIUtils.isTel goes on.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请填写您的联系手机号");
            return;
        } else if (!UIUtils.isTel(phone)) {
            ToastUtil.showToast("请填写完整的手机号");
            return;
        }
        //职业
        String userJob = text(etUserJob);
        if (TextUtils.isEmpty(userJob)) {
            ToastUtil.showToast("请填写您的职业");
            return;
        }
        //微信
        String userWeixin = text(etUserWechat);
        if (TextUtils.isEmpty(userWeixin)) {
            ToastUtil.showToast("请填写您的微信号");
            return;
        }
        //门店
        String shopName = text(tvSelectStore);
        // Both the shown store name and a nonzero mShopId are required, because the request sends
        // only the id.
        if (TextUtils.isEmpty(shopName) || mShopId == 0) {
            ToastUtil.showToast("请选择参与门店");
            return;
        }
        //申请理由
        String applyReason = text(etApplyReason);
        if (TextUtils.isEmpty(applyReason)) {
            ToastUtil.showToast("请填写您的申请理由");
            return;
        }
        // The WeChat id is passed before the job, matching the parameter order of submit and
        // tryEatAdd.
        submit(userName, birthday, gender, phone, userWeixin, userJob, applyReason);
    }

    /**
     * Sends the form together with mActivityId and mShopId, turned into a string.
     */
    private void submit(String userName, String birthday, int gender, String phone, String userWeixin, String userJob,
                        String applyReason) {
        UserApi.tryEatAdd(mActivityId, userName, birthday, gender, phone, userWeixin,
            userJob, String.valueOf(mShopId), applyReason).subscribe(new CustomSubscriber<TryEatAddBean>(this, true) {
            @Override
            protected void onSuccess(TryEatAddBean bean) {
                // The request can complete and still be refused: only a data status of "success"
                // counts as accepted. Otherwise the server message is shown and the button stays
                // enabled for another try.
                if (TextUtils.equals("success", bean.data.status)) {
                    ToastUtil.showToast("提交成功");
                    tvSubmitReview.setText("已提交");
                    // Disabling the button blocks a second submission from this screen.
                    tvSubmitReview.setEnabled(false);
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }
            }
        });

    }

    @Override
    @Subscribe
    public void onEvent(NotifyEvent event) {
        // Only value 3 carries a store choice; every other NotifyEvent is ignored here.
        if (event.getValue() == 3) {
            tvSelectStore.setText(event.getName());
            mShopId = event.getShopId();
        }

    }
}
