/*
 * Extends the face search callback so that only searchSuccess must be implemented, while key
 * failure, search failure and cancel default to doing nothing.
 */
package com.sc.icbc.widgets

import android.app.Activity
import com.juntu.facemanager.FaceCheckEntity
import com.juntu.facemanager.SearchResultListener

interface IcbcFaceResultListener : SearchResultListener{
    override fun searchSuccess(checkEntity: FaceCheckEntity?, activity: Activity?)
    override fun onGetFaceScanSecretKeyFail(msg: String?) {}
    override fun searchFail(errorMsg: String?, activity: Activity?) {}
    override fun onCompareCancel() {}
}
