/*
 * Screen for choosing a bank: it receives the bank list and a page state.
 */
package unnamed

import com.sc.icbc.data.bean.BankConfigBean

interface ChooseBankView : LoadingView {

    fun showBankList(list: List<BankConfigBean.X>)

    /** A MultiStateView state. */
    fun showViewState(state: Int)
}
