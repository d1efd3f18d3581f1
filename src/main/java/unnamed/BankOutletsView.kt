package unnamed

import com.sc.icbc.data.bean.BankOutletsBean

/**
 * Outlet screens: the list screens show the page state (MultiStateView states), the map only the
 * outlets. action 1 = first page, 2 = next page.
 */
interface BankOutletsView : LoadingView {

    fun showViewState(action: Int, state: Int) {
    }

    fun onOutletsLoaded(action: Int, bankOutletsBean: BankOutletsBean)
}
