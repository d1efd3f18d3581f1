/*
 * Wraps a Baidu LocationClient that is set up once for a single high-accuracy fix in bd09ll
 * coordinates, with address, location description and POI list. The constructor builds the client
 * and stores the caller's callback. start registers the internal mListener and starts the client,
 * and stop undoes both in reverse order. Every location the client delivers goes through mListener
 * to locationCallBack.baiDuCallBack.
 */
package com.sc.icbc.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度位置服务
 */
public class LocationService {

    public LocationClient client = null;

    public LocationClientOption mOption;

    /**
     * Relays each received fix to locationCallBack; if no callback was given, the fix is dropped
     * with no error.
     */
    public BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (locationCallBack != null) {
                locationCallBack.baiDuCallBack(location);
            }
        }
    };

    public BaiDuLocationCallBack locationCallBack;

    public LocationService(Context locationContext, BaiDuLocationCallBack baiDuLocationCallBack) {
        // client is always null while the constructor runs, so this branch always executes, and
        // the callback is stored only here.
        if (null == this.client) {
            this.client = new LocationClient(locationContext);
            this.client.setLocOption(getLocationClientOption());
            this.locationCallBack = baiDuLocationCallBack;
        }
    }

    /**
     * Builds the option the first time and caches it in mOption, so later calls return the same
     * object and any change to it is shared.
     */
    private LocationClientOption getLocationClientOption() {
        if (mOption == null) {

            mOption = new LocationClientOption();

//设置定位模式为高精度
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

//设置返回经纬度坐标类型
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
            mOption.setCoorType("bd09ll");

//设置发起定位请求的间隔，单位ms
//设置为0代表单次定位，即仅定位一次
            mOption.setScanSpan(0);

//设置使用gps
            mOption.setOpenGps(true);

//设置是否当GPS有效时按照1S/1次频率输出GPS结果
            mOption.setLocationNotify(false);

//设置是否在stop的时候杀死定位服务进程，true为不杀死
            mOption.setIgnoreKillProcess(true);

//设置是否收集Crash信息，参数为false表示收集
            mOption.SetIgnoreCacheException(false);

            // Altitude and device direction are not requested, but address, description and POI
            // list are.
            mOption.setIsNeedAltitude(false);

            //是否需要地址信息
            //如果需要获得当前点的地址信息，此处必须为true
            mOption.setIsNeedAddress(true);

//是否需要位置描述信息
//如果需要获得当前点的位置信息，此处必须为true
            mOption.setIsNeedLocationDescribe(true);

//是否需要设备方向结果
            mOption.setNeedDeviceDirect(false);

            mOption.setIsNeedLocationPoiList(true);
        }
        return mOption;
    }

    /**
     * 注册位置监听器
     *
     * @param listener
     */
    public void registerListener(BDAbstractLocationListener listener) {
        // A null listener is ignored; the call relies on client having been created by the
        // constructor.
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void requestLocation() {
        if (client != null) {
            client.requestLocation();
        }

    }

    public void start() {
        // The isStarted check makes repeated start calls no-ops, so mListener is not registered
        // twice.
        if (client != null && !client.isStarted()) {
            registerListener(mListener);
            client.start();
        }
    }

    public void stop() {
        // The listener is unregistered before the client stops, so no callback arrives after stop
        // returns.
        if (client != null && client.isStarted()) {
            unregisterListener(mListener);
            client.stop();
        }
    }

    /**
     * 注销位置监听器
     *
     * @param listener
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Implemented by the caller to receive each BDLocation that mListener relays.
     */
    public interface BaiDuLocationCallBack {
        void baiDuCallBack(BDLocation location);
    }

}
