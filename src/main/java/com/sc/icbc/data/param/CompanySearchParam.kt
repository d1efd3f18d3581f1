package com.sc.icbc.data.param

/**
 * Holds a nullable no and name, both required as constructor arguments in that order.
 */
data class CompanySearchParam(var no: String?, var name: String?)
