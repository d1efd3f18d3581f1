package unnamed

import com.sc.icbc.data.bean.BusinessHeatBean

/**
 * The business-heat screen. viewState: a MultiStateView state (0 content, 1 error, 2 empty).
 */
interface BusinessHeatView : LoadingView {
    fun onHeatDataLoaded(businessHeatBean: BusinessHeatBean)
    fun showViewState(viewState: Int)
    fun onLocationPermissionResult(hasPermission: Boolean)
}
