package unnamed

import com.sc.icbc.data.bean.OrderListBean

interface OrderAccountView : LoadingView {

    fun retry()

    /** A MultiStateView state. */
    fun showViewType(state: Int)

    fun updateOrders(orders: MutableList<OrderListBean>)

    /** status true: the order may record its video now; otherwise hint says why not. */
    fun onAuthResult(applyNo: String?, status: Boolean?, hint: String?)
}
