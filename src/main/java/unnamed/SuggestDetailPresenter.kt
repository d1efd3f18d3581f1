/*
 * Fetches one suggestion by row id and shows it. The loading indicator goes up before the request
 * and comes down on both success and failure.
 */
package unnamed

import android.app.Activity
import com.sc.icbc.data.bean.SuggestDetailBean

/**
 * Loads one suggestion with its follow-ups and answer (newsuggest/adviseGetOne).
 */
class SuggestDetailPresenter(mActivity: Activity, mView: SuggestDetailView) :
    BasePresenter<SuggestDetailView>(mActivity, mView) {

    fun requestDetail(rowId: String) {
        view.showLoading()
        val callback = object : ApiCallback<SuggestDetailBean>(activity) {
            override fun onSuccess(result: SuggestDetailBean?) {
                view.hideLoading()
                // A null result only lowers the indicator, and nothing is shown.
                result?.let { view.showSuggestDetail(it) }
            }

            override fun onFailure(code: String?, msg: String?) {
                view.hideLoading()
                // The base callback's own failure handling still runs, after the indicator is
                // hidden.
                super.onFailure(code, msg)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).querySuggestDetail(rowId, callback)
    }
}
