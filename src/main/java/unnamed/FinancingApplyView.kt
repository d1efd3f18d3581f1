package unnamed

import com.sc.icbc.data.bean.FinancingApplyBean

interface FinancingApplyView : LoadingView2 {

    /**
     * The bean is nullable, so implementations must handle null.
     */
    fun showFinancingApply(result: FinancingApplyBean?)
}
