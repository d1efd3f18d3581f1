/*
 * Every reply goes to OrderAccountView. loadOrders sets the loading state, then empty, content or
 * error, and each successful video submission calls loadOrders again, so the list is reloaded.
 * queryApplyStatus answers through onAuthResult on both success and failure.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.OrderListBean
import com.sc.icbc.data.param.VideoAuthParam
import com.sc.icbc.data.param.VideoTimesParam
import com.sc.icbc.utils.ToastUtil

/**
 * This month's account-opening orders and their video authentication.
 */
class OrderAccountPresenter(mActivity: Activity, mView: OrderAccountView) :
    BasePresenter<OrderAccountView>(mActivity, mView) {

    fun loadOrders() {
        view.showViewType(MultiStateView.VIEW_STATE_LOADING)
        val callback = object : ApiCallback<List<OrderListBean>?>(activity) {
            override fun onSuccess(result: List<OrderListBean>?) {
                val orders = result?.toMutableList() ?: mutableListOf()
                // The state is set before the list is handed over; a null reply becomes an empty
                // list and the empty state.
                view.showViewType(if (orders.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT)
                view.updateOrders(orders)
            }

            override fun onFailure(code: String, message: String) {
                view.showViewType(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryOrders(callback)
    }

    /** Hands in a video authentication, then shows the orders with their new state. */
    fun requestVideoAuth(param: VideoAuthParam) {
        val callback = object : ApiCallback<Any?>(activity) {
            override fun onSuccess(result: Any?) {
                loadOrders()
            }

            override fun onFailure(code: String, message: String) {
                // A failed submission only shows its message in a toast; the list is not reloaded.
                ToastUtil.showToastShort(activity, message)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).submitVideoAuth(param, callback)
    }

    fun requestVideoTimes(param: VideoTimesParam) {
        // The reply is not used, and onFailure is not overridden, so only the base ApiCallback
        // handles a failure.
        val callback = object : ApiCallback<Any?>(activity) {
            override fun onSuccess(result: Any?) {
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).submitVideoTimes(param, callback)
    }

    /** Whether video authentication is open now for the order. */
    fun queryApplyStatus(applyNo: String?) {
        val callback = object : ApiCallback<Boolean?>(activity) {
            override fun onSuccess(result: Boolean?) {
                // applyNo is passed back so the view knows which order was asked about. A null or
                // false result comes with the fixed hint, and a true result with none.
                view.onAuthResult(applyNo, result, if (result == true) null else "当前不在视频认证时间内，请稍后再试")
            }

            override fun onFailure(code: String, message: String) {
                view.onAuthResult(applyNo, false, message)
            }
        }
        addDisposable(callback)
        // queryBooleanFlag takes no order, so the answer is the same for any applyNo.
        ApiRepository.getInstance(activity).queryBooleanFlag(callback)
    }
}
