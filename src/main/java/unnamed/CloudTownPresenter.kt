/*
 * Loads the towns or town items under one type and maps the reply onto CloudTownView. A null or
 * empty list gives the empty state. A non-empty list gives the content state, then the towns. A
 * failed reply gives the error state with no toast, since onFailure(code, message) is overridden.
 */
package unnamed

import android.app.Activity

import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.CloudTownBean
import com.sc.icbc.data.param.CloudTownParam

/**
 * Loads the towns under one type: "6" lists the cloud towns, a town's own type lists its items.
 */
class CloudTownPresenter(mActivity: Activity, mView: CloudTownView) :
    BasePresenter<CloudTownView>(mActivity, mView) {

    fun loadTowns(type: String) {
        val callback = object : ApiCallback<List<CloudTownBean>?>(activity) {
            override fun onSuccess(result: List<CloudTownBean>?) {
                // After this check, result is non-null and non-empty, so toMutableList below
                // always has towns to copy.
                if (result.isNullOrEmpty()) {
                    view.showViewState(MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                view.showViewState(MultiStateView.VIEW_STATE_CONTENT)
                view.showTowns(result.toMutableList())
            }

            override fun onFailure(code: String, message: String) {
                view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        // Registering the callback ties the request to the activity's lifetime through
        // BasePresenter.
        addCallback(callback)
        ApiRepository.getInstance(activity).queryCloudTowns(CloudTownParam(type), callback)
    }
}
