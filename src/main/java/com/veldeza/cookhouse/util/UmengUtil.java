/*
 * Sends an analytics event named key through MobclickAgent, carrying one attribute that maps what
 * to str.
 */
package com.veldeza.cookhouse.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {
    public static void onEvent(Context context, String key, String what, String str){
        Map<String, String> map = new HashMap<String, String>();
        map.put(what, str);
        MobclickAgent.onEvent(context, key, map);
    }
}
