/*
 * Receives face search results for one name and ID number and reports a single pass or fail to the
 * presenter's view. A failed search shows a toast with the error message; a successful search
 * still counts as a failure unless the SDK similarity check against the stored name and ID number
 * passes.
 */
package unnamed

import android.app.Activity

import cn.com.torromex.sccaauthsdk.conf.FaceAuthDisplayName
import cn.com.torromex.sccaauthsdk.utils.SccaAuthSdkUtils

import com.juntu.facemanager.FaceCheckEntity
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.widgets.IcbcFaceResultListener

class FaceAuthResultListener(
        private val name: String?,
        private val idNumber: String?,
        private val presenter: DocumentAuthPresenter
)
    : IcbcFaceResultListener {

    override fun searchFail(errorMsg: String?, activity: Activity?) {
        super.searchFail(errorMsg, activity)
        ToastUtil.showToastShort(presenter.activity, "认证失败 -> $errorMsg")
        presenter.view.showFaceResult(false)
    }

    override fun searchSuccess(entity: FaceCheckEntity?, activity: Activity?) {
        if (SccaAuthSdkUtils.checkFaceSimilarity(entity, name, idNumber, presenter.activity,
                        FaceAuthDisplayName.ORG_AUTH)) {
            presenter.view.showFaceResult(true)
        } else
            presenter.view.showFaceResult(false)

    }
}
