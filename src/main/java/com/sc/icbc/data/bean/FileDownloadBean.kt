/*
 * Describes a file record; fileName and fileUrl are required non-null, the rest nullable.
 */
package com.sc.icbc.data.bean

data class FileDownloadBean(
    val rowid: String?,
    val uuid: String?,
    val fileName: String,
    val fileUrl: String,
    val fileKey: String?,
    val fileId: String?,
    val createTime: String?,
    val updateTime: String?,
    val fileType: String?,
)
