package unnamed

import com.sc.icbc.data.bean.FinancingProductBean

/**
 * One bank's loan products. state: 0 loaded, 1 request failed, 2 no products.
 */
interface FinancingProductView : LoadingView {
    fun showState(state: Int, bankId: String)
    fun showProducts(list: List<FinancingProductBean.X>)
}
