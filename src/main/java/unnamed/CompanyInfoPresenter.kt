/*
 * Loads legal types and company details and submits LEI applications for a CompanyInfoView through
 * ApiRepository. Each request first shows the view's loading state. It then builds an ApiCallback
 * that hides the loading state on success and on failure, registers that callback with
 * addCallback, and only then starts the repository call. Results reach the view through its show
 * methods. A failed or unsuccessful response only hides the loading state, except that an empty
 * legal-type list also shows a toast.
 */
package unnamed

import android.app.Activity
import com.sc.icbc.common.ActionResult
import com.sc.icbc.data.bean.CompanyInfoBean
import com.sc.icbc.data.bean.LegalTypeBean
import com.sc.icbc.data.param.CompanySearchParam
import com.sc.icbc.data.param.LEIApplyParam
import com.sc.icbc.data.param.LegalTypeParam
import com.sc.icbc.utils.ToastUtil

class CompanyInfoPresenter(mActivity: Activity, mView: CompanyInfoView) :
    BasePresenter<CompanyInfoView>(mActivity, mView) {

    fun queryLegalTypes() {
        view.showLoading()
        val callback: ApiCallback<List<LegalTypeBean>?> =
            object : ApiCallback<List<LegalTypeBean>?>(mActivity) {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    view.hideLoading()
                }

                override fun onSuccess(response: List<LegalTypeBean>?) {
                    view.hideLoading()
                    // A null list and an empty list are handled the same way: both give a short
                    // toast, and showLegalTypes is not called.
                    if (response == null || response.isEmpty()) {
                        ToastUtil.showToastShort(mActivity, "获取数据为空")
                    } else {
                        view.showLegalTypes(response)
                    }
                }
            }
        addCallback(callback)

        // The legal-type query is always sent with the fixed parameter "4".
        ApiRepository.getInstance(mActivity).queryLegalTypes(LegalTypeParam("4"), callback)
    }

    fun searchCompany(param: CompanySearchParam) {
        view.showLoading()
        val callback: ApiCallback<CompanyInfoBean?> =
            object : ApiCallback<CompanyInfoBean?>(mActivity) {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    view.hideLoading()
                }

                override fun onSuccess(response: CompanyInfoBean?) {
                    view.hideLoading()
                    // Company info reaches the view only when the response exists, its resultCode
                    // equals ActionResult.RESULT_CODE_SUCCESS and its resultBody is non-null;
                    // otherwise the only visible effect is that loading is hidden.
                    if (response != null && response.resultCode == ActionResult.RESULT_CODE_SUCCESS) {
                        if (response.resultBody != null)
                            view.showCompanyInfo(response.resultBody)
                    }
                }
            }
        addCallback(callback)

        ApiRepository.getInstance(mActivity).queryCompanyInfo(param, callback)
    }

    fun submitLeiApply(leiApplyParam: LEIApplyParam) {
        view.showLoading()
        val callback: ApiCallback<String?> = object : ApiCallback<String?>(mActivity) {
            override fun onFailure(errorCode: String?, errorMsg: String?) {
                view.hideLoading()
            }

            override fun onSuccess(response: String?) {
                view.hideLoading()

                // The server's response string, possibly null, is passed straight to showError
                // after a successful submission.
                view.showError(response)
            }
        }
        addCallback(callback)
        ApiRepository.getInstance(mActivity).submitLeiApply(leiApplyParam, callback)
    }

    /**
     * 实体类别名称
     */
    val entityTypeNames: List<String> =
        arrayListOf("实体", "分支机构", "个体经营")

    /**
     * 实体类别代码
     */
    val entityTypeCodes: ArrayList<String> =
        arrayListOf("GENERAL", "BRANCH", "SOLE_PROPRIETOR")
}
