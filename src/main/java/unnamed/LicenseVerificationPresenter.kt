/*
 * Looks up a company by the given search parameters and shows loading until the answer arrives. A
 * success code with a body passes the record to the view. Any other answer shows a toast with the
 * response message or a fixed fallback text.
 */
package unnamed

import android.app.Activity
import com.sc.icbc.common.ActionResult
import com.sc.icbc.data.bean.CompanyInfoBean
import com.sc.icbc.data.param.CompanySearchParam
import com.sc.icbc.utils.ToastUtil

class LicenseVerificationPresenter(mActivity: Activity, mView: LicenseVerificationView) :
    BasePresenter<LicenseVerificationView>(mActivity, mView) {

    /**
     * Looks the licence's company up in the registry; no record shows the registry's message.
     */
    fun searchCompany(param: CompanySearchParam) {
        view.showLoading()
        val callback = object : ApiCallback<CompanyInfoBean?>(activity) {
            override fun onSuccess(response: CompanyInfoBean?) {
                view.hideLoading()
                // For a null response the ?. comparison is false, so a null response goes to the
                // toast branch. resultBody is read only on a response whose code matched.
                if (response?.resultCode == ActionResult.RESULT_CODE_SUCCESS && response.resultBody != null) {
                    view.showCompanyInfo(response.resultBody)
                } else {
                    // A null response or a null message uses the default text.
                    ToastUtil.showToastShort(activity, response?.resultMessage ?: "查询无结果，请核对信息后再次进行查询")
                }
            }

            override fun onFailure(code: String, message: String) {
                view.hideLoading()
                // Loading is hidden before the base callback handles the failure.
                super.onFailure(code, message)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).queryCompanyInfo(param, callback)
    }
}
