/*
 * Drives a financing screen: one call submits an application and shows its result, the other loads
 * the bank list into a multi-state view. Both build an ApiCallback, register it with
 * addSubscription, then pass it to the ApiRepository instance for the activity.
 */
package unnamed

import android.app.Activity

import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.FinancingApplyBean
import com.sc.icbc.data.bean.FinancingBankBean
import com.sc.icbc.data.param.FinancingApplyParam

class FinancingPresenter(mActivity: Activity, mView: FinancingView) :
    BasePresenter<FinancingView>(mActivity, mView) {
    fun applyFinancing(param: FinancingApplyParam) {
        view.showLoading()
        val callback = object : ApiCallback<FinancingApplyBean?>(activity) {
            override fun onSuccess(bean: FinancingApplyBean?) {
                view.hideLoading()
                // A null success body still hides the spinner but shows no result.
                if (bean == null) return

                view.showFinancingResult(bean)
            }

            // Failure only hides the spinner; code and message are not shown.
            override fun onFailure(code: String, message: String) {
                view.hideLoading()
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).applyFinancing(
            param,
            callback
        )
    }

    fun loadFinancingBanks() {
        val callback = object : ApiCallback<FinancingBankBean?>(activity) {
            override fun onSuccess(bean: FinancingBankBean?) {
                // Null bean or totalNum 0 gives the empty state even if list has items; e.g.
                // totalNum 3 shows content and the list.
                if (bean == null || bean.totalNum == 0) {
                    view.showBankState(MultiStateView.VIEW_STATE_EMPTY)
                } else {
                    view.showBankState(MultiStateView.VIEW_STATE_CONTENT)
                    // The !! throws if list is null while totalNum is non-zero.
                    view.showBanks(bean.list!!.toMutableList())
                }
            }

            override fun onFailure(code: String, message: String) {
                view.showBankState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity)
            .queryFinancingBank(callback)
    }
}
