/*
 * Receives an order's payment id, order id (tid), amount and wallet balance through the intent and
 * copies them into AppConfig before the user chooses. The user then picks one of four payment
 * ways; the wallet is preselected only when enough says the balance covers the amount, and Alipay
 * otherwise. pay sends the request that matches mPayWay and passes the answer to PayUtil tagged
 * "payment". The ABC bank path first saves the ids in SPUtil. onBackPressed uses the type extra to
 * decide where an unpaid exit leads.
 */
package com.veldeza.cookhouse.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.AbcAppBean;
import com.veldeza.cookhouse.entity.AliPayResponse;
import com.veldeza.cookhouse.entity.WeiXinResponse;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.pay.PayUtil;
import com.veldeza.cookhouse.util.SPUtil;
import com.veldeza.cookhouse.util.ToastUtil;

import java.math.BigDecimal;

/**
 * 支付方式选择: an order's payment record (payment_id) is paid from the wallet balance, through
 * Alipay, WeChat or the ABC bank app. Only the server's balance payment answers "paid" at once;
 * the other ways report through PayUtil (or, for the bank, MainActivity on return).
 */
public class UIRechargeType extends BaseActivity implements View.OnClickListener {
    private static final String PAYMENT = "payment";
    /**
     * These four values are used only as local choices in mPayWay; the channel names actually sent
     * to the server are the strings in pay.
     */
    private static final int PAY_BALANCE = 1;
    private static final int PAY_ALIPAY = 2;
    private static final int PAY_WEIXIN = 3;
    private static final int PAY_ABC = 4;

    private TextView mTvBalance;
    private TextView mTvAlipay;
    private TextView mTvWeixin;
    private TextView mTvAbc;
    private String mPaymentId;
    private String mTid;
    private String mMoney;
    private int mType;
    /**
     * Holds one of the PAY_ constants. It is set only through choose, so the check marks and the
     * request sent by pay always agree.
     */
    private int mPayWay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uirechargetype;
    }

    @Override
    public void doBusiness(Bundle savedInstanceState) {
        setTitle("选择支付方式");
        finishOnBack = false;
        Intent intent = getIntent();
        mPaymentId = intent.getStringExtra("payment_id");
        mTid = intent.getStringExtra("tid");
        mMoney = intent.getStringExtra("money");
        // When the caller sends no type, it defaults to UI_RESULT; only UI_APPOINTMENT changes
        // what onBackPressed does.
        mType = intent.getIntExtra("type", AppConfig.PayType.UI_RESULT);
        String balance = intent.getStringExtra("balance");
        // UIResult opens this order afterwards and clears these again.
        AppConfig.PAYMENT_ID = mPaymentId;
        AppConfig.TID = mTid;
        AppConfig.MONEY = mMoney;
        AppConfig.BALANCE = balance;

        mTvBalance = findViewById(R.id.tv_balance);
        mTvAlipay = findViewById(R.id.tv_alipay);
        mTvWeixin = findViewById(R.id.tv_weixin);
        mTvAbc = findViewById(R.id.tv_abc);
        ((TextView) findViewById(R.id.tv_money)).setText("¥" + mMoney);
        mTvBalance.setOnClickListener(this);
        mTvAlipay.setOnClickListener(this);
        mTvWeixin.setOnClickListener(this);
        mTvAbc.setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);

        // The balance can be chosen only when it covers the order; the server checks it again.
        boolean enough = enough(balance, mMoney);
        // A null or empty balance is shown as "0.00". For example, balance "3.50" with money
        // "12.00" gives "余额支付(可用余额¥3.50) 余额不足", and the row becomes disabled and grey.
        mTvBalance.setText("余额支付(可用余额¥" + (TextUtils.isEmpty(balance) ? "0.00" : balance) + ")" + (enough ? "" : " 余额不足"));
        mTvBalance.setEnabled(enough);
        mTvBalance.setTextColor(getResources().getColor(enough ? R.color.black : R.color.text_gray));
        // wxpayment "0" means the shop takes no WeChat payment.
        if (TextUtils.equals(intent.getStringExtra("wxpayment"), "0")) {
            mTvWeixin.setVisibility(View.GONE);
        }
        showAbcActivity(intent.getStringExtra("activity_desc"), intent.getStringExtra("activity_detail"),
                intent.getStringExtra("abcmoney"));
        // When the balance is short, Alipay is preselected so a disabled row is never the one
        // selected.
        choose(enough ? PAY_BALANCE : PAY_ALIPAY);
    }

    private void showAbcActivity(String desc, String detail, String abcMoney) {
        TextView tvDesc = findViewById(R.id.tv_abc_desc);
        TextView tvDetail = findViewById(R.id.tv_abc_detail);
        // For example, desc "满50" with abcMoney "5" gives "满50 立减5元". An empty desc with abcMoney
        // "5" gives "立减5元", and an empty abcMoney shows desc alone.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(abcMoney)) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(TextUtils.isEmpty(abcMoney) ? desc : (TextUtils.isEmpty(desc) ? "" : desc + " ") + "立减" + abcMoney + "元");
        }
        // Each of the two texts stays hidden when it has nothing to show.
        if (!TextUtils.isEmpty(detail)) {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setText(detail);
        }
    }

    /**
     * BigDecimal comparison ignores scale, so "10" against "10.00" counts as enough. Spaces at
     * either end are trimmed first. A null or non-numeric value on either side is caught and gives
     * false, which also disables the balance row.
     */
    private static boolean enough(String balance, String money) {
        try {
            return new BigDecimal(balance.trim()).compareTo(new BigDecimal(money.trim())) >= 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_balance:
                choose(PAY_BALANCE);
                break;
            case R.id.tv_alipay:
                choose(PAY_ALIPAY);
                break;
            case R.id.tv_weixin:
                choose(PAY_WEIXIN);
                break;
            case R.id.tv_abc:
                choose(PAY_ABC);
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    private void choose(int payWay) {
        mPayWay = payWay;
        // Every row is set on each call, so exactly one row shows as selected.
        check(mTvBalance, payWay == PAY_BALANCE);
        check(mTvAlipay, payWay == PAY_ALIPAY);
        check(mTvWeixin, payWay == PAY_WEIXIN);
        check(mTvAbc, payWay == PAY_ABC);
    }

    private void check(TextView textView, boolean checked) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? R.drawable.img_checkbox_select : R.drawable.img_checkbox_normol, 0);
    }

    private void pay() {
        switch (mPayWay) {
            case PAY_BALANCE:
                // The server takes the money from the wallet and answers type 0 (paid).
                ShopCartApi.getAliPaySetting(mPaymentId, "deposit").subscribe(new CustomSubscriber<AliPayResponse>(activity) {
                    @Override
                    protected void onSuccess(AliPayResponse aliPayResponse) {
                        AliPayResponse.DataBean data = aliPayResponse.getData();
                        PayUtil.getInstance().toAliPay(data.getType(), mMoney, activity, data.getOrderInfo(), PAYMENT);
                        // Only a type 0 answer closes the screen; any other answer leaves it open
                        // so the user can pick another way.
                        if (data.getType() == 0) {
                            finish();
                        }
                    }
                });
                break;
            case PAY_ALIPAY:
                ShopCartApi.getAliPaySetting(mPaymentId, "alipayApp").subscribe(new CustomSubscriber<AliPayResponse>(activity) {
                    @Override
                    protected void onSuccess(AliPayResponse aliPayResponse) {
                        AliPayResponse.DataBean data = aliPayResponse.getData();
                        PayUtil.getInstance().toAliPay(data.getType(), mMoney, activity, data.getOrderInfo(), PAYMENT);
                    }
                });
                break;
            case PAY_WEIXIN:
                ShopCartApi.getWeixinPaySetting(mPaymentId, "wxpayApp").subscribe(new CustomSubscriber<WeiXinResponse>(activity) {
                    @Override
                    protected void onSuccess(WeiXinResponse weiXinResponse) {
                        PayUtil.getInstance().toWeixinPay(mMoney, activity, weiXinResponse, PAYMENT);
                    }
                });
                break;
            case PAY_ABC:
                // The bank app returns to MainActivity, which looks this payment up again.
                SPUtil.savePayment_id(mPaymentId);
                SPUtil.saveTid(mTid);
                ShopCartApi.getAbc(mPaymentId, "abcpayApp").subscribe(new CustomSubscriber<AbcAppBean>(activity) {
                    @Override
                    protected void onSuccess(AbcAppBean abcAppBean) {
                        PayUtil.getInstance().toAbcPay(abcAppBean.getData().getAbcJsonData(), activity);
                    }
                });
                break;
        }
    }

    @Override
    public void doBackClick(View view) {
        // The title bar's back button takes the same path as the system back key, so both open the
        // order detail when coming from checkout.
        onBackPressed();
    }

    /**
     * Leaving unpaid from checkout opens the new order, since the cart it came from is spent.
     */
    @Override
    public void onBackPressed() {
        if (mType == AppConfig.PayType.UI_APPOINTMENT) {
            Intent intent = new Intent(activity, UICreateOrderDetail.class);
            intent.putExtra("tid", mTid);
            intent.putExtra("isToMain", true);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Opens an app's page in the app store (market://details?id=appPkg), in the given store app
     * when marketPkg is not empty.
     */
    public static class MarkeUtil {

        public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
            // Without a marketPkg, any installed app that handles the market scheme can open the
            // page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets this start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast("未找到应用市场");
            }
        }
    }
}
