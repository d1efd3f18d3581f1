// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings (not served): gesture switches of the map.
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }
}
