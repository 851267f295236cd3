/*
 * Picks resultStatus and result out of a payment result map by exact key and ignores every other
 * entry. A null map, or a map without a key, leaves that field null.
 */
package com.veldeza.cookhouse.pay;

import java.util.Map;

/**
 * The result map that the Alipay SDK's payV2 returns. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map returns at once with both fields still null, so callers must handle a null
        // status.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            // equals is called on the constant, so a null key is simply skipped instead of
            // throwing. If a key appears twice, the last entry the iteration visits wins.
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
