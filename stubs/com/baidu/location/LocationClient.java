// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (not served). There is no positioning
// here: the fix comes from the setting "baidu.location" (a system property, or the same name in the app's
// meta-data), written "latitude,longitude,city,district,adCode", e.g. "30.657,104.066,成都市,锦江区,510104".
// Without the setting the fix fails (no coordinates, no city). A fix arrives a second after start(), and again
// every scan span while started when the span is 1000 ms or more.
package com.baidu.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String SETTING = "baidu.location";
    private static final long FIX_DELAY_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = this::deliverFix;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.postDelayed(deliver, FIX_DELAY_MS);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(deliver);
            handler.post(deliver);
        }
    }

    private void deliverFix() {
        if (!started) return;
        BDLocation location = readFix();
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
        if (option.scanSpan >= 1000) handler.postDelayed(deliver, option.scanSpan);
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty(SETTING);
        if (setting == null) setting = metaData();
        if (setting == null) return location;
        String[] parts = setting.split(",", -1);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return new BDLocation();
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        if (option.needAddress && parts.length >= 5) {
            location.setAddress(parts[2].trim(), parts[3].trim(), parts[4].trim());
        }
        return location;
    }

    private String metaData() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(SETTING);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
