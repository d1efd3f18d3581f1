/*
 * Holds seven nullable, mutable string fields with data-class equality, hashing and copying.
 */
package com.sc.icbc.data.bean

data class OrderListBean(
    var accname: String?,
    var preApplTel: String?,
    var videoAuth: String?,
    var createTime: String?,
    var applyNo: String?,
    var videoCode: String?,
    var orgName: String?
)
