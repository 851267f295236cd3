package com.veldeza.cookhouse.util;

import android.text.TextUtils;

import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.PrefConst;

/**
 * The app's stored settings and login state, kept in the preference file under the PrefConst
 * keys. Ids read -1 and texts read "" when nothing was saved.
 */
public class SPUtil {

    private static PreferenceUtil pre() {
        return BaseApplication.getPreUtils();
    }

    /**
     * The saved host wins; without one the build's host is used, or the debug host while the
     * debug switch is on. Every host ends with '/'.
     */
    public static String getHost() {
        String host = pre().getString(PrefConst.PRE_HOST, "");
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return BaseApplication.getInstance().getString(getIsDebug() ? R.string.host_debug : R.string.host);
    }

    public static String getToken() {
        return pre().getString(PrefConst.PRE_USER_TOKEN, "");
    }

    public static void setToken(String token) {
        pre().putString(PrefConst.PRE_USER_TOKEN, token);
    }

    public static int getUserID() {
        return pre().getInt(PrefConst.PRE_USER_ID, -1);
    }

    public static void setUserID(int userId) {
        pre().putInt(PrefConst.PRE_USER_ID, userId);
    }

    /**
     * Drops the login (token and user id). The shop choice and other settings stay.
     */
    public static void logout() {
        setToken("");
        setUserID(-1);
    }

    public static int getShopID() {
        return pre().getInt(PrefConst.PRE_SHOP_ID, -1);
    }

    public static void saveShopID(int shopId) {
        pre().putInt(PrefConst.PRE_SHOP_ID, shopId);
    }

    public static int getShopIDANew() {
        return pre().getInt(PrefConst.PRE_SHOP_ID_ANEW, -1);
    }

    public static void saveShopIDANew(int shopId) {
        pre().putInt(PrefConst.PRE_SHOP_ID_ANEW, shopId);
    }

    public static int getShopIDATwo() {
        return pre().getInt(PrefConst.PRE_SHOP_ID_TWO, -1);
    }

    public static void saveShopIDTwo(int shopId) {
        pre().putInt(PrefConst.PRE_SHOP_ID_TWO, shopId);
    }

    /**
     * 1 when the chosen shop also delivers, 0 for pickup only.
     */
    public static int getShopIsPs() {
        return pre().getInt(PrefConst.SHOP_IS_PS, 0);
    }

    public static void setShopIsPs(int isPs) {
        pre().putInt(PrefConst.SHOP_IS_PS, isPs);
    }

    public static String getRecentShop() {
        return pre().getString(PrefConst.PRE_SHOP_NAME, "");
    }

    public static void saveRecentShop(String shopName) {
        pre().putString(PrefConst.PRE_SHOP_NAME, shopName);
    }

    public static String getRecentShopAnew() {
        return pre().getString(PrefConst.PRE_SHOP_NAME_ANEW, "");
    }

    public static void saveRecentShopAnew(String shopName) {
        pre().putString(PrefConst.PRE_SHOP_NAME_ANEW, shopName);
    }

    /**
     * name#address#phone of the chosen shop.
     */
    public static String getRecentShopDetail() {
        return pre().getString(PrefConst.PRE_SHOP_DETAIL, "");
    }

    public static void saveRecentShopDetail(String detail) {
        pre().putString(PrefConst.PRE_SHOP_DETAIL, detail);
    }

    public static String getRecentShopDetailAnew() {
        return pre().getString(PrefConst.PRE_SHOP_DETAIL_ANEW, "");
    }

    public static void saveRecentShopDetailAnew(String detail) {
        pre().putString(PrefConst.PRE_SHOP_DETAIL_ANEW, detail);
    }

    /**
     * Id of the delivery address chosen for checkout, "" when none.
     */
    public static String getDeliveryAddress() {
        return pre().getString(PrefConst.ADDRESS_MESSAGE, "");
    }

    public static void setDeliveryAddress(String addressId) {
        pre().putString(PrefConst.ADDRESS_MESSAGE, addressId);
    }

    /**
     * Search history, each keyword followed by '#'.
     */
    public static String getHotHistory() {
        return pre().getString(PrefConst.PRE_HISTORY_NAME, "");
    }

    public static void saveHotHistory(String history) {
        pre().putString(PrefConst.PRE_HISTORY_NAME, history);
    }

    public static boolean getIsDebug() {
        return pre().getBoolean(PrefConst.PRE_ISDEBUG, false);
    }

    public static void saveIsDebug(boolean isDebug) {
        pre().putBoolean(PrefConst.PRE_ISDEBUG, isDebug);
    }

    /**
     * True from install until the guide pages have been passed.
     */
    public static boolean getIsFirstOpen() {
        return pre().getBoolean(PrefConst.PRE_ISFIRST, true);
    }

    public static void saveIsFirstOpen(boolean isFirst) {
        pre().putBoolean(PrefConst.PRE_ISFIRST, isFirst);
    }

    /**
     * Set when an update is taken, so that the new version shows the guide pages once.
     */
    public static boolean getIsFirstApp() {
        return pre().getBoolean(PrefConst.APP_ISNEW, false);
    }

    public static void saveIsFirstApp(boolean isNew) {
        pre().putBoolean(PrefConst.APP_ISNEW, isNew);
    }

    /**
     * True until the user has once been asked to turn notifications on.
     */
    public static boolean getIsFirstNotifationToast() {
        return pre().getBoolean(PrefConst.PRE_ISFIRST_NOTIFATION, true);
    }

    public static void saveIsFirstNotifationToast(boolean isFirst) {
        pre().putBoolean(PrefConst.PRE_ISFIRST_NOTIFATION, isFirst);
    }

    public static String getPayment_id() {
        return pre().getString(PrefConst.PAY_MENT_ID, "");
    }

    public static void savePayment_id(String paymentId) {
        pre().putString(PrefConst.PAY_MENT_ID, paymentId);
    }

    public static String getTid() {
        return pre().getString(PrefConst.SHOP_TID, "");
    }

    public static void saveTid(String tid) {
        pre().putString(PrefConst.SHOP_TID, tid);
    }

    public static String getSavedPhone() {
        return pre().getString(PrefConst.PRE_LOGIN_PHONE, "");
    }

    public static void saveLoginPhone(String phone) {
        pre().putString(PrefConst.PRE_LOGIN_PHONE, phone);
    }

    /**
     * Times are kept under the caller's key (PrefConst.PRE_REMAINING_TIME, PRE_THEN_TIME).
     */
    public static String getTime(String key) {
        return pre().getString(key, "");
    }

    public static void saveTime(String key, String time) {
        pre().putString(key, time);
    }
}
