package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.BankOutletsBean
import com.sc.icbc.data.param.BankOutletsParam

/**
 * Bank outlets near a point or matching a keyword, a page at a time: action 1 asks for the first
 * page, action 2 for the page after the last one loaded. isBranch picks the guidance outlets
 * (query mode) over the branches that open accounts.
 */
class BankOutletsPresenter(mActivity: Activity, mView: BankOutletsView) :
    BasePresenter<BankOutletsView>(mActivity, mView) {

    private var begNum = 1

    fun loadOutlets(action: Int, param: BankOutletsParam, isBranch: Boolean) {
        val pageStart = if (action == CommonConstant.TYPE_LOAD_MORE) begNum + param.fetchNum else 1
        param.begNum = pageStart
        val callback = object : ApiCallback<BankOutletsBean?>(activity) {
            override fun onSuccess(result: BankOutletsBean?) {
                begNum = pageStart
                val empty = result?.list.isNullOrEmpty()
                view.showViewState(action,
                    if (empty && action == CommonConstant.TYPE_REFRESH) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT)
                if (result != null) view.onOutletsLoaded(action, result)
            }

            override fun onFailure(code: String, message: String) {
                view.showViewState(action,
                    if (action == CommonConstant.TYPE_REFRESH) MultiStateView.VIEW_STATE_ERROR else MultiStateView.VIEW_STATE_CONTENT)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryBankOutlets(param, isBranch, callback)
    }
}
