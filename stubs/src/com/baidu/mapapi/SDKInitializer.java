// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi):
// no map service is reached; it keeps the settings it is given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The place list is in BD09LL, the only system offered. */
    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
