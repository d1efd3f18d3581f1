/*
 * Fetches history cities through ApiRepository and hands a non-null list to the view. It also
 * checks the coarse-location permission, requests it when it is absent, and shows the view's empty
 * state once it is held. Both the API callback and the permission subscription are passed to
 * addDisposable.
 */
package unnamed

import android.Manifest
import android.app.Activity
import com.sc.icbc.data.bean.HistoryCityBean
import com.sc.icbc.utils.PermissionUtil

/**
 * 历史或定位城市
 */
open class HistoryCityPresenter(mActivity: Activity,
                           mView: HistoryCityView): BasePresenter<HistoryCityView>(mActivity, mView) {

    fun loadHistoryCities() {
        val callback = object : ApiCallback<List<HistoryCityBean>?>(activity) {
            override fun onSuccess(result: List<HistoryCityBean>?) {
                // A null reply is dropped without telling the view.
                if (result == null)
                    return

                view.showHistoryCities(result)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity)
                .queryHistoryCities(callback)
    }

    fun checkLocationPermission() {
        // 检测是否获取了定位权限，没有则申请定位权限
        if (PermissionUtil.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            view.showEmptyState()
        } else {
            val d = PermissionRequest(activity).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe { result ->
                        onPermissionResult(result)
                    }
            addDisposable(d)
        }
    }

    private fun onPermissionResult(result: PermissionResult) {
        if (result.granted) {
            view.showEmptyState()
        } else if (!result.neverAskAgain) {
            PermissionUtil.showTipsDialog(activity, "位置")
        }
    }
}
