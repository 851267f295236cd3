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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldeza.cookhouse.entity.MemberShipPayResultResponse;

/**
 * The result of a payment made with the member card's QR code, passed as the Parcelable argument
 * "payResult": success or failure (status "1" is paid), the amount, the points earned and the
 * server's message. "确定" closes it.
 */
public class MemberShipPayResultDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        MemberShipPayResultResponse.DataBean payResult = getArguments().getParcelable("payResult");
        boolean isPaid = TextUtils.equals("1", payResult.status);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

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

        TextView title = new TextView(context);
        title.setText(isPaid ? "支付成功" : "支付失败");
        title.setTextColor(Color.parseColor(isPaid ? "#FF8706" : "#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(title);

        if (!TextUtils.isEmpty(payResult.money)) {
            addLine(box, "支付金额：¥" + payResult.money, 15, "#333333");
        }
        if (isPaid && !TextUtils.isEmpty(payResult.points)) {
            addLine(box, "获得积分：" + payResult.points, 14, "#666666");
        }
        if (!TextUtils.isEmpty(payResult.msg)) {
            addLine(box, payResult.msg, 14, "#666666");
        }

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
                dismiss();
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        okParams.topMargin = dp(context, 12);
        box.addView(ok, okParams);

        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private void addLine(LinearLayout box, String text, int textSizeSp, String color) {
        Context context = box.getContext();
        TextView line = new TextView(context);
        line.setText(text);
        line.setTextColor(Color.parseColor(color));
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        line.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(context, 10);
        box.addView(line, params);
    }

    private static int dp(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
