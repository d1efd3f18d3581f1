package unnamed

import com.sc.icbc.data.bean.ChooseCompanyBean

/**
 * The "all companies" editing screen: the companies, the state of the list, and the way back home
 * once the pinned companies are saved.
 */
interface CompanyListView : LoadingView {
    fun onCompanyLoaded(companyBean: ChooseCompanyBean)

    fun showViewStatus(state: Int)

    fun navigateToMain()
}
