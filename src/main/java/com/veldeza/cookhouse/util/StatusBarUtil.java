/*
 * Makes the status bar transparent so content draws under it, with separate paths for Lollipop and
 * KitKat, and pushes one view down to clear the bar.
 */
package com.veldeza.cookhouse.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Makes the status bar transparent so that the top image runs under it. A non-null
     * needOffsetView is moved down by the status bar height, so its content is not covered.
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        // Below KitKat, neither the window nor the view is changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Layout-fullscreen lets the content start under the bar, and layout-stable keeps
            // insets steady when the bar's visibility changes.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (needOffsetView != null
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The bar height is added to the current margin, so 10px plus a 24px bar gives 34px,
            // and each call on the same view adds it again.
            lp.setMargins(lp.leftMargin, lp.topMargin + UIUtils.getStatusBarHeight(activity),
                    lp.rightMargin, lp.bottomMargin);
            needOffsetView.setLayoutParams(lp);
        }
    }
}
