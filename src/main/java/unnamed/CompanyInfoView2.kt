package unnamed

import com.sc.icbc.data.bean.CompanyInfoBean

/**
 * Data, empty and error outcomes, on top of the loading calls from LoadingView2.
 */
interface CompanyInfoView2 : LoadingView2 {
    fun showCompanyInfo(info: CompanyInfoBean.ResultBody)

    fun showEmpty()

    fun showCompanyError()
}
