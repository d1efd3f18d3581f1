package com.sc.icbc.base;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.sc.icbc.utils.SPUtil;

/**
 * The application. It keeps the application context for the utilities (SPUtil, UserUtil,
 * PackageUtil), which read it from the first screen on.
 */
public class GbcpApplication extends Application {

    public static Context appContext;
    public static GbcpApplication application;
    public static GbcpApplication instance;

    public static Context context() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        application = this;
        instance = this;
    }

    /**
     * Sets up the map SDK once per launch: SplashActivity clears KEY_BAIDU_MAP_INIT and
     * MainActivity calls this while it is false. The map works in BD-09 coordinates, the ones the
     * outlets and the location client give.
     */
    public void initBaiduMap() {
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        SPUtil.INSTANCE.saveValue("KEY_BAIDU_MAP_INIT", true);
    }
}
