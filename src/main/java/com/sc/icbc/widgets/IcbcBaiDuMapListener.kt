/*
 * Gives all four map status-change callbacks empty default bodies, so an implementer overrides
 * only the events it needs.
 */
package com.sc.icbc.widgets

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus

interface IcbcBaiDuMapListener : BaiduMap.OnMapStatusChangeListener {
    override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {}

    override fun onMapStatusChangeStart(p0: MapStatus?) {
    }

    override fun onMapStatusChange(p0: MapStatus?) {
    }

    override fun onMapStatusChangeFinish(p0: MapStatus?) {
    }
}
