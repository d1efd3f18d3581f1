/*
 * Fetches the administration tiles of one category through ApiRepository and maps the reply onto
 * AdministrationQueryView. A null or empty list gives the empty state. A non-empty list gives the
 * content state, then the list itself. A failed reply gives the error state, and no toast appears
 * because this callback overrides onFailure(code, message).
 */
package unnamed

import android.app.Activity

import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.AdministrationBean

/**
 * Loads the tiles of one administration category.
 */
class AdministrationQueryPresenter(mActivity: Activity, mView: AdministrationQueryView) :
    BasePresenter<AdministrationQueryView>(mActivity, mView) {

    fun loadAdministrations(adminType: String?) {
        val callback = object : ApiCallback<List<AdministrationBean>?>(activity) {
            override fun onSuccess(result: List<AdministrationBean>?) {
                // isNullOrEmpty covers both a missing list and a list with no tiles, so result is
                // known to be non-null after this return.
                if (result.isNullOrEmpty()) {
                    view.showViewType(MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                view.showViewType(MultiStateView.VIEW_STATE_CONTENT)
                view.onAdministrationsLoaded(result.toMutableList())
            }

            override fun onFailure(code: String, message: String) {
                view.showViewType(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        // Registering the callback lets the presenter dispose of the request when its activity is
        // destroyed.
        addCallback(callback)
        ApiRepository.getInstance(activity).queryAdministrations(adminType, callback)
    }
}
