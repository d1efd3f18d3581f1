/*
 * Plain mutable holder; nothing here derives sweepAngle from percent, so callers keep the two
 * consistent.
 */
package com.sc.icbc.widgets

class CircleBean {
    var percent: Float? = 0F
    var name: String? = null
    var count: Long? = 0
    var circleColor: Int = 0
    var sweepAngle: Float = 0F
    var isShowIng: Boolean = false
}
