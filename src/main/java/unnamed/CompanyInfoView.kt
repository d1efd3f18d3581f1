/*
 * Contract for a view that shows company info and legal-person types, reports errors, and inherits
 * loading feedback.
 */
package unnamed

import com.sc.icbc.data.bean.CompanyInfoBean
import com.sc.icbc.data.bean.LegalTypeBean

interface CompanyInfoView : LoadingView {
    fun showCompanyInfo(resultBody: CompanyInfoBean.ResultBody)

    /**
     * 显示法人类型
     */
    fun showLegalTypes(legalTypes: List<LegalTypeBean>)

    fun showError(errMsg: String?)
}
