// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (not served): an icon taken from a resource.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
