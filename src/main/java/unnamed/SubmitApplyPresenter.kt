/*
 * Submits an application through ApiRepository with a loading view around the call, registering
 * the callback with addSubscription before the request.
 */
package unnamed

import android.app.Activity

import com.sc.icbc.data.bean.SubmitApplyBean
import com.sc.icbc.data.param.SubmitApplyParam

class SubmitApplyPresenter(mActivity: Activity, mView: SubmitView) :
    BasePresenter<SubmitView>(mActivity, mView) {
    fun submitApply(submitApplyParam: SubmitApplyParam) {
        view.showLoading()
        val callback = object : ApiCallback<SubmitApplyBean?>(activity) {
            override fun onSuccess(bean: SubmitApplyBean?) {
                view.hideLoading()
                // A null body hides loading but shows neither result nor failure.
                if (bean != null) {
                    view.showApplyResult(bean)
                }
            }

            override fun onFailure(code: String, message: String) {
                // Failure shows the failure view before hiding loading.
                view.showApplyFailure()
                view.hideLoading()
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).submitApply(submitApplyParam, callback)
    }
}
