package unnamed

import com.sc.icbc.data.bean.FinancingProgressDetailBean

/**
 * Adds a status code and a detail bean to LoadingView.
 */
interface FinancingProgressDetailView : LoadingView {
    fun showViewStatus(status:Int)
    fun showDetail(responseBean: FinancingProgressDetailBean)
}
