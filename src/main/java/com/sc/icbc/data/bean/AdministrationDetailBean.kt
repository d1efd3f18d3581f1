/*
 * Holds an item's title, link, release date and source, each possibly null.
 */
package com.sc.icbc.data.bean

data class AdministrationDetailBean(val title: String?,
                                    val link: String?,
                                    val releaseDate: String?,
                                    val source: String?)
