/*
 * Holds one product's details as nullable strings; unlike the list beans beside it, this class
 * does not implement Serializable.
 */
package com.sc.icbc.data.bean

data class FinancingDetailBean(val introduce: String?, val rateInfo: String?, val guarantee: String?, val bankName: String?, val amountInfo: String?, val periodInfo: String?, val url: String?, val bankId: String?, val name: String?, val onlineTime: String?, val suitable: String?, val offlineTime: String?, val tel: String?, val id: String?)
