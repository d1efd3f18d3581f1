/*
 * Sends three requests about one account-opening appointment, each through an ApiCallback
 * registered with the presenter so it is disposed with the activity. The detail load shows the
 * view's loading indicator and reports null on failure. Video authentication resets the home
 * button on success and toasts the server message on failure. The recording count ignores its
 * reply.
 */
package unnamed

import android.app.Activity
import com.sc.icbc.data.bean.AppointmentDetailBean
import com.sc.icbc.data.param.AppointmentParam
import com.sc.icbc.data.param.VideoAuthParam
import com.sc.icbc.data.param.VideoTimesParam
import com.sc.icbc.utils.ToastUtil

/**
 * An account-opening appointment by serial number, and the result of its video authentication.
 */
class AppointmentDetailPresenter(mActivity: Activity, mView: AppointmentDetailView) :
    BasePresenter<AppointmentDetailView>(mActivity, mView) {

    fun getAppointmentDetail(param: AppointmentParam) {
        view.showLoading()
        val callback = object : ApiCallback<AppointmentDetailBean?>(activity) {
            override fun onSuccess(result: AppointmentDetailBean?) {
                view.hideLoading()
                view.onAppointmentDetailLoaded(result)
            }

            // Hiding the loading indicator here too keeps it from staying up after a failure. The
            // view gets null as the sign of a failed load, and overriding this method stops
            // ApiCallback's default toast.
            override fun onFailure(code: String, message: String) {
                view.hideLoading()
                view.onAppointmentDetailLoaded(null)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryAppointmentDetail(param, callback)
    }

    fun videoAuth(param: VideoAuthParam) {
        val callback = object : ApiCallback<Any?>(activity) {
            override fun onSuccess(result: Any?) {
                view.resetBackToHomeButton()
            }

            // The server message reaches the toast straight from here, since overriding this
            // method cuts ApiCallback's chain down to onFailure(reason).
            override fun onFailure(code: String, message: String) {
                ToastUtil.showToastShort(activity, message)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).submitVideoAuth(param, callback)
    }

    /** Counts the recording; the reply changes nothing on screen. */
    fun updateVideoTimes(param: VideoTimesParam) {
        // Only onSuccess is overridden, so a failed count still ends in ApiCallback's default
        // toast of the message.
        val callback = object : ApiCallback<Any?>(activity) {
            override fun onSuccess(result: Any?) {
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).submitVideoTimes(param, callback)
    }
}
