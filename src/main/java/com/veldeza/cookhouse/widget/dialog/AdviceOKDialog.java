package com.veldeza.cookhouse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user the feedback was sent and thanks them; "确定" closes it.
 */
public class AdviceOKDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout box = card(getActivity(), "提交成功", "#333333", 17);
        addLine(box, "感谢您的宝贵意见，我们会认真查看并尽快改进", 14, "#666666", 12);
        return dialog(this, box);
    }

    /**
     * A white card with rounded corners and its bold title; the caller adds its lines with addLine.
     */
    static LinearLayout card(Context context, String title, String titleColor, int titleSizeSp) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setMinimumWidth(dp(context, 260));
        int padding = dp(context, 20);
        box.setPadding(padding, padding, padding, dp(context, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        box.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor(titleColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(titleView);
        return box;
    }

    static void addLine(LinearLayout box, String text, int textSizeSp, String color, int topMarginDp) {
        Context context = box.getContext();
        TextView line = new TextView(context);
        line.setText(text);
        line.setTextColor(Color.parseColor(color));
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        line.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(context, topMarginDp);
        box.addView(line, params);
    }

    /**
     * The card ends with "确定", which closes the fragment's dialog; the dialog has no title bar and
     * a transparent window, so only the card shows.
     */
    static Dialog dialog(final DialogFragment fragment, LinearLayout box) {
        Context context = box.getContext();
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextColor(Color.parseColor("#FF8706"));
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ok.setGravity(Gravity.CENTER);
        int okPadding = dp(context, 10);
        ok.setPadding(okPadding, okPadding, okPadding, okPadding);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dismiss();
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        okParams.topMargin = dp(context, 12);
        box.addView(ok, okParams);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private static int dp(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
