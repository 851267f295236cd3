/*
 * Builds one dialog in the constructor and reuses it for every showDialog and dissMissDialog call.
 * Both calls check the activity's state and whether the dialog is already up, so repeated shows or
 * dismisses do nothing. All sizes go through dp, which reads the activity's display metrics, so
 * mActivity has to be assigned before the first dp call.
 */
package com.veldeza.cookhouse.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small "加载中..." box with a spinner over the given activity, shown while a request runs. Touches
 * outside do not close it; the back key does.
 */
public class LoadingDialog {

    private final Activity mActivity;
    private final Dialog mDialog;

    public LoadingDialog(Activity activity) {
        mActivity = activity;
        mDialog = new Dialog(activity);
        // Android requires window features to be requested before content is added, so this has to
        // come before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);

        int padding = dp(20);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(110));
        // The box draws its own rounded background; the window's own background is made
        // transparent below so only this shape shows.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(activity);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));

        TextView textView = new TextView(activity);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(10);
        box.addView(textView, textParams);

        mDialog.setContentView(box);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.1f);
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating, e.g.
     * 36 dp at density 2.625 is 94.5, plus 0.5 gives 95.
     */
    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Does nothing when the activity is already closing, since its window can no longer take a
     * dialog.
     */
    public void showDialog() {
        // The isShowing check makes a second call while the dialog is up a no-op.
        if (mActivity.isFinishing() || mActivity.isDestroyed() || mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    /**
     * Safe to call when the dialog was already closed with the back key, since a dialog that is
     * not showing is left alone.
     */
    public void dissMissDialog() {
        // A destroyed activity has already removed the dialog's window.
        if (mDialog.isShowing() && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
    }
}
