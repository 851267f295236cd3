/*
 * Checks whether the device has a connected network, using the application context to get the
 * system service.
 */
package com.veldeza.cookhouse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldeza.cookhouse.application.BaseApplication;

public class NetworkUtil {

    /**
     * True when a network is connected. A null context falls back to the application.
     */
    public static boolean hasNetwork(Context context) {
        Context ctx = context != null ? context : BaseApplication.getInstance();
        ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as no connection. A network that
        // is still connecting also reads false.
        return info != null && info.isConnected();
    }
}
