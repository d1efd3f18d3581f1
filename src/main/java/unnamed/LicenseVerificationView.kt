package unnamed

import com.sc.icbc.data.bean.CompanyInfoBean

/**
 * The licence check: receives the registry record of the company on the licence.
 */
interface LicenseVerificationView : LoadingView {
    fun showCompanyInfo(companyInfo: CompanyInfoBean.ResultBody)
}
