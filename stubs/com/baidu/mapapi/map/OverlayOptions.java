// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (not served): what addOverlay draws.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
