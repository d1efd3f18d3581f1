/*
 * Holds a nullable list of function items and a count; nothing here keeps totalNum equal to the
 * list size.
 */
package com.sc.icbc.data.bean

class HomeConfigBean {

    var list: List<FunctionItem>? = null
    var totalNum:Int? =0

    class FunctionItem {
        var funcId: String? = null
        var funcName: String? = null

        var funcType: String? = null
        var funcUrl: String? = null

        /**
         * These setters are private and no shown code assigns them, so outside code can only read
         * them.
         */
        var createTime: Any? = null
            private set
        var state: String? = null
            private set
        var lastTime: Any? = null
            private set
        var funcImg: String? = null
            private set
        var rowid: Int? = null
            private set
        var orgId: Int? = null
            private set

        var iconId:Int? = 0
    }



}
