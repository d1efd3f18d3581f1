// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (not served): keeps the map status and the
// overlays, reports status changes to its listener and hands marker and map taps on.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_API_ANIMATION = 2;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).zoom(12f).build();
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Moves the map at once; the listener hears of it as an API change. */
    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.applyTo(mapStatus), OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    /** Moves the map like an animation: the change lands on the next turn of the main loop. */
    public void animateMapStatus(MapStatusUpdate update) {
        handler.post(() -> changeStatus(update.applyTo(mapStatus), OnMapStatusChangeListener.REASON_API_ANIMATION));
    }

    private void changeStatus(MapStatus status, int reason) {
        MapStatus old = mapStatus;
        OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(old);
            listener.onMapStatusChangeStart(old, reason);
        }
        mapStatus = status;
        mapView.layoutMarkers();
        if (listener != null) {
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /** The map has finished loading: the listener hears of the status it shows. */
    void reportLoaded() {
        if (statusChangeListener != null) statusChangeListener.onMapStatusChangeFinish(mapStatus);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        if (overlay instanceof Marker) mapView.addMarker((Marker) overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : overlays) overlay.map = null;
        overlays.clear();
        mapView.removeMarkers();
    }

    void clickMarker(Marker marker) {
        if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
    }

    void clickMap() {
        // This stub reports the map centre rather than the point under the tap, which the Baidu
        // map passes, and it never calls onMapPoiClick.
        if (mapClickListener != null) mapClickListener.onMapClick(mapStatus.target);
    }
}
