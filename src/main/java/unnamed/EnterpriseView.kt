package unnamed

import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.LEIDetailBean
import com.sc.icbc.data.bean.MineBean
import com.sc.icbc.data.bean.SuggestBean
import com.sc.icbc.data.bean.TaxProcessBean

/**
 * View of EnterprisePresenter. The presenter reports through the show* names; MineFragment
 * implements the names below them, which the show* defaults hand on to. A missing tax process or
 * LEI detail opens nothing.
 */
interface EnterpriseView : LoadingView {

    fun showMineStats(mineBean: MineBean)

    fun updateFunctionVisibility(homeFunctionArray: List<HomeFunctionBean>?)

    fun updateTipBadge(messageCount: String?)

    fun onSuggestLoaded(beans: List<SuggestBean>?)

    fun openTaxProgress(taxProcessBean: TaxProcessBean)

    fun openLeiDetail(leiDetailBean: LEIDetailBean)

    fun showMineInfo(mineBean: MineBean) = showMineStats(mineBean)

    fun showFilteredFunctions(functions: List<HomeFunctionBean>?) = updateFunctionVisibility(functions)

    fun showAnnouncement(messageCount: String?) = updateTipBadge(messageCount)

    fun showSuggestions(beans: List<SuggestBean>?) = onSuggestLoaded(beans)

    fun showTaxProcess(taxProcessBean: TaxProcessBean?) {
        taxProcessBean?.let { openTaxProgress(it) }
    }

    fun showLeiDetail(leiDetailBean: LEIDetailBean?) {
        leiDetailBean?.let { openLeiDetail(it) }
    }
}
