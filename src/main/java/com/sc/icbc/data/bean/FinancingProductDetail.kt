/*
 * Pairs a name with its content; both fields are mutable and nullable.
 */
package com.sc.icbc.data.bean

data class FinancingProductDetail(var name: String?, var content: String?)
