/*
 * Shows the outcome of either a wallet recharge or an order payment, chosen by the boolean extras
 * isRecharge and isSucesss, and sets the image, texts and labels for that case. On success it
 * posts a NotifyEvent on the default EventBus, with value 12 for a recharge and 7 for a payment. A
 * successful recharge also looks up membership asynchronously, stores it in SharedPreferences and
 * sends a broadcast. The two buttons and the back key each open the wallet, the main screen or the
 * order detail, and then finish this screen. toOrderDetail reads the order id from static
 * AppConfig state and then clears that state.
 */
package com.veldeza.cookhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.UserMembersBean;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class UIResult extends BaseActivity {
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_result_desc)
    TextView mTvResultDesc;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_order_error)
    LinearLayout mLlOrderError;
    @BindView(R.id.ll_recharge)
    LinearLayout mLlRecharge;
    @BindView(R.id.tv_bottom)
    TextView mTvBottom;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    /**
     * Set once in doBusiness and read again by onViewClicked and onBackPressed to choose where to
     * go next.
     */
    private boolean mIsSucesss;
    private boolean mIsRecharge;

    @Override
    public void doBusiness(Bundle mContext) {
        // A missing extra defaults to false, so an intent with neither flag is shown as a failed
        // order payment.
        mIsRecharge = getIntent().getBooleanExtra("isRecharge", false);
        String result;
        mIsSucesss = getIntent().getBooleanExtra("isSucesss", false);
        // The BaseActivity flag is turned off here, and onBackPressed below does its own
        // navigation and finish.
        finishOnBack = false;
        // Read only by the recharge-success text.
        String money = getIntent().getStringExtra("money");
        if (mIsRecharge) {
            if (mIsSucesss) {
                mImg.setImageResource(R.drawable.img_pay_sucess);
                result = "充值成功";
                mTvResultDesc.setText("您已成功充值" + money + "元!");
                mTvLeft.setText("继续充值");
                // Runs asynchronously; the screen does not wait for the membership result.
                judgeMembers();
                NotifyEvent notifyEvent = new NotifyEvent();
                // The value 12 tells this post apart from the payment-success post of 7; what each
                // value triggers is up to the subscribers.
                notifyEvent.setValue(12);
                EventBus.getDefault().post(notifyEvent);
            } else {
                mImg.setImageResource(R.drawable.img_pay_error);
                result = "充值失败";
                mTvResultDesc.setText("对不起,充值出现问题,您可以再试一次!");
                mTvLeft.setText("重新充值");
            }
            mTvRight.setText("我的钱包");
        } else {
            if (mIsSucesss) {
                MobclickAgent.onEvent(this, "successful_payment_page");
                mImg.setImageResource(R.drawable.img_pay_sucess);
                result = "支付成功";
                mTvResultDesc.setText("支付成功，您可在订单中心查看订单状态!");
                mTvLeft.setText("查看订单");
                mTvRight.setText("继续购物");
                NotifyEvent notifyEvent = new NotifyEvent();
                notifyEvent.setValue(7);
                EventBus.getDefault().post(notifyEvent);
            } else {
                MobclickAgent.onEvent(this, "unsuccessful_payment_page");
                // A failed payment uses a different layout state: the error block and bottom text
                // appear, the description is hidden, and both containers are recoloured.
                mLlOrderError.setVisibility(View.VISIBLE);
                mTvBottom.setVisibility(View.VISIBLE);
                mTvResultDesc.setVisibility(View.GONE);
                mLlRecharge.setBackgroundColor(getResources().getColor(R.color.white));
                mLlAll.setBackgroundColor(getResources().getColor(R.color.bg_color));
                mImg.setImageResource(R.drawable.img_pay_error);
                result = "支付失败";
                mTvLeft.setText("重新支付");
                mTvRight.setText("查看订单");
            }
        }
        // Each of the four branches assigns result, so it is always set before this point.
        mTvResult.setText(result);
        setTitle(result);
    }


    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // Trace: a failed order payment sends both buttons to toOrderDetail, while a successful
        // one sends the right button to MainActivity. A recharge sends both buttons to UIWallet,
        // whether it succeeded or not.
        switch (view.getId()) {
            case R.id.tv_left:
                if (mIsRecharge) {
                    startActivity(UIWallet.class);
                } else {
                    if (mIsSucesss) {
                        toOrderDetail();
                    } else {
                        toOrderDetail();
                    }
                }
                break;
            case R.id.tv_right:
                if (mIsRecharge) {
                    startActivity(UIWallet.class);
                } else {
                    if (mIsSucesss) {
                        Intent intent = new Intent(UIResult.this, MainActivity.class);
                        // The position is passed as the string "0", so the receiver must read it
                        // with getStringExtra.
                        intent.putExtra("position", "0");
                        startActivity(intent);
                    } else {
                        toOrderDetail();
                    }
                }
                break;
        }
        // Runs after every click, so the result screen is dropped from the back stack once the
        // next screen starts.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiresult;
    }


    @Override
    public void doBackClick(View view) {
        super.doBackClick(view);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already ends the activity, yet the lines below still start the next
        // screen.
        super.onBackPressed();
        if (mIsRecharge) {
            startActivity(MainActivity.class);
        } else {
            toOrderDetail();
        }
        finish();

    }

    /**
     * Opens the order detail with isToMain true. It prefers the static AppConfig.TID and falls
     * back to SPUtil.getTid() when that is null or empty.
     */
    private void toOrderDetail() {
        Intent intent = new Intent(activity, UICreateOrderDetail.class);
        if (TextUtils.isEmpty(AppConfig.TID)) {
            intent.putExtra("tid", SPUtil.getTid());
        } else {
            intent.putExtra("tid", AppConfig.TID);
        }
        intent.putExtra("isToMain", true);
        startActivity(intent);
        // The static payment fields are cleared only after the tid has been copied into the
        // intent, so a later call can only find the tid through SPUtil.
        AppConfig.PAYMENT_ID = null;
        AppConfig.MONEY = null;
        AppConfig.TID = null;
        AppConfig.BALANCE = null;
    }

    //查询会员身份，写入 sharedPreferences 的 userMember 并发送广播
    private void judgeMembers() {
        // onCompleted and onError are empty, so a failed lookup leaves the stored membership and
        // the UI unchanged.
        UserApi.userMembers().subscribe(new Observer<UserMembersBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(UserMembersBean userMembersBean) {
                // The flag is written under key "member" in the "userMember" preferences. commit
                // writes it synchronously, so it is stored before the broadcast goes out.
                SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("userMember", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                boolean memberType = userMembersBean.getData().isIsTiantianding();
                editor.putBoolean("member", memberType);
                editor.commit();
                // The broadcast carries no extras; receivers are left to read the stored flag
                // themselves.
                Intent intentMember = new Intent("com.ttd.android");
                BaseApplication.getInstance().sendBroadcast(intentMember);
            }
        });
    }


}
