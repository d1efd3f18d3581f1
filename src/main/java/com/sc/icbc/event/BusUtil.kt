/*
 * Wraps the default EventBus so that registering twice, unregistering a subscriber that is not
 * registered, or posting null are skipped instead of reaching the bus.
 */
package com.sc.icbc.event

import org.greenrobot.eventbus.EventBus

object BusUtil {

    fun register(`object`: Any) {
        // register is called only when isRegistered returns false.
        if (!EventBus.getDefault().isRegistered(`object`))
            EventBus.getDefault().register(`object`)
    }

    fun unregister(`object`: Any) {
        if (EventBus.getDefault().isRegistered(`object`))
            EventBus.getDefault().unregister(`object`)
    }


    fun post(`object`: Any?) {
        `object`?.let {
            EventBus.getDefault().post(it)
        }
    }
}
