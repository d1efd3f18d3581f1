package unnamed

import com.sc.icbc.data.bean.FinancingDetailBean

/**
 * Extends LoadingView. The detail bean it receives is never null.
 */
interface FinancingDetailView : LoadingView {
    fun showFinancingDetail(bean: FinancingDetailBean)

}
