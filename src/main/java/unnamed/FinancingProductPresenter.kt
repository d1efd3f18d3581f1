/*
 * Loads one bank's financing products and maps the outcome to a view state, passing bankId back
 * with every state.
 */
package unnamed

import android.app.Activity

import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.FinancingProductBean
import com.sc.icbc.data.param.FinancingProductParam

class FinancingProductPresenter(activity: Activity, mView: FinancingProductView)
    : BasePresenter<FinancingProductView>(activity, mView) {
    // showState: 0 = products loaded, 1 = request failed, 2 = no products
    fun loadProducts(bankId: String) {
        val loadProductsCallback = object : ApiCallback<FinancingProductBean>(activity) {
            override fun onError(code: String?, message: String?) {
                view.showState(MultiStateView.VIEW_STATE_ERROR, bankId)
            }

            override fun onSuccess(bean: FinancingProductBean?) {
                // A null bean and a totalNum of zero both count as empty; otherwise list is
                // asserted non-null and throws if it is missing.
                if (bean == null || bean.totalNum == 0) {
                    view.showState(MultiStateView.VIEW_STATE_EMPTY, bankId)
                } else {
                    view.showState(MultiStateView.VIEW_STATE_CONTENT, bankId)
                    view.showProducts(bean.list!!)
                }
            }

        }
        // The callback is registered with addDisposable so it is handled along with the
        // presenter's other disposables.
        addDisposable(loadProductsCallback)

        ApiRepository.getInstance(activity).queryFinancingProduct(
                FinancingProductParam(bankId, 1, 100), loadProductsCallback)
    }
}
