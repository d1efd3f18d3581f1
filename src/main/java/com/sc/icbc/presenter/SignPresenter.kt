/*
 * Asks the repository for the user's documents to sign and drives the screen from the callback:
 * null or an empty list shows the empty state, a failure shows the error state, and anything else
 * shows the content state with the list.
 */
package com.sc.icbc.presenter

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.MyApplyBean
import com.sc.icbc.ui.view.SignView
import unnamed.ApiCallback
import unnamed.ApiRepository
import unnamed.BasePresenter

class SignPresenter(mActivity: Activity, mView: SignView) :
    BasePresenter<SignView>(mActivity, mView) {

    /**
     * Loads the user's documents waiting to be signed.
     */
    fun fetchSignList() {
        val callback = object : ApiCallback<List<MyApplyBean>>(activity) {
            override fun onSuccess(response: List<MyApplyBean>?) {
                if (response.isNullOrEmpty()) {
                    view.showViewStatus(MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                view.showViewStatus(MultiStateView.VIEW_STATE_CONTENT)
                // The view gets its own mutable copy of the response.
                view.showSignList(response.toMutableList())
            }

            override fun onFailure(code: String?, message: String?) {
                view.showViewStatus(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        // The callback is registered with the presenter before the request is sent.
        addCallback(callback)
        ApiRepository.getInstance(activity).queryMyApplies(callback)
    }
}
