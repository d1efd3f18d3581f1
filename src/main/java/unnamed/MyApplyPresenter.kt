/*
 * MyApplyPresenter asks ApiRepository for the list and answers through MyApplyView. On success the
 * list is handed over before the state is set; on failure only the error state is set. The
 * callback goes to addDisposable before the request is sent.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.MyApplyBean
import com.sc.icbc.data.param.MyApplyParam

/**
 * Loads the user's applications with the status in the param (directive/queryByStatus/v2).
 */
class MyApplyPresenter(mActivity: Activity, mView: MyApplyView) :
    BasePresenter<MyApplyView>(mActivity, mView) {

    fun loadMyApply(param: MyApplyParam) {
        val callback = object : ApiCallback<List<MyApplyBean>>(activity) {
            override fun onSuccess(result: List<MyApplyBean>?) {
                view.showApplyList(result?.toMutableList() ?: mutableListOf())
                // A null reply and an empty list both end in the empty state, after an empty list
                // was shown.
                view.showViewState(if (result.isNullOrEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT)
            }

            override fun onFailure(code: String?, msg: String?) {
                view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryMyApply(param, callback)
    }
}
