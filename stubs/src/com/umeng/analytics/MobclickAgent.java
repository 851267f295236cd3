// Stand-in for Umeng's MobclickAgent (com.umeng.analytics):
// no analytics service is reached; events and pages are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    /** Start time of each page still open, by name. */
    private static final Map<String, Long> pageStarts = new HashMap<>();

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }

    public static synchronized void onPageStart(String pageName) {
        pageStarts.put(pageName, SystemClock.elapsedRealtime());
    }

    /** Logs how long the page was open; a page never started is only named. */
    public static synchronized void onPageEnd(String pageName) {
        Long start = pageStarts.remove(pageName);
        Log.d(TAG, "page " + pageName + (start != null ? " " + (SystemClock.elapsedRealtime() - start) + " ms" : ""));
    }
}
