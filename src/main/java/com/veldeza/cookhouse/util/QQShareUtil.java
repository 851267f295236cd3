package com.veldeza.cookhouse.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Shares a link to QQ. No QQ SDK is bundled, so the link goes out as text through the system
 * share intent: straight to the QQ app when it is installed, otherwise through the chooser.
 */
public class QQShareUtil {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static QQShareUtil instance;

    public static QQShareUtil getInstance() {
        if (instance == null) {
            instance = new QQShareUtil();
        }
        return instance;
    }

    /**
     * imageUrl can't travel in a text share and is left out.
     */
    public void qqShare(Activity activity, String title, String url, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        if (isInstalled(activity, QQ_PACKAGE)) {
            intent.setPackage(QQ_PACKAGE);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    private boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
