/*
 * Maps a link type string plus a name and value to starting one screen from the given activity,
 * passing value as that screen's id, URL or search text. Many types first check for a saved token
 * and open the login screen instead when it is empty. A few types also log analytics events, some
 * only when the calling activity's class name contains MainActivity. Types the switch does not
 * know only trigger the login check.
 */
package com.veldeza.cookhouse.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UICoupon;
import com.veldeza.cookhouse.activity.UICreateOrderDetail;
import com.veldeza.cookhouse.activity.UIFiltOrder;
import com.veldeza.cookhouse.activity.UIGetCoupon;
import com.veldeza.cookhouse.activity.UIMyAdvice;
import com.veldeza.cookhouse.activity.UIOrder;
import com.veldeza.cookhouse.activity.UIRushBuy;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.activity.UISubscribe;
import com.veldeza.cookhouse.activity.UIWallet;
import com.veldeza.cookhouse.activity.UIWeb;
import com.veldeza.cookhouse.activity.veldeza_life.UIEatReportList;
import com.veldeza.cookhouse.helper.UIHelper;

public class JumpUtil {


    /**
     * A null or empty linkType returns without starting anything; name is read only by the cates
     * and catlist branches.
     */
    public static void jumpActivity(String linkType, String name, String value, Activity context,String tag) {
        if(TextUtils.isEmpty(linkType)) return;
         // The string switch compares with equals, so case matters: H5 falls to the default
         // branch.
         switch (linkType){
             case "cates":
                 Intent catesIntent = new Intent(context, UIFiltOrder.class);
                 // A missing name falls back to a fixed default title; value is the category id.
                 catesIntent.putExtra("name", TextUtils.isEmpty(name) ? "天天优选" : name);
                 catesIntent.putExtra("catid", value);
                 context.startActivity(catesIntent);
                 break;
             case "catlist":
                 // getLocalClassName gives the class name relative to the app package, so the
                 // event fires only for calls from MainActivity or any class whose name contains
                 // it.
                 if(context.getLocalClassName().contains("MainActivity")) {
                     MobclickAgent.onEvent(context, "home_page_ycyx_ck");
                 }
                 Intent intent = new Intent(context, UIFiltOrder.class);
                 intent.putExtra("name", TextUtils.isEmpty(name) ? "天天优选" : name);
                 intent.putExtra("catid", value);

                 context.startActivity(intent);
                 break;
             case "category":
                 Intent intent2 = new Intent(context, MainActivity.class);
                 // MainActivity receives the tab to show as a string extra: 1 here, 3 for cart, 4
                 // for member.
                 intent2.putExtra("position", "1");
                 context.startActivity(intent2);
                 break;

             case "recharge":
                 // An empty saved token sends the user to login instead of the wallet, and the
                 // event is logged only on the logged-in path.
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     UIHelper.showLoginActivity(context);
                 } else {
                     if(context.getLocalClassName().contains("MainActivity")){
                         MobclickAgent.onEvent(context, "home_page_czzx_ck");
                     }
                     context.startActivity(new Intent(context, UIWallet.class));
                 }
                 break;
             case "h5":
             case "specialh5":
                 Intent webIntent = new Intent(context, UIWeb.class);
                 webIntent.putExtra("webUrl", value);
                 // Both web link types open the same screen, and the type is passed along with the
                 // URL.
                 webIntent.putExtra("linktype", linkType);
                 context.startActivity(webIntent);
                 break;
             case "item":
                 Intent webIntent2 = new Intent(context, UIShopDetail.class);
                 webIntent2.putExtra("itemid", value);
                 context.startActivity(webIntent2);
                 break;
             case "coupon":
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     UIHelper.showLoginActivity(context);
                 } else {
                     if(context.getLocalClassName().contains("MainActivity")){
                         MobclickAgent.onEvent(context, "home_page_lqzx_ck");
                     }
                     context.startActivity(new Intent(context, UIGetCoupon.class));
                 }
                 break;
             case "orderdetail":
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     UIHelper.showLoginActivity(context);
                 } else {
                     Intent orderIntent = new Intent(context, UICreateOrderDetail.class);
                     // value is the order id, sent under the key tid.
                     orderIntent.putExtra("tid", value);
                     context.startActivity(orderIntent);
                 }
                 break;
             case "mycoupon":
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     UIHelper.showLoginActivity(context);
                 } else {
                     context.startActivity(new Intent(context, UICoupon.class));
                 }
                 break;
             case "order":
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     UIHelper.showLoginActivity(context);
                 } else {
                     context.startActivity(new Intent(context, UIOrder.class));
                 }
                 break;
             case "cart":
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     UIHelper.showLoginActivity(context);
                 } else {
                     Intent cartIntent = new Intent(context, MainActivity.class);
                     cartIntent.putExtra("position", "3");
                     context.startActivity(cartIntent);
                 }
                 break;

             case "suggestion":
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     UIHelper.showLoginActivity(context);
                 } else {
                     context.startActivity(new Intent(context, UIMyAdvice.class));
                 }
                 break;
             case "member":
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     UIHelper.showLoginActivity(context);
                 } else {
                     Intent MineIntent = new Intent(context, MainActivity.class);
                     MineIntent.putExtra("position", "4");
                     context.startActivity(MineIntent);
                 }
                 break;
             case "seckill":
                 // Logged on every call, always tagged with home_page as the page whatever the
                 // caller is.
                 UmengUtil.onEvent(context,"czqg_ck","page","home_page");
                 context.startActivity(new Intent(context, UIRushBuy.class));
                 break;
             case "search":
                 // value, not name, becomes the search text, carried in the name extra alongside
                 // isSearch.
                 Intent search = new Intent(context, UIFiltOrder.class);
                 search.putExtra("name", value);
                 search.putExtra("isSearch", true);
                 context.startActivity(search);
                 break;
             case "bespeak":
                 // Like seckill, search, report and the category and web links, this opens without
                 // a login check.
                 context.startActivity(new Intent(context, UISubscribe.class));
                 break;
             case "report":
                 Intent report_id = new Intent(context, UIEatReportList.class);
                 report_id.putExtra("report_id", value);
                 context.startActivity(report_id);
                 break;
             default:
                 // unknown link types still require a logged-in user
                 if (TextUtils.isEmpty(SPUtil.getToken())) {
                     // A logged-in user following an unknown type stays on the current screen.
                     UIHelper.showLoginActivity(context);
                 }
                 break;
         }
        return;
    }

}
