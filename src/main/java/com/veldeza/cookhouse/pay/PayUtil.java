/*
 * Starts payments through BankABCCaller, WeChat Pay or Alipay, and opens UIResult with the
 * outcome. A lazily created singleton holds the amount, payment type and activity from the latest
 * toWeixinPay or toAliPay call. setResult and mHandler read those fields, so one of those calls
 * must come before any result is handled. Alipay results reach mHandler from a worker thread, and
 * mHandler also handles messages whose what is 3 and whose obj is an Integer WeChat result code.
 */
package com.veldeza.cookhouse.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.example.caller.BankABCCaller;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldeza.cookhouse.activity.UIRechargeType;
import com.veldeza.cookhouse.activity.UIResult;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.WeiXinResponse;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.ToastUtil;

import java.util.Map;

public class PayUtil {
    private static PayUtil payUtil;

    /**
     * Amount, payment type ("recharge" or "payment") and calling activity of the last payment;
     * each new toWeixinPay or toAliPay call overwrites them.
     */
    private String money;
    private String type;
    private Activity activity;

    /**
     * mHandler is created together with the instance and binds to the Looper of the thread making
     * the first call; a thread without a Looper would make that Handler constructor throw.
     */
    public static PayUtil getInstance() {
        if (payUtil == null) {
            payUtil = new PayUtil();
        }
        return payUtil;
    }

    private PayUtil() {
    }

    /**
     * Hands the JSON order to the bank app, naming this app's package and MainActivity as the
     * return target. If the app is not available, it calls launchAppDetail for the bank package
     * instead. No fields are set here.
     */
    public void toAbcPay(String abcJsonData, Activity context) {
        if (BankABCCaller.isBankABCAvaiable(context)) {
            BankABCCaller.startBankABC(context, "com.veldeza.cookhouse", "com.veldeza.cookhouse.activity.MainActivity", "pay", abcJsonData);
        } else {
            UIRechargeType.MarkeUtil.launchAppDetail(context, "com.android.bankabc", "");
        }
    }

    public void toWeixinPay(String money, Activity context, WeiXinResponse weiXinResponse, String pay) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getWeiXinKey());
        // Returns before storing any state, so values from an earlier payment stay in the fields.
        if (!isWXAppInstalledAndSupported(api)) {
            ToastUtil.showToast("微信支付拉起失败,请检查微信是否安装");
            return;
        }
        this.type = pay;
        this.activity = context;
        this.money = money;

        api.registerApp(AppConfig.getWeiXinKey());
        // Every field below is taken unchanged from WeiXinResponse because the sign covers these
        // values; altering one would make WeChat reject the request.
        PayReq req = new PayReq();
        req.appId = weiXinResponse.getAppid();
        req.partnerId = weiXinResponse.getPartnerid();
        req.prepayId = weiXinResponse.getPrepayid();
        req.nonceStr = weiXinResponse.getNoncestr();
        req.timeStamp = weiXinResponse.getTimestamp();
        req.packageValue = weiXinResponse.getPackageX();
        req.sign = weiXinResponse.getSign();
        req.extData = "app data";
        LogUtil.byq("正常调起支付");
        api.sendReq(req);
    }

    /**
     * Marks Alipay result messages for mHandler.
     */
    private final static int SDK_PAY_FLAG = 1;

    /**
     * 阿里支付
     * 0:直接返回支付成功结果
     * 1:调起支付宝支付
     */

    public void toAliPay(int type, String money, final Activity payActivity, final String orderInfo, String payment) {
        this.type = payment;
        this.money = money;
        this.activity = payActivity;
        // A type of 0 skips Alipay and reports success at once; 1 runs payV2; any other value does
        // nothing after the fields are stored.
        switch (type) {
            case 0:
                setResult(true);
                break;
            case 1:
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
                // its result map to mHandler's thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(payActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
        }
    }

    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The stored activity is finished for every message, before the result screen is
            // started from it.
            activity.finish();
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e(resultStatus);
                    // Only status "9000" counts as success; any other status is reported as a
                    // failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast("支付成功");
                        setResult(true);
                    } else {
                        ToastUtil.showToast("支付失败");
                        setResult(false);
                    }
                    break;
                case 3: //微信支付
                    // WeChat codes are 0 for success, -1 for an error, -2 for a cancel and -6 for
                    // a signature error, as the toasts show. Any other code shows nothing and
                    // starts no result screen.
                    if ((Integer) msg.obj == 0) {
                        ToastUtil.showToast("支付成功");
                        setResult(true);
                    } else if ((Integer) msg.obj == -1) {
                        setResult(false);
                        ToastUtil.showToast("支付出现异常");
                    } else if ((Integer) msg.obj == -2) {
                        setResult(false);
                        ToastUtil.showToast("微信支付已取消，请重新选择");
                    } else if ((Integer) msg.obj == -6) {
                        setResult(false);
                        ToastUtil.showToast("微信签名出错，请清除微信数据，或重新安装微信");
                    }
                    break;
            }
        }
    };


    private boolean isWXAppInstalledAndSupported(IWXAPI api) {
        api.registerApp(AppConfig.getWeiXinKey());

        // Needs WeChat to be installed and its supported API level to be at least
        // Build.PAY_SUPPORTED_SDK_INT.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;


        if (sIsWXAppInstalledAndSupported)
            return true;
        else return false;
    }

    private void setResult(boolean b) {
        Intent it = new Intent(activity, UIResult.class);
        // A type other than "recharge" or "payment" leaves the isRecharge extra unset.
        switch (type) {
            case "recharge":
                it.putExtra("isRecharge", true);
                break;
            case "payment":
                it.putExtra("isRecharge", false);
                break;
        }
        // UIResult receives the outcome under these extra keys, spelled as written here, so
        // renaming one means changing the reading side too.
        it.putExtra("isSucesss", b);
        it.putExtra("money", money);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

}
