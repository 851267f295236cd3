package com.veldeza.cookhouse.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldeza.cookhouse.R;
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
        MemberShipPayResultResponse.DataBean payResult = getArguments().getParcelable("payResult");
        boolean isPaid = TextUtils.equals("1", payResult.status);
        Dialog dialog = AdviceOKDialog.dialog(this, R.layout.dialog_membership_pay_result);
        if (isPaid) {
            TextView title = dialog.findViewById(R.id.tv_title);
            title.setText("支付成功");
            title.setTextColor(getResources().getColor(R.color.tv_orange_bg));
        }
        if (!TextUtils.isEmpty(payResult.money)) {
            show(dialog, R.id.tv_money, "支付金额：¥" + payResult.money);
        }
        if (isPaid && !TextUtils.isEmpty(payResult.points)) {
            show(dialog, R.id.tv_points, "获得积分：" + payResult.points);
        }
        if (!TextUtils.isEmpty(payResult.msg)) {
            show(dialog, R.id.tv_msg, payResult.msg);
        }
        return dialog;
    }

    private static void show(Dialog dialog, int id, String text) {
        TextView line = dialog.findViewById(id);
        line.setText(text);
        line.setVisibility(View.VISIBLE);
    }
}
