package com.sc.icbc.utils

import android.content.Context

/**
 * One location fix through LocationService (Baidu location, options set there), handed to the
 * screen that starts it: the context passed in must implement [BaiDuLocationCallBack].
 */
class LocationUtil(context: Context) {

    interface BaiDuLocationCallBack : LocationService.BaiDuLocationCallBack

    private val locationService = LocationService(context, context as BaiDuLocationCallBack)

    /** The options are built by LocationService; kept for the callers' chain. */
    fun initLocationOption(): LocationUtil = this

    fun startLocation() = locationService.start()

    fun stopLocation() = locationService.stop()
}
