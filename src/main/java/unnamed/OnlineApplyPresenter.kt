package unnamed

import android.app.Activity
import com.sc.icbc.data.bean.FinancingApplyBean
import com.sc.icbc.data.param.FinancingApplyParam

class OnlineApplyPresenter(mActivity: Activity, mView: FinancingApplyView) :
    BasePresenter<FinancingApplyView>(mActivity, mView) {

    /**
     * Submits the loan application to the bank(s) in param.bankId; the reply lists each bank's
     * submit status. A failure shows its message.
     */
    fun submit(param: FinancingApplyParam) {
        view.showLoading()
        val callback = object : ApiCallback<FinancingApplyBean?>(activity) {
            override fun onSuccess(bean: FinancingApplyBean?) {
                view.hideLoading()
                if (bean != null) view.showFinancingApply(bean)
            }

            override fun onFailure(code: String, message: String) {
                view.hideLoading()
                super.onFailure(code, message)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).applyFinancing(param, callback)
    }
}
