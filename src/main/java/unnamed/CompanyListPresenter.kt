package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.bean.ParamAddCompany
import com.sc.icbc.data.param.PageParam

class CompanyListPresenter(mActivity: Activity, mView: CompanyListView) :
    BasePresenter<CompanyListView>(mActivity, mView) {

    /**
     * Loads all of the user's companies in one page; pinned ones carry pageSort "1".
     */
    fun requestCompanyList() {
        val callback = object : ApiCallback<ChooseCompanyBean>(activity) {
            override fun onSuccess(response: ChooseCompanyBean?) {
                if (response == null || response.list.isNullOrEmpty()) {
                    view.showViewStatus(MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                view.showViewStatus(MultiStateView.VIEW_STATE_CONTENT)
                view.onCompanyLoaded(response)
            }

            override fun onFailure(code: String?, message: String?) {
                view.showViewStatus(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addCallback(callback)
        ApiRepository.getInstance(activity).queryChooseCompany(PageParam(1, ALL_COMPANIES), callback)
    }

    /**
     * Saves which companies are pinned to the top, then goes back home.
     */
    fun saveTopCompanies(etpsIds: List<String>) {
        view.showLoading()
        val callback = object : ApiCallback<Any?>(activity) {
            override fun onSuccess(response: Any?) {
                view.hideLoading()
                view.navigateToMain()
            }

            override fun onFailure(code: String?, message: String?) {
                view.hideLoading()
            }
        }
        addCallback(callback)
        ApiRepository.getInstance(activity).saveTopCompanies(ParamAddCompany(etpsIds), callback)
    }

    companion object {
        /** The list is edited as a whole, so it is fetched in one page of this size. */
        const val ALL_COMPANIES = 1000
    }
}
