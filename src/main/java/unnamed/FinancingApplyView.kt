package unnamed

import com.sc.icbc.data.bean.FinancingApplyBean

interface FinancingApplyView : LoadingView {

    /**
     * Called with the reply of a submitted application; the presenter drops a null reply.
     */
    fun showFinancingApply(result: FinancingApplyBean)
}
