/*
 * Searches tax organs by name and reports the answer to a TaxOrganView. The loading indicator
 * shown before the request is hidden on both outcomes, before the list state is set.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.TaxOrganBean
import com.sc.icbc.data.param.TaxOrganQueryParam

class TaxOrganPresenter(mActivity: Activity, mView: TaxOrganView) :
    BasePresenter<TaxOrganView>(mActivity, mView) {

    /**
     * Looks up the tax organs whose name matches; an empty result shows the empty state and a
     * failed request the error state.
     */
    fun queryTaxOrgan(name: String) {
        view.showLoading()
        val callback = object : ApiCallback<List<TaxOrganBean>>(activity) {
            override fun onSuccess(response: List<TaxOrganBean>?) {
                view.hideLoading()
                view.showViewType(
                    if (response.isNullOrEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
                )
                // This also runs for a null answer, so the view receives null alongside the empty
                // state.
                view.showTaxOrgans(response)
            }

            override fun onFailure(code: String?, message: String?) {
                view.hideLoading()
                // The base callback's onFailure is not called, so the error state is all the
                // screen shows.
                view.showViewType(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        // Registered with the base presenter through addCallback before the request starts.
        addCallback(callback)
        ApiRepository.getInstance(activity).queryTaxOrgans(TaxOrganQueryParam(name), callback)
    }
}
