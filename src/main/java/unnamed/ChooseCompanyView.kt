/*
 * Screen listing the user's companies: it receives the page state and the loaded companies.
 */
package unnamed

import com.sc.icbc.data.bean.ChooseCompanyBean

interface ChooseCompanyView : LoadingView {

    /** A MultiStateView state. */
    fun showViewState(state: Int)

    fun showCompanies(companyBean: ChooseCompanyBean)
}
