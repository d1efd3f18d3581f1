package unnamed

import com.sc.icbc.data.bean.FinancingApplyBean
import com.sc.icbc.data.bean.FinancingBankBean

/**
 * The bank list of financing. FinancingPresenter reports through showBankState and
 * showFinancingResult; the screen implements showViewState and showApplyResult, which these
 * defaults hand on to.
 */
interface FinancingView : LoadingView {
    fun showViewState(state: Int)
    fun showBanks(list: MutableList<FinancingBankBean.X>)
    fun showApplyResult(applyBean: FinancingApplyBean)

    fun showBankState(state: Int) = showViewState(state)
    fun showFinancingResult(bean: FinancingApplyBean) = showApplyResult(bean)
}
