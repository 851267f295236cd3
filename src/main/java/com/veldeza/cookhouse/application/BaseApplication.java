/*
 * Process-wide startup and access point. onCreate builds the location service and stores the
 * singleton, screen size, main-thread handler, looper and thread in static fields. It then starts
 * JPush, registers the WeChat id and initialises the Baidu map SDK with BD09LL coordinates. The
 * static getters return those fields, so they give null until onCreate has run.
 */
package com.veldeza.cookhouse.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.service.LocationService;
import com.veldeza.cookhouse.util.PreferenceUtil;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static Handler mMainThreadHandler;
    private static Looper mMainThreadLooper;
    private static Thread mMainThead;
    public static int H;
    public static int W;
    /**
     * Public instance field, reached through getInstance(); it is created before the other startup
     * steps.
     */
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        /***
         * 初始化定位sdk
         */
        locationService = new LocationService(this);
        instance = this;
        getScreen(this);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread.
        mMainThreadHandler = new Handler();
        mMainThreadLooper = getMainLooper();
        mMainThead = Thread.currentThread();
        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The same AppConfig id is used both to create the API and to register it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.getWeiXinKey());
        api.registerApp(AppConfig.getWeiXinKey());
        //百度地图
        SDKInitializer.initialize(this);
        //使用BD09LL坐标类型
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * 返回这个对象
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 全局的Handler
     */
    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    /**
     * 全局looper
     */
    public static Looper getMainThreadLooper() {
        return mMainThreadLooper;
    }

    /**
     * 全局主线程
     */
    public static Thread getMainThread() {
        return mMainThead;
    }

    /**
     * 获取SharedPreferences实例对象
     */
    public static PreferenceUtil getPreUtils() {
        // A new PreferenceUtil over the private bushome_preference file is built on every call; it
        // passes instance, which is null before onCreate.
        return new PreferenceUtil(instance, "bushome_preference",
                Context.MODE_PRIVATE);

    }

    /**
     * Reads the display metrics once into the static H and W pixel fields, so a later size change
     * is seen only if this is called again.
     */
    public void getScreen(Context mContext) {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        H = dm.heightPixels;
        W = dm.widthPixels;
    }
}
