/*
 * Loads the signed-in user's enterprises and passes them to ChooseCompanyView. Any successful
 * reply gives the content state, even an empty one. A failure gives the error state with no toast,
 * since onFailure(code, message) is overridden.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.param.PageParam

/**
 * The signed-in user's enterprises, for choosing the one that opens an account.
 */
class ChooseCompanyPresenter(mActivity: Activity, mView: ChooseCompanyView) :
    BasePresenter<ChooseCompanyView>(mActivity, mView) {

    fun loadData() {
        val callback = object : ApiCallback<ChooseCompanyBean?>(activity) {
            override fun onSuccess(result: ChooseCompanyBean?) {
                view.showViewState(MultiStateView.VIEW_STATE_CONTENT)
                // A null reply is replaced by a ChooseCompanyBean with a null list and 0, so the
                // view always receives an object.
                view.showCompanies(result ?: ChooseCompanyBean(null, 0))
            }

            override fun onFailure(code: String, message: String) {
                view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryChooseCompany(PageParam(), callback)
    }
}
