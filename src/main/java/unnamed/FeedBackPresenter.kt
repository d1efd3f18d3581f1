/*
 * Submits one SuggestParam as a suggestion and shows the loading indicator until the request ends;
 * success calls onSubmitSuccess, and failure hides the indicator before ApiCallback's own handling
 * runs.
 */
package unnamed

import android.app.Activity
import com.sc.icbc.data.param.SuggestParam

/**
 * Sends the feedback of FeedBackActivity as a suggestion (suggest/adviseSave).
 */
class FeedBackPresenter(mActivity: Activity, mView: FeedBackView) :
    BasePresenter<FeedBackView>(mActivity, mView) {

    fun submitFeedBack(param: SuggestParam) {
        view.showLoading()
        val callback = object : ApiCallback<Any?>(activity) {
            // The response body is ignored; any success counts as submitted.
            override fun onSuccess(result: Any?) {
                view.hideLoading()
                view.onSubmitSuccess()
            }

            override fun onFailure(code: String?, msg: String?) {
                view.hideLoading()
                super.onFailure(code, msg)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).submitSuggest(param, callback)
    }
}
