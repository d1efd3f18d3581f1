package unnamed

import com.sc.icbc.data.bean.FinancingDetailBean

/**
 * Extends LoadingView2. The detail bean it receives is never null.
 */
interface FinancingDetailView : LoadingView2 {
    fun showFinancingDetail(bean: FinancingDetailBean)

}
