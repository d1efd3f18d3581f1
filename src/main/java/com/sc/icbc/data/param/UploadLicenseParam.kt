/*
 * Wraps one mutable, nullable fileBaseStream string, with data-class equality and copy.
 */
package com.sc.icbc.data.param

data class UploadLicenseParam(
    var fileBaseStream:String?
)
