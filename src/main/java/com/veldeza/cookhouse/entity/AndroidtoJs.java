/*
 * Bridges a WebView page's script to native screens: each @JavascriptInterface method turns a call
 * from the page into an Intent launch, a cart request, an EventBus post or a value read from
 * SPUtil. Opening coupons, the wallet or the cart first checks for a stored token and opens the
 * login screen when it is empty; addBuyer makes the same check through UIHelper. The hosting
 * Activity is kept for launches and an optional TextView for the cart count. Script calls arrive
 * on a WebView background thread, not the main thread.
 */
package com.veldeza.cookhouse.entity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldeza.cookhouse.activity.UIBuyer;
import com.veldeza.cookhouse.activity.UICoupon;
import com.veldeza.cookhouse.activity.UIFiltOrder;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.activity.UIRushBuy;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.activity.UIWallet;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.helper.UIHelper;
import com.veldeza.cookhouse.http.Api.ShopCartApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.util.JumpUtil;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

public class AndroidtoJs {

    private Activity activity;
    /**
     * Badge for the cart count; null when the one-argument constructor is used, which is why
     * addBuyer checks it first.
     */
    private TextView textView;

    public AndroidtoJs(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    public AndroidtoJs(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the detail screen with the id under the itemid extra; unlike the coupon, wallet and
     * cart calls, no token is checked.
     */
    @JavascriptInterface
    public void toShopDetail(String itemId) {
        LogUtil.byq("js 调用android " + itemId);
        Intent mIntent = new Intent(activity, UIShopDetail.class);
        mIntent.putExtra("itemid", itemId);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
    }

    @JavascriptInterface
    public void toCoupon() {
        if (TextUtils.isEmpty(SPUtil.getToken())) {
            Intent mIntent = new Intent(activity, UILogin.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(activity, UICoupon.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        }
    }

    /**
     * Opens the filtered list screen in search mode: the keyword goes in as name, isSearch is set
     * true and no catid is sent.
     */
    @JavascriptInterface
    public void toSearchResultByKeyword(String keyword) {
        Intent mIntent = new Intent(activity, UIFiltOrder.class);
        mIntent.putExtra("name", keyword);
        mIntent.putExtra("isSearch", true);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
    }

    /**
     * Opens the same list screen by category instead; a null or empty name falls back to a fixed
     * default title, and isSearch is left unset.
     */
    @JavascriptInterface
    public void toSearchResultByCatid(String name, String catId) {
        Intent mIntent = new Intent(activity, UIFiltOrder.class);
        mIntent.putExtra("name", TextUtils.isEmpty(name) ? "天天优选" : name);
        mIntent.putExtra("catid", catId);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
    }

    @JavascriptInterface
    public void toRushBuy() {
        Intent mIntent = new Intent(activity, UIRushBuy.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
    }

    @JavascriptInterface
    public void toWallet() {
        if (TextUtils.isEmpty(SPUtil.getToken())) {
            Intent mIntent = new Intent(activity, UILogin.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(activity, UIWallet.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        }
    }

    /**
     * After the token check, adds the skuId through ShopCartApi. On success the shared
     * AppConfig.BUYER_COUNT goes up by one and, when a badge was given, it shows the new count; if
     * onSuccess never runs, the count stays as it was.
     */
    @JavascriptInterface
    public void addBuyer(String skuId) {
        LogUtil.byq("skuid:" + skuId);
        if (TextUtils.isEmpty(SPUtil.getToken())) {
            UIHelper.showLoginActivity(activity);
        } else {
            ShopCartApi.addShopCart(1, skuId, "cart").subscribe(
                    new CustomSubscriber<ShopCartResponse>(activity, false) {
                        @Override
                        protected void onSuccess(ShopCartResponse response) {
                            AppConfig.BUYER_COUNT++;
                            if (textView != null) {
                                textView.setText(String.valueOf(AppConfig.BUYER_COUNT));
                                textView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Delegates to JumpUtil, passing title before value, the reverse of this method's own
     * parameter order.
     */
    @JavascriptInterface
    public void jumpActivity(String linktype, String value, String title, String isTransparency) {
        JumpUtil.jumpActivity(linktype, title, value, activity, isTransparency);
    }

    /**
     * Packs title, image, url and share flag into an H5Bean, turns it into JSON with Gson and
     * posts it on the default EventBus as a NotifyEvent with value 16. The JSON rides in the title
     * field, so a receiver matches on that value and parses the title.
     */
    @JavascriptInterface
    public void setPage(String title, String image, String url, boolean showShareBtn) {
        H5Bean h5Bean = new H5Bean();
        h5Bean.image = image;
        h5Bean.title = title;
        h5Bean.url = url;
        h5Bean.showShareBtn = showShareBtn;
        NotifyEvent notifyEvent = new NotifyEvent();
        notifyEvent.setValue(16);
        notifyEvent.setTitle(new Gson().toJson(h5Bean));
        EventBus.getDefault().post(notifyEvent);
    }

    /**
     * Converts the stored shop id with String.valueOf, so the page receives a string.
     */
    @JavascriptInterface
    public String getShopId() {
        return String.valueOf(SPUtil.getShopID());
    }

    @JavascriptInterface
    public String getUserId() {
        return String.valueOf(SPUtil.getUserID());
    }

    /**
     * Same token gate as toCoupon, ending on the cart screen.
     */
    @JavascriptInterface
    public void toCart() {
        LogUtil.byq("js 调用android 购物车");
        if (TextUtils.isEmpty(SPUtil.getToken())) {
            Intent mIntent = new Intent(activity, UILogin.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(activity, UIBuyer.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        }
    }
}
