package unnamed

import com.sc.icbc.data.bean.CompanyInfoBean

/**
 * Data, empty and error outcomes, on top of the loading calls from LoadingView.
 */
interface CompanySearchView : LoadingView {
    fun showCompanyInfo(info: CompanyInfoBean.ResultBody)

    fun showEmpty()

    fun showCompanyError()
}
