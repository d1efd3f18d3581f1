/*
 * Holds three optional filters, all null until set after construction.
 */
package com.sc.icbc.data.param

class MyApplyParam {
    var tranType : String? = null //交易类型
    var status: String? = null //状态
    var phase: String? = null //申请处于哪一个环节
}
