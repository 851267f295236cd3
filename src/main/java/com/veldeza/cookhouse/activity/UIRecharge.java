/*
 * Shows the recharge amount passed in and lets the user pick Alipay or WeChat. Alipay is
 * preselected, and WeChat is hidden when wxpayment is "0". On confirm, the server is asked for a
 * recharge order of that amount and its answer is handed to PayUtil. mIsWeixin is set only through
 * choose and decides which of the two requests recharge sends.
 */
package com.veldeza.cookhouse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.entity.AliPayResponse;
import com.veldeza.cookhouse.entity.WeiXinResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.pay.PayUtil;

/**
 * 充值方式选择: the wallet amount ("balance") is recharged through Alipay or WeChat. The result
 * screen comes from PayUtil; the balance grows only when the server has the payment.
 */
public class UIRecharge extends BaseActivity {
    /**
     * This tag is passed to PayUtil with each response so a wallet recharge can be told apart from
     * an order payment, which uses "payment".
     */
    private static final String PAYMENT = "recharge";

    TextView mTvAlipay;
    TextView mTvWeixin;
    TextView mTvRecharge;
    TextView mTvPayMsg;
    LinearLayout mLayout;
    private String mBalance;
    private boolean mIsWeixin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uirecharge;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        mBalance = getIntent().getStringExtra("balance");
        // wxpayment "0" means the shop takes no WeChat payment.
        if (TextUtils.equals(getIntent().getStringExtra("wxpayment"), "0")) {
            mTvWeixin.setVisibility(View.GONE);
        }
        // The amount is shown exactly as received; for example, "50" becomes "充值金额:¥50".
        mTvPayMsg.setText("充值金额:¥" + mBalance);
        choose(false);
        mLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_anim));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_alipay:
                choose(false);
                break;
            case R.id.tv_weixin:
                choose(true);
                break;
            case R.id.tv_recharge:
                recharge();
                break;
            // The close icon and the outer area both dismiss the screen without paying.
            case R.id.img_close:
            case R.id.fl_all:
                finish();
                break;
        }
    }

    /**
     * The two rows always show opposite checkbox states, and the stored flag changes in the same
     * call, so what the user sees always matches what recharge will send.
     */
    private void choose(boolean weixin) {
        mIsWeixin = weixin;
        mTvAlipay.setCompoundDrawablesWithIntrinsicBounds(0, 0, weixin ? R.drawable.img_checkbox_normol : R.drawable.img_checkbox_select, 0);
        mTvWeixin.setCompoundDrawablesWithIntrinsicBounds(0, 0, weixin ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol, 0);
    }

    private void recharge() {
        // UIWallet has already checked that the amount is a number above zero.
        double money = Double.parseDouble(mBalance);
        if (mIsWeixin) {
            UserApi.rechargeWeiXin(money).subscribe(new CustomSubscriber<WeiXinResponse>(activity) {
                @Override
                protected void onSuccess(WeiXinResponse weiXinResponse) {
                    PayUtil.getInstance().toWeixinPay(mBalance, activity, weiXinResponse, PAYMENT);
                }
            });
        } else {
            UserApi.rechargeAli(money).subscribe(new CustomSubscriber<AliPayResponse>(activity) {
                @Override
                protected void onSuccess(AliPayResponse aliPayResponse) {
                    // Both type and orderInfo from the server go to PayUtil unchanged; how type is
                    // handled lives in toAliPay.
                    AliPayResponse.DataBean data = aliPayResponse.getData();
                    PayUtil.getInstance().toAliPay(data.getType(), mBalance, activity, data.getOrderInfo(), PAYMENT);
                }
            });
        }
    }
}
