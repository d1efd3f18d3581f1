/*
 * Loads the guide articles of one consult type and maps the reply onto BusinessGuideView. A null
 * or empty list gives the empty state. A non-empty list gives the content state, then the
 * articles. A failed reply gives the error state with no toast, since onFailure(code, message) is
 * overridden.
 */
package unnamed

import android.app.Activity

import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.ConsultInnerBean
import com.sc.icbc.data.param.ConsultParam

/**
 * Loads the guide articles of one category (funcId is the consult type).
 */
class BusinessGuidePresenter(mActivity: Activity, mView: BusinessGuideView) :
    BasePresenter<BusinessGuideView>(mActivity, mView) {

    fun loadBusinessGuide(funcId: String) {
        val callback = object : ApiCallback<List<ConsultInnerBean>?>(activity) {
            override fun onSuccess(result: List<ConsultInnerBean>?) {
                // After this check, result is non-null and has at least one article, so
                // toMutableList below is called on real data.
                if (result.isNullOrEmpty()) {
                    view.showViewState(MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                view.showViewState(MultiStateView.VIEW_STATE_CONTENT)
                view.showConsults(result.toMutableList())
            }

            override fun onFailure(code: String, message: String) {
                view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        // Registering the callback ties the request to the activity's lifetime through
        // BasePresenter.
        addCallback(callback)
        ApiRepository.getInstance(activity).queryConsultList(ConsultParam(funcId), callback)
    }
}
