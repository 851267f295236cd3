// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app):
// Alipay cannot be reached here, so no payment is made and every one comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The user left the payment unfinished. */
    private static final String UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    /** The answer as Alipay gives it: resultStatus, result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", UNPAID);
        answer.put("result", "");
        answer.put("memo", "支付宝不可用，支付未完成");
        return answer;
    }
}
