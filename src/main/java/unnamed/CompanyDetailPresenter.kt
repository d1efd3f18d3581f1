/*
 * Fetches one company's details and maps the reply onto CompanyDetailView. A null bean gives the
 * empty state. A bean gives the content state, then the bean itself. Any failure gives the error
 * state with no toast.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.CompanyDetailBean
import com.sc.icbc.data.bean.ParamCompanyDetail

class CompanyDetailPresenter(mActivity: Activity, mView: CompanyDetailView) :
    BasePresenter<CompanyDetailView>(mActivity, mView) {

    /**
     * Fetches one company by its credit code; no company gives the empty state.
     */
    fun loadDetail(param: ParamCompanyDetail) {
        val callback = object : ApiCallback<CompanyDetailBean>(activity) {
            // onSuccess accepts a nullable bean here, so a successful reply with no result reaches
            // the empty branch instead of onDetailLoaded.
            override fun onSuccess(response: CompanyDetailBean?) {
                if (response == null) {
                    view.showViewState(MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                view.showViewState(MultiStateView.VIEW_STATE_CONTENT)
                view.onDetailLoaded(response)
            }

            // Overriding this two-argument onFailure stops ApiCallback's chain down to the toast
            // of onFailure(reason).
            override fun onFailure(code: String?, message: String?) {
                view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        // Registering the callback lets BasePresenter dispose of the request when the activity is
        // destroyed.
        addCallback(callback)
        ApiRepository.getInstance(activity).queryCompanyDetail(param, callback)
    }
}
