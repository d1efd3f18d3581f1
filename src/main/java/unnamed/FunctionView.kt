package unnamed

import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.OcrLicenseBean

/**
 * View of FunctionPresenter, shared by AllFunctionActivity and FuncItemActivity. The presenter calls
 * the first five names; each hands on to the names the two screens implement (the other screen's
 * names stay empty).
 */
interface FunctionView : LoadingView {
    fun showState(state: Int) {
        showViewType(state)
        onProgressChanged(state)
    }

    fun showFunctions(list: List<HomeFunctionBean>) {
        showHomeFunctions(list.toMutableList())
        showFunctionList(list)
    }

    fun showTaxStatus(isNeedPay: Boolean, valid: Boolean) {
        onFunctionAvailability(isNeedPay, valid)
        onAccessChecked(isNeedPay, valid)
    }

    fun onPermissionResult(funcId: String, granted: Boolean) {
        handleFunctionOpen(funcId, granted)
        onFunctionSelected(funcId, granted)
    }

    fun showLicenseResult(bean: OcrLicenseBean?) {
        onLicenseRecognized(bean)
        showOcrLicense(bean)
    }

    // AllFunctionActivity
    fun showViewType(viewState: Int) {}
    fun showHomeFunctions(functions: MutableList<HomeFunctionBean>?) {}
    fun onFunctionAvailability(requestLoan: Boolean, available: Boolean) {}
    fun handleFunctionOpen(funcId: String, status: Boolean) {}
    fun onLicenseRecognized(bean: OcrLicenseBean?) {}

    // FuncItemActivity
    fun onProgressChanged(progress: Int) {}
    fun showFunctionList(list: List<HomeFunctionBean>?) {}
    fun onAccessChecked(isTax: Boolean, isAccess: Boolean) {}
    fun onFunctionSelected(funcId: String, flag: Boolean) {}
    fun showOcrLicense(ocrLicenseBean: OcrLicenseBean?) {}
}
