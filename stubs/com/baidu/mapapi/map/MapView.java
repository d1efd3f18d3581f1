// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (not served): a plain view in place of the map
// tiles. Child 0 is the map surface holding one icon per marker, placed around the centre of the map status;
// child 1 is the logo. A tap on an icon is a marker tap, a tap on the surface a map tap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private static final int MARKER_SIZE = 48;
    private final FrameLayout surface;
    private final BaiduMap map;
    private final Map<Marker, ImageView> markerViews = new HashMap<>();
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        surface = new FrameLayout(context);
        surface.setOnClickListener(v -> map.clickMap());
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, whereas the Baidu map view shows or hides its scale bar here.
     */
    public void showScaleControl(boolean show) {
    }

    /**
     * Empty in this stub, whereas the Baidu map view shows or hides its zoom buttons here.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty in this stub and in onPause, whereas the Baidu map view resumes and pauses its map
     * rendering in these lifecycle calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded) {
            loaded = true;
            post(map::reportLoaded);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::layoutMarkers);
    }

    void addMarker(Marker marker) {
        ImageView icon = new ImageView(getContext());
        icon.setOnClickListener(v -> map.clickMarker(marker));
        icon.setTranslationZ(marker.zIndex);
        markerViews.put(marker, icon);
        surface.addView(icon, new LayoutParams(MARKER_SIZE, MARKER_SIZE));
        updateMarker(marker);
        placeMarker(marker, icon);
    }

    void updateMarker(Marker marker) {
        ImageView icon = markerViews.get(marker);
        if (icon != null && marker.getIcon() != null) icon.setImageResource(marker.getIcon().resourceId);
    }

    void removeMarkers() {
        surface.removeAllViews();
        markerViews.clear();
    }

    void layoutMarkers() {
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) placeMarker(entry.getKey(), entry.getValue());
    }

    /** Web-Mercator-like flat projection: 256 * 2^zoom pixels for the whole 360 degrees. */
    private void placeMarker(Marker marker, ImageView icon) {
        MapStatus status = map.getMapStatus();
        if (status.target == null || marker.getPosition() == null) return;
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        float x = (float) ((marker.getPosition().longitude - status.target.longitude) * pixelsPerDegree);
        float y = (float) ((status.target.latitude - marker.getPosition().latitude) * pixelsPerDegree);
        icon.setTranslationX(getWidth() / 2f + x - MARKER_SIZE / 2f);
        icon.setTranslationY(getHeight() / 2f + y - MARKER_SIZE);
    }
}
