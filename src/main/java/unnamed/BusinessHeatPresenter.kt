package unnamed

import android.Manifest
import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.BusinessHeatBean
import com.sc.icbc.data.param.BusinessHeatParam

/**
 * Region heat of the business-heat screen (the industry statistics use IndustryStatisticsPresenter).
 */
class BusinessHeatPresenter(mActivity: Activity, mView: BusinessHeatView) :
    BasePresenter<BusinessHeatView>(mActivity, mView) {

    /**
     * A failed first load shows the error state; a failed refresh (a new time picked) keeps the
     * figures on screen and shows the message.
     */
    fun queryBusinessHeat(param: BusinessHeatParam, isRefresh: Boolean) {
        val callback = object : ApiCallback<BusinessHeatBean?>(activity) {
            override fun onSuccess(bean: BusinessHeatBean?) {
                if (bean == null) {
                    view.showViewState(MultiStateView.VIEW_STATE_EMPTY)
                } else {
                    view.showViewState(MultiStateView.VIEW_STATE_CONTENT)
                    view.onHeatDataLoaded(bean)
                }
            }

            override fun onFailure(code: String, message: String) {
                if (isRefresh) super.onFailure(code, message) else view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).queryBusinessHeat(param, callback)
    }

    fun checkLocationPermission() {
        addDisposable(PermissionRequest(activity)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .onResult { result -> view.onLocationPermissionResult(result.isGranted) })
    }
}
