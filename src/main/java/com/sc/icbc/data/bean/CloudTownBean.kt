/*
 * Holds one content entry; only title and type must be non-null.
 */
package com.sc.icbc.data.bean

data class CloudTownBean(val rowid:String?,val title:String,val type:String,val directUrl:String?,val richUrl:String?,val subhead:String?,val coverUrl:String?) {
}
