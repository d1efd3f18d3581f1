/*
 * Carries a list of row ids, each wrapped in a FuncRow.
 */
package com.sc.icbc.data.param

/**
 * 应用，收藏参数
 */
data class FunctionEditParam(
    var funcRowList: List<FuncRow>
) {
    data class FuncRow(
        var rowid: String
    )
}
