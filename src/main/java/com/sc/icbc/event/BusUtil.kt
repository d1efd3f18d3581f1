package com.sc.icbc.event

import unnamed.ok1

object BusUtil {

    fun register(`object`: Any) {
        // p is called only when j returns false.
        if (!ok1.c().j(`object`))
            ok1.c().p(`object`)
    }

    fun unregister(`object`: Any) {
        if (ok1.c().j(`object`))
            ok1.c().r(`object`)
    }


    /**
     * Null is dropped; nothing is posted.
     */
    fun post(`object`: Any?) {
        `object`?.let {
            ok1.c().l(it)
        }
    }
}
