package com.sc.icbc.data.bean

/**
 * One category of the administration (licence) query page: rowid selects what a tap opens, title
 * is the page title, imageUrl the card image.
 */
data class AdministrationBean(val rowid: String?,
                              val title: String?,
                              val imageUrl: String?)
