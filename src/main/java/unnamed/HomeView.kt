/*
 * Declares the home tab's callbacks. Each default method forwards to one abstract method that the
 * fragment implements, and list-taking defaults turn their list into a mutable one first.
 * showRetryView alone forwards nowhere.
 */
package unnamed

import com.sc.icbc.data.bean.AdBean
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.HomePlateFunctionBean
import com.sc.icbc.data.bean.OcrLicenseBean
import com.sc.icbc.data.bean.UserInfoBean

/**
 * View of the home tab. HomePresenter calls the show* names; the fragment implements the on*
 * names, and each show* name hands on to its on* counterpart.
 */
interface HomeView : LoadingView {
    fun onUserChanged()
    fun onLogout()
    fun onLoginSuccess(isFinish: Boolean?, data: UserInfoBean)
    fun onPlateFunctionsLoaded(data: MutableList<HomePlateFunctionBean>?)
    fun onFuncResult(funcId: String, grayValue: Boolean)
    fun openTaxOrResign(userLoggedIn: Boolean, taxGrayValue: Boolean)
    fun onHomeFunctionsLoaded(data: MutableList<HomeFunctionBean>?)
    fun onAdListLoaded(adList: List<AdBean>)
    fun stopRefreshing()
    fun showLicenseVerification(result: OcrLicenseBean?)

    /**
     * Ending a load only stops the refresh indicator.
     */
    fun hideLoadingState() = stopRefreshing()
    /**
     * The default does nothing, so a failure shows no retry page unless an implementer overrides
     * it.
     */
    fun showRetryView() {}
    /**
     * A null list is passed on as null. Otherwise the fragment receives a new mutable list holding
     * the same items.
     */
    fun showHomeFunctions(list: List<HomeFunctionBean>?) = onHomeFunctionsLoaded(list?.toMutableList())
    fun showPlateFunctions(list: List<HomePlateFunctionBean>?) = onPlateFunctionsLoaded(list?.toMutableList())
    fun showMineMessages(list: ArrayList<AdBean>) = onAdListLoaded(list)
    fun showFunctionPermission(funcId: String, granted: Boolean) = onFuncResult(funcId, granted)
    fun showLicenseOcr(result: OcrLicenseBean?) = showLicenseVerification(result)
    fun showUserInfo(isFinish: Boolean?, data: UserInfoBean) = onLoginSuccess(isFinish, data)
    /**
     * A reload request reaches the fragment as a logout.
     */
    fun showReloadPage() = onLogout()
    /**
     * The flags keep their order, so isNeedPay arrives as userLoggedIn and valid arrives as
     * taxGrayValue.
     */
    fun showTaxStatus(isNeedPay: Boolean, valid: Boolean) = openTaxOrResign(isNeedPay, valid)
}
