package com.veldeza.cookhouse.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.application.ActivityManager;
import com.veldeza.cookhouse.entity.RateResponse;
import com.veldeza.cookhouse.http.Api.UserApi;
import com.veldeza.cookhouse.http.CustomSubscriber;
import com.veldeza.cookhouse.widget.shopselect.ShoppingSelectView;

import rx.Observable;

/**
 * Notification permission prompts, the install-permission prompt for updates, and the arrival
 * notice ("到货通知") subscription, which is delivered as a push notification.
 */
public class NotifationUtil {

    /**
     * With notifications off, the user is asked once to turn them on. isFirstToast is false once
     * that question has been asked.
     */
    public static void checkNotifation(Activity activity, boolean isFirstToast) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled() || !isFirstToast) {
            return;
        }
        SPUtil.saveIsFirstNotifationToast(false);
        showNotificationDialog(activity, "开启通知后，订单、优惠和到货提醒会第一时间告诉您，是否去开启？");
    }

    /**
     * Called when the permission to install the downloaded update was refused. The user is sent
     * to the system page that grants it; MainActivity checks again when that page returns. A
     * forced update (state 3) can't be skipped, so refusing closes the app.
     */
    public static void checkUnknowInstallNotifation(final Activity activity, final int versionState) {
        final boolean forced = versionState == 3;
        new AlertDialog.Builder(activity)
                .setTitle("安装权限")
                .setMessage("安装新版本需要允许安装未知来源的应用，是否去设置开启？")
                .setCancelable(!forced)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + activity.getPackageName()));
                            int requestCode = activity instanceof MainActivity
                                    ? ((MainActivity) activity).GET_UNKNOWN_APP_SOURCES : 0;
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (forced) {
                            ActivityManager.getActivityManager().popAllActivity();
                        }
                    }
                })
                .show();
    }

    /**
     * Subscribes the arrival notice for an item. nospec is the item's own sku when it has no
     * specs to choose; null or empty subscribes the item as a whole.
     */
    public static void checkSucesssNotifation(Activity activity, String itemId, String nospec) {
        Observable<RateResponse> request = TextUtils.isEmpty(nospec)
                ? UserApi.subscribeShopItem(itemId)
                : UserApi.subscribeMultSpecShopItem(itemId, nospec);
        subscribe(activity, request, null);
    }

    /**
     * Subscribes the arrival notice for the spec chosen in the spec popup. The sku is remembered
     * in PopUtil.skuidList, so choosing it again in the popup shows it as subscribed.
     */
    public static void checkSucesssNotifation(Activity activity, ShoppingSelectView selectView, String itemId, String skuId) {
        subscribe(activity, UserApi.subscribeMultSpecShopItem(itemId, skuId), skuId);
    }

    private static void subscribe(final Activity activity, Observable<RateResponse> request, final String skuId) {
        request.subscribe(new CustomSubscriber<RateResponse>(activity, false) {
            @Override
            protected void onSuccess(RateResponse response) {
                if (!TextUtils.isEmpty(skuId) && !PopUtil.skuidList.contains(skuId)) {
                    PopUtil.skuidList.add(skuId);
                }
                ToastUtil.showToast("订阅成功，商品到货后将通知您");
                // The notice arrives as a push, so it is lost while notifications are off.
                if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    showNotificationDialog(activity, "到货提醒需要开启通知才能收到，是否去开启？");
                }
            }
        });
    }

    private static void showNotificationDialog(final Activity activity, String message) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage(message)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNotificationSettings(activity);
                    }
                })
                .setNegativeButton("暂不", null)
                .show();
    }

    private static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, MainActivity.GET_NOTIFICATION_SOURCES);
    }
}
