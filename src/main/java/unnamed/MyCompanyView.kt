package unnamed

import com.sc.icbc.data.bean.ChooseCompanyBean

/**
 * The user's companies. viewState: 0 content, 1 error, 2 empty.
 */
interface MyCompanyView : LoadingView {
    fun showViewType(viewState: Int)
    fun showCompanies(companyBean: ChooseCompanyBean)
}
