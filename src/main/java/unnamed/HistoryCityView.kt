package unnamed

import com.sc.icbc.data.bean.HistoryCityBean

/**
 * Also has showLoading and hideLoading through LoadingView.
 */
interface HistoryCityView : LoadingView {

    fun showHistoryCities(cities: List<HistoryCityBean>)

    /**
     * Counterpart to showHistoryCities for when there are no cities to list.
     */
    fun showEmptyState()
}
