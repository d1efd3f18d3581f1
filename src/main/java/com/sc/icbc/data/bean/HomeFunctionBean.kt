/*
 * A serializable holder for one home function entry; rowid, funcImg and orderNum have private
 * setters, so only the class itself may assign them.
 */
package com.sc.icbc.data.bean

import java.io.Serializable


class HomeFunctionBean : Serializable {

    var funcId: String? = null
    var funcName: String? = null
    var funcUrl: String? = null
    var iconId: Int? = null
    var rowid: String? = null
        private set
    var funcImg: String? = null
        private set
    var orderNum: Int? = null
        private set
    var customEnable:Boolean? = null

    companion object {
        private const val serialVersionUID = -8065994291367244434L
    }
}
