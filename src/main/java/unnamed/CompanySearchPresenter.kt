/*
 * Drives a company search screen: it asks for camera permission and then, once that is granted,
 * for storage permission, and reports progress to the CompanySearchView. It queries company info
 * through ApiRepository and chooses which view method to call from the result. It also maps an API
 * result body into a CompanyDetailBean. Every permission request and API callback goes through
 * addDisposable, so all of them share the presenter's lifecycle.
 */
package unnamed

import android.Manifest
import android.app.Activity
import com.sc.icbc.common.ActionResult
import com.sc.icbc.data.bean.CompanyDetailBean
import com.sc.icbc.data.bean.CompanyInfoBean
import com.sc.icbc.data.param.CompanySearchParam
import com.sc.icbc.utils.DigitalUtil
import com.sc.icbc.utils.PermissionUtil
import com.sc.icbc.utils.ToastUtil

class CompanySearchPresenter(mActivity: Activity, mView: CompanySearchView) : BasePresenter<CompanySearchView>(mActivity, mView) {

    fun requestCameraPermission() {
        // 请求相机权限
        addDisposable(PermissionRequest(getActivity()).permissions(Manifest.permission.CAMERA)
                .onResult(this::onCameraPermission))
    }

    /**
     * A granted camera permission chains straight into the storage request, so storage is only
     * asked for after the camera is allowed. A denial with no rationale to show opens the tips
     * dialog. A denial that still allows a rationale does nothing.
     */
    private fun onCameraPermission(result: PermissionResult) {
        if (result.isGranted) {
            requestStoragePermission()
        } else if (!result.shouldShowRationale) {
            PermissionUtil.showTipsDialog(getActivity(), "相机")
        }
    }

    fun requestStoragePermission() {
        addDisposable(PermissionRequest(getActivity()).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onResult(this::onStoragePermission))
    }

    /**
     * The view is told to show its empty state only once both permissions in this chain are
     * granted.
     */
    private fun onStoragePermission(result: PermissionResult) {
        if (result.isGranted) {
            getView().showEmpty()
        } else if (!result.shouldShowRationale) {
            PermissionUtil.showTipsDialog(getActivity(), "文件存储")
        }
    }

    /**
     * A null investorSet or etpsMemberSet leaves that list empty. A null element still adds an
     * entry, with null fields. Capital amounts are formatted through save2Point.
     */
    fun toCompanyDetail(companyInfo: CompanyInfoBean.ResultBody): CompanyDetailBean {
        val invList = arrayListOf<CompanyDetailBean.InvListBean>()
        companyInfo.investorSet?.forEach {
            invList.add(CompanyDetailBean.InvListBean(name = it?.name, subconam = DigitalUtil.save2Point(it?.cptl),
                    invTypeName = it?.entityType))
        }
        val personList = arrayListOf<CompanyDetailBean.PersonListBean>()
        var legalPerson: String? = null
        companyInfo.etpsMemberSet?.forEach {
            personList.add(CompanyDetailBean.PersonListBean(name = it?.name, position = it?.hdsh))
            // If several members carry legalSign "1", the last one wins. If none does, legalPerson
            // stays null.
            if (it?.legalSign == "1") {
                legalPerson = it.name
            }
        }
        // A null tradeEndDate becomes "长期" in place of a missing end date.
        return CompanyDetailBean(companyInfo.etpsName,
                companyInfo.etpsType,
                companyInfo.address,
                companyInfo.uniScid,
                legalPerson,
                companyInfo.establishDate,
                companyInfo.trdScope,
                companyInfo.establishDate,
                companyInfo.tradeEndDate ?: "长期",
                companyInfo.regOrgan,
                companyInfo.approveDate,
                DigitalUtil.save2Point(companyInfo.cptlTotal),
                invList,
                personList)
    }

    /**
     * isTips chooses how an empty or unsuccessful result is reported: a short toast when true,
     * showCompanyError when false. Transport errors always call showCompanyError.
     */
    fun searchCompany(param: CompanySearchParam, isTips: Boolean) {
        getView().showLoading()
        val callback = object : ApiCallback<CompanyInfoBean>(getActivity()) {

            override fun onSuccess(response: CompanyInfoBean?) {
                // A null response fails the result code check, and a success code with a null body
                // is treated as no result.
                if (response?.resultCode == ActionResult.RESULT_CODE_SUCCESS && response.resultBody != null) {
                    getView().showCompanyInfo(response.resultBody)
                } else if (isTips) {
                    ToastUtil.showToastShort(getActivity(), "查询无结果，请核对信息后再次进行查询")
                } else {
                    getView().showCompanyError()
                }
                // Loading is hidden after whichever branch ran. onError hides it before showing
                // the error.
                getView().hideLoading()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                getView().hideLoading()
                getView().showCompanyError()
            }
        }
        // The callback is registered before the request starts, so it is disposed together with
        // the presenter.
        addDisposable(callback)
        ApiRepository.getInstance(getActivity()).queryCompanyInfo(param, callback)
    }
}
