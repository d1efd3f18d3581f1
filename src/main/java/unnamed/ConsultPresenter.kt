/*
 * Requests the first page of up to 100 consult items and reports to ConsultView a MultiStateView
 * state and, when present, the data. The callback is passed to addDisposable before the request is
 * sent.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.ConsultBean
import com.sc.icbc.data.param.PageParam

/**
 * Loads the consult items of the consult tab (notic/queryServeByPage).
 */
class ConsultPresenter(mActivity: Activity, mView: ConsultView) :
    BasePresenter<ConsultView>(mActivity, mView) {

    fun requestConsult() {
        val callback = object : ApiCallback<ConsultBean>(activity) {
            override fun onSuccess(result: ConsultBean?) {
                // A null result or an empty list gives the empty state, yet any non-null result,
                // even an empty one, is still handed to showConsult.
                view.showConsultState(if (result == null || result.list.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT)
                result?.let { view.showConsult(it) }
            }

            override fun onFailure(code: String?, msg: String?) {
                view.showConsultState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryConsult(PageParam(1, 100), callback)
    }
}
