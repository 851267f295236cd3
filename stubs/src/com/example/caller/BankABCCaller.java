// Stand-in for the Agricultural Bank of China payment caller (com.example.caller):
// the bank app is not on this device, so nothing is paid.
package com.example.caller;

import android.content.Context;
import android.util.Log;

public class BankABCCaller {
    private static final String TAG = "BankABCCaller";

    private BankABCCaller() {
    }

    /** The bank app is not installed here. */
    public static boolean isBankABCAvaiable(Context context) {
        return false;
    }

    /** Without the bank app there is nothing to start, and no payment is made. */
    public static void startBankABC(Context context, String packageName, String className, String method,
                                    String json) {
        Log.w(TAG, "bank app not installed; " + method + " not started");
    }
}
