/*
 * Redeems a typed code for account credit. A text watcher keeps the clear icon and the exchange
 * button in step with the field, and enables the button only for a code of exactly 16 characters.
 * Tapping the button sends the trimmed, upper-cased code through UserApi.redeem. On success a
 * toast is shown and the screen closes; onError sorts failures into network problems, errors
 * reported by the server, and everything else.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.RedeemResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.http.DataResultException;
import com.veldeza.cookhouse.util.NetworkUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class UICodeRecharge extends BaseActivity {


    @BindView(R.id.et_exchange_code)
    EditText mEtExchangeCode;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("兑换码充值");
        initListener();
    }

    private void initListener() {
        mEtExchangeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon and disables the button, with a gray
                // background.
                if (TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(View.GONE);
                    mTvExchange.setEnabled(false);
                    mTvExchange.setBackgroundResource(R.drawable.bg_rect_gray_line_22);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    // Length is checked on the raw text, before the trimming and upper-casing
                    // applied when sending. Example: at 15 characters the button stays gray and
                    // disabled, the 16th enables it and turns it orange, and a 17th disables it
                    // again.
                    if (s.length() == 16) {
                        mTvExchange.setEnabled(true);
                        mTvExchange.setBackgroundResource(R.drawable.bg_rect_orange_line_22);
                    } else {
                        mTvExchange.setEnabled(false);
                        mTvExchange.setBackgroundResource(R.drawable.bg_rect_gray_line_22);
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.tv_exchange})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides the icon and disables the
                // button.
                mEtExchangeCode.setText("");
                break;
            case R.id.tv_exchange:
                getExchangeCode();
                break;
        }
    }

    private void getExchangeCode()
    {
        // Trimming and upper-casing mean spaces at either end and letter case typed by the user do
        // not change the code that is submitted.
        UserApi.redeem(mEtExchangeCode.getText().toString().trim().toUpperCase()).subscribe(new CustomSubscriber<RedeemResponse>(this, true) {
            @Override
            protected void onSuccess(RedeemResponse response) {
                UICodeRecharge.this.showToastWithDuration(R.drawable.icon_collection_right,"兑换码充值成功");
                // Closing right after the toast returns the user to the previous screen once
                // redemption succeeds.
                UICodeRecharge.this.finish();
            }

            @Override
            public void onError(Throwable e)
            {
                // Runs first, so the dialog is dismissed on every failure path, including the
                // early return after logout.
                dissMissLoadingDialog();
                // Being offline, or a connect or timeout exception, gives the generic network
                // message. This check comes before DataResultException, so these failures never
                // reach the server-message branch.
                if (!NetworkUtil.hasNetwork(UICodeRecharge.this) || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException)
                {//网络异常
                    ToastUtil.showToast( "网络异常,请稍后再试");
                }
                else if (e instanceof DataResultException)
                {
                    DataResultException dataResult = (DataResultException) e;
                    // A code equal to Common.INVALID logs the user out through SPUtil.logout and
                    // shows no message.
                    if (dataResult.getCode() == Common.INVALID)
                    {
                        SPUtil.logout();
                        return;
                    }
                    String str = dataResult.getMsg().trim();
                    // A blank server message shows nothing.
                    if (!TextUtils.isEmpty(str))
                    {
                        ToastUtil.showToast(UICodeRecharge.this, R.drawable.icon_collection_warning, str);
                    }
                }
                else
                {
                    // Any other throwable gets a generic "server busy" message.
                    ToastUtil.showToast( "后台繁忙，请稍后重试");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_recharge;
    }
}
