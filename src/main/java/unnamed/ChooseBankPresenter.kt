/*
 * Loads the banks configured for account opening. It shows the loading state before the request,
 * then content, empty or error on ChooseBankView.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.BankConfigBean

/**
 * The banks configured for account opening.
 */
class ChooseBankPresenter(mActivity: Activity, mView: ChooseBankView) :
    BasePresenter<ChooseBankView>(mActivity, mView) {

    fun loadData() {
        view.showViewState(MultiStateView.VIEW_STATE_LOADING)
        val callback = object : ApiCallback<BankConfigBean?>(activity) {
            override fun onSuccess(result: BankConfigBean?) {
                // A null reply or list becomes an empty list, and showBankList is called in the
                // empty case too, with that empty list.
                val banks = result?.list ?: emptyList()
                view.showViewState(if (banks.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT)
                view.showBankList(banks)
            }

            // Overriding this method stops ApiCallback's default toast, so the error state alone
            // reports the failure.
            override fun onFailure(code: String, message: String) {
                view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryBankConfig(callback)
    }
}
