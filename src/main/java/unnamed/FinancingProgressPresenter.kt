/*
 * Loads the financing progress list and turns the result into a screen state on
 * FinancingProgressView: empty, content with the list, or error. The callback is registered with
 * addSubscription before the repository query starts.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.FinancingProgressBean

class FinancingProgressPresenter(mActivity: Activity, mView: FinancingProgressView) :
    BasePresenter<FinancingProgressView>(mActivity, mView) {

    fun fetchProgress() {
        val callback = object : ApiCallback<FinancingProgressBean?>(activity) {
            override fun onSuccess(bean: FinancingProgressBean?) {
                // A null bean and a null or empty list both show the empty state, so
                // showProgressList is reached only when there is at least one item.
                if (bean == null || bean.list.isNullOrEmpty()) {
                    view.showViewStatus(MultiStateView.VIEW_STATE_EMPTY)
                } else {
                    view.showViewStatus(MultiStateView.VIEW_STATE_CONTENT)
                    view.showProgressList(bean.list.toMutableList())
                }
            }

            override fun onFailure(code: String, message: String) {
                view.showViewStatus(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).queryFinancingProgress(callback)
    }
}
