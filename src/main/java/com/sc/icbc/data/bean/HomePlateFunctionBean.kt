/*
 * A serializable holder for one home plate, with its name, ids, order number, images and a nested
 * list of its functions.
 */
package com.sc.icbc.data.bean

import java.io.Serializable


class HomePlateFunctionBean : Serializable {

    var plateName: String? = null//名称
    var rowId: String? = null
    var orderNum: Int? = 0//排序数
    var plateId: String? = null//编号
    var plateImg: String? = null//logo
    var plateSmallTitle: String? = null
    var bigLogo: String? = null
    var littleLogo: String? = null
    var functionList: List<FunctionBean>? = null


    /**
     * FunctionBean must also be Serializable, or serializing a plate with a non-null functionList
     * would fail with NotSerializableException.
     */
    class FunctionBean : Serializable {

        var funcName: String? = null//功能名称
        var rowId: Int? = null
        var orderNum: Int? = null//排序号
        var funcId: String? = null//功能编号
        var funcUrl: String? = null
        var funcImg: String? = null


    }
    companion object {
        private const val serialVersionUID = -8065994291367244434L
    }


}
