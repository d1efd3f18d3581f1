// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi (not served): a point of interest tapped on the map.
package com.baidu.mapapi.map;

public final class MapPoi {
    MapPoi() {
    }
}
