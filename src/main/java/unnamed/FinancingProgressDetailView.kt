package unnamed

import com.sc.icbc.data.bean.FinancingProgressDetailBean

/**
 * Adds a status code and a detail bean to LoadingView2.
 */
interface FinancingProgressDetailView : LoadingView2 {
    fun showViewStatus(status:Int)
    fun showDetail(responseBean: FinancingProgressDetailBean)
}
