/*
 * Static helpers that build intents for the login, recharge-type and shop-detail screens and start
 * them from the given activity. Each helper adds FLAG_ACTIVITY_NEW_TASK and passes its data as
 * string-keyed extras.
 */
package com.veldeza.cookhouse.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.activity.UIRechargeType;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.entity.CreateOrderResponse;
import com.veldeza.cookhouse.util.LogUtil;

public class UIHelper {

    /**
     * The caller's position goes in the "position" extra. The enter/exit animation is set only
     * after startActivity has been called.
     */
    public static void showLoginActivity(Activity activity ,int position) {
        Intent intent = new Intent(activity, UILogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("position",position);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_anim, R.anim.out_anim);
    }

    public static void showLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, UILogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_anim, R.anim.out_anim);
    }

    /**
     * bean must not be null, because only the three abcActivityInfo reads are guarded. When
     * abcActivityInfo is null, the desc, detail and money extras are sent as empty strings.
     */
    public static void toUIRechargeType(Activity activity, String orderMoney, CreateOrderResponse.DataBean bean, String tid,int Type) {
        String activity_desc = "";
        String activity_detail = "";
        String abcmoney = "";
        try {
            activity_desc = bean.abcActivityInfo.activity_desc;
            activity_detail = bean.abcActivityInfo.activity_detail;
            abcmoney = bean.abcActivityInfo.money;
        } catch (NullPointerException e) {
            // The NullPointerException is swallowed, so the defaults are used and the screen still
            // opens.
            e.fillInStackTrace();
        }
        Intent intent = new Intent(activity, UIRechargeType.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activity_desc", activity_desc);
        intent.putExtra("activity_detail", activity_detail);
        intent.putExtra("abcmoney", abcmoney);
        intent.putExtra("payment_id", bean.getPayment_id());
        intent.putExtra("balance", bean.getAll_balance());
        intent.putExtra("tid", tid);
        intent.putExtra("money", orderMoney);
        intent.putExtra("type", Type);
        intent.putExtra("wxpayment",bean.wxpayment);
        activity.startActivity(intent);
    }


    public static void toUIShopDetail(Activity activity,String goodid,String is_event_popup) {
        // The screen opens only when is_event_popup is exactly "0". Any other value, including
        // null, which TextUtils.equals accepts, does nothing.
        if (TextUtils.equals("0",is_event_popup)) {
            LogUtil.logFileLine("toUIShopDetail");
            Intent intent = new Intent(activity, UIShopDetail.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("itemid", goodid);
            intent.putExtra("isShowPop", true);
            activity.startActivity(intent);
        }
    }
}
