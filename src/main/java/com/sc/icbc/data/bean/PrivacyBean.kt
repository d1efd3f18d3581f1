/*
 * Holds one privacy entry's resource id, name and description.
 */
package com.sc.icbc.data.bean

data class PrivacyBean (var resId : Int, var name : String, var desc : String)
