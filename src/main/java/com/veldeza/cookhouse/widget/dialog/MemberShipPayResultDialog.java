package com.veldeza.cookhouse.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.LinearLayout;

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
        LinearLayout box = AdviceOKDialog.card(getActivity(), isPaid ? "支付成功" : "支付失败",
                isPaid ? "#FF8706" : "#333333", 18);
        if (!TextUtils.isEmpty(payResult.money)) {
            AdviceOKDialog.addLine(box, "支付金额：¥" + payResult.money, 15, "#333333", 10);
        }
        if (isPaid && !TextUtils.isEmpty(payResult.points)) {
            AdviceOKDialog.addLine(box, "获得积分：" + payResult.points, 14, "#666666", 10);
        }
        if (!TextUtils.isEmpty(payResult.msg)) {
            AdviceOKDialog.addLine(box, payResult.msg, 14, "#666666", 10);
        }
        return AdviceOKDialog.dialog(this, box);
    }
}
