/*
 * Sends a tax sign commitment and tells the screen once the server accepts it. The loading
 * indicator is hidden on either outcome.
 */
package unnamed

import android.app.Activity
import com.sc.icbc.data.param.TaxSignCommitParam

class TaxSignPresenter(mActivity: Activity, mView: TaxSignView) :
    BasePresenter<TaxSignView>(mActivity, mView) {

    /**
     * Submits the signed tax agreement; onSignCommitted tells the screen it was accepted.
     */
    fun commit(param: TaxSignCommitParam?) {
        view.showLoading()
        val callback = object : ApiCallback<Any?>(activity) {
            // The response body is ignored, so any success counts as committed.
            override fun onSuccess(response: Any?) {
                view.hideLoading()
                view.onSignCommitted()
            }

            override fun onFailure(code: String?, message: String?) {
                view.hideLoading()
                super.onFailure(code, message)
            }
        }
        addCallback(callback)
        // param may be null and is passed on unchanged.
        ApiRepository.getInstance(activity).commitTaxSign(param, callback)
    }
}
