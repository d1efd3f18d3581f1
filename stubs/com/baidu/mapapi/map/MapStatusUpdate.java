// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (not served): a change to apply to a map status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        MapStatus.Builder builder = new MapStatus.Builder(status);
        if (target != null) builder.target(target);
        if (zoom != null) builder.zoom(zoom);
        return builder.build();
    }
}
