package unnamed

import android.app.Activity
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.param.PageParam

class BankFinancingPresenter(mActivity: Activity, mView: BankFinancingView) :
    BasePresenter<BankFinancingView>(mActivity, mView) {

    /**
     * Looks up the enterprises under the user (first page of one); the user has enterprise info
     * when there is at least one.
     */
    fun loadEnterpriseInfo() {
        val callback = object : ApiCallback<ChooseCompanyBean?>(activity) {
            override fun onSuccess(bean: ChooseCompanyBean?) {
                view.setHasEnterpriseInfo(bean != null && !bean.list.isNullOrEmpty())
            }

            override fun onFailure(code: String, message: String) {
                view.setHasEnterpriseInfo(false)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).queryChooseCompany(PageParam(1, 1), callback)
    }
}
