/*
 * Data class holding two nullable Boolean flags, fistFlag and gray.
 */
package com.sc.icbc.data.bean

data class UserInfoSaveBean(
    var fistFlag: Boolean?,
    var gray: Boolean?
)
