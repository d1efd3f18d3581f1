package unnamed

import com.sc.icbc.data.bean.CompanyDetailBean

/**
 * The company detail screen: the loaded company and the state of the page.
 */
interface CompanyDetailView : LoadingView {
    fun onDetailLoaded(companyDetailBean: CompanyDetailBean)

    fun showViewState(viewState: Int)
}
