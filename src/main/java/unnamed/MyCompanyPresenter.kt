/*
 * MyCompanyPresenter loads the companies in one request with PageParam(1, 100) and maps the reply
 * onto MyCompanyView's states; no later page is ever asked for.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.param.PageParam

class MyCompanyPresenter(mActivity: Activity, mView: MyCompanyView) :
    BasePresenter<MyCompanyView>(mActivity, mView) {

    fun requestCompanies() {
        val callback = object : ApiCallback<ChooseCompanyBean?>(activity) {
            override fun onSuccess(bean: ChooseCompanyBean?) {
                // A null bean or an empty list shows the empty state and skips showCompanies, so
                // the view only gets a bean with companies in it.
                if (bean == null || bean.list.isNullOrEmpty()) {
                    view.showViewType(MultiStateView.VIEW_STATE_EMPTY)
                } else {
                    view.showViewType(MultiStateView.VIEW_STATE_CONTENT)
                    view.showCompanies(bean)
                }
            }

            // Only the error state is set: super.onFailure is not called here.
            override fun onFailure(code: String, message: String) {
                view.showViewType(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).queryChooseCompany(PageParam(1, 100), callback)
    }
}
