/*
 * Plain mutable holder grouping a centre title and text with a list of CircleBean items.
 */
package com.sc.icbc.widgets

class CircleTempleBean {
    var centerTitle: String?=null
    var centerData:String = ""
    var circleBeans: ArrayList<CircleBean>? = null
    var currentCircleType: Int = 0
}
