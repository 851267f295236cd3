/*
 * Logs a user in with a phone number and an SMS code. doBusiness reads an optional position extra,
 * refills the last saved phone, and resumes a code countdown left over from an earlier visit. The
 * code and login buttons validate the phone before calling UserApi. A successful login stores the
 * token and user id, posts a NotifyEvent, optionally reopens MainActivity at that position, closes
 * the screen and then asks for membership status. The countdown outlives the activity through
 * saveTime in onDestroy and getCountDownTime on the next start, which share two SPUtil keys.
 */
package com.veldeza.cookhouse.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.entity.LoginResponse;
import com.veldeza.cookhouse.entity.MsgResponse;
import com.veldeza.cookhouse.entity.UserMembersBean;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.KeyBoardUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.UIUtils;
import com.veldeza.cookhouse.widget.TimeCount;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 登录
 */
public class UILogin extends BaseActivity {


    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_usercode)
    EditText mEtUsercode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    /**
     * -1 when the caller passed no position; any other value makes a successful login reopen
     * MainActivity with it.
     */
    private int mPosition;
    /**
     * Null until a code is sent or a countdown is restored; cleared again in onDestroy.
     */
    private TimeCount mTimeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uilogin;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        mPosition = getIntent().getIntExtra("position", -1);
        getSavedPhone();
        getCountDownTime();
    }

    @Override
    public void onBackPressed() {
        //关闭软件盘
        KeyBoardUtil.hideKeyboard(activity);
        finish();
        overridePendingTransition(0, R.anim.out_anim);
    }

    @OnClick({R.id.img_back, R.id.tv_code, R.id.tv_login})
    public void onViewClicked(View view) {
        // Read before the switch because both the code and login branches validate the same
        // trimmed number.
        String user = mEtUser.getText().toString().trim();
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_code:
                MobclickAgent.onEvent(activity, "login_page_hqyzm_ck");
                if (TextUtils.isEmpty(user)) {
                    showToast("请输入手机号");
                } else if (!UIUtils.isTel(user)) {
                    showToast("请填写11位有效手机号");
                } else {
                    getSmsCode(user);
                }
                break;
            case R.id.tv_login:
                String usercode = mEtUsercode.getText().toString().trim();
                if (TextUtils.isEmpty(user)) {
                    showToast("请输入手机号");
                } else if (!UIUtils.isTel(user)) {
                    showToast("请填写11位有效手机号");
                } else if (TextUtils.isEmpty(usercode)) {
                    showToast("验证码不能为空");
                } else {
                    doLogin(user, usercode);
                }
                break;
        }
    }

    private void doLogin(final String phone, String code) {
        LogUtil.byq("jpushid:" + JPushInterface.getRegistrationID(BaseApplication.getInstance()));
        UserApi.login(phone, code).subscribe(new CustomSubscriber<LoginResponse>(this) {
            @Override
            protected void onSuccess(LoginResponse response) {
                MobclickAgent.onEvent(UILogin.this.activity, "login_page_dl_ck");
                LoginResponse.DataBean data = response.getData();
                //登录成功，保存登录信息
                SPUtil.setToken(data.getAccessToken());
                SPUtil.setUserID(data.getUser_id());
                NotifyEvent notifyEvent = new NotifyEvent();
                // Subscribers tell this event apart by value 10; its object is the is_fresh field
                // of the response.
                notifyEvent.setValue(10);
                notifyEvent.setObject(data.getIs_fresh());
                EventBus.getDefault().post(notifyEvent);
                if (mPosition != -1) {
                    Intent intent = new Intent(UILogin.this, MainActivity.class);
                    intent.putExtra("position", String.valueOf(mPosition));
                    startActivity(intent);
                }
                // finish only schedules the close, so saving the phone and the membership check
                // below still run.
                onBackPressed();
                savePhone(phone);
                judgeMembers();
            }
        });
    }

    //登录动作完成后，判断用户家的是否是天天顶会员
    private void judgeMembers() {
        UserApi.userMembers().subscribe(new Observer<UserMembersBean>() {
            @Override
            public void onCompleted() {

            }

            // A failed membership check is ignored and leaves any stored flag unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserMembersBean userMembersBean) {
                // commit writes synchronously, so the flag is stored before the broadcast below
                // lets receivers read it.
                SharedPreferences.Editor edit = getSharedPreferences("userMember", MODE_PRIVATE).edit();
                edit.putBoolean("member",userMembersBean.getData().isIsTiantianding());
                edit.commit();
                Intent intent=new Intent();
                intent.setAction("com.ttd.android");
                sendBroadcast(intent);
            }
        });
    }

    //    获取验证码
    private void getSmsCode(final String phone) {
        UserApi.sendSms(phone).subscribe(new CustomSubscriber<MsgResponse>(this) {
            @Override
            protected void onSuccess(MsgResponse msgResponse) {
                UILogin.this.showToast("验证码已成功下发");
                // The phone is saved as soon as a code is sent, so it is refilled on the next
                // visit even if login is never completed.
                savePhone(phone);
                // Counts down 60000 ms in 1000 ms steps and is given the code button.
                mTimeCount = new TimeCount(60000, 1000, mTvCode);
                mTimeCount.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before the timer is reset, so the label is read as the countdown left it.
        saveTime();
        if (mTimeCount != null) {
            mTimeCount.resetTimeout();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    //获取登陆过的手机号
    private void getSavedPhone() {
        String mPhoneLogin = SPUtil.getSavedPhone();
        if (!TextUtils.isEmpty(mPhoneLogin)) {
            mEtUser.setText(mPhoneLogin);
            mEtUser.setSelection(mPhoneLogin.length());
        }
    }


    private void savePhone(String phone) {
        SPUtil.saveLoginPhone(phone);
    }

    /**
     * Activity销毁时 保存时间 和 倒计时
     */
    private void saveTime() {
        String time = mTvCode.getText().toString().trim();
        //当前剩余时间
        if (TextUtils.isEmpty(time) || TextUtils.equals("获取验证码", time)) {
            return;
        }
        // Drops the last character of the label and stores the rest as seconds, with the current
        // time in ms beside it; getCountDownTime later checks that both values are digits only.
        String timeStr = time.substring(0, time.length() - 1);
        SPUtil.saveTime("remaining_time", timeStr);
        long current = System.currentTimeMillis();
        String thenTime = String.valueOf(current);
        SPUtil.saveTime("then_time", thenTime);
    }

    /**
     * 读取保存的剩余时间，未过期时继续倒计时
     */
    private void getCountDownTime() {
        String time = SPUtil.getTime("remaining_time");
        String thenTime = SPUtil.getTime("then_time");
        // Missing or non-numeric saved values skip the resume before any parsing.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(thenTime) || !TextUtils.isDigitsOnly(thenTime) || !TextUtils.isDigitsOnly(time)) {
            return;
        }
        long current = System.currentTimeMillis();
        long preTime = Long.parseLong(thenTime);
        long aheadTime = current - preTime;
        long laserTime = Long.parseLong(time) * 1000;
        // Example: 42 seconds saved and the screen reopened 10 s later gives aheadTime 10000 and
        // laserTime 42000, so a new countdown of 32000 ms starts; after 60 s or more, or once the
        // saved time has run out, nothing resumes.
        if (aheadTime < 60000 && aheadTime < laserTime) {
            mTimeCount = new TimeCount(laserTime - aheadTime, 1000, mTvCode);
            mTimeCount.start();
        }
    }
}
