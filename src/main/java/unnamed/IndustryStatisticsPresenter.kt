/*
 * Fetches industry statistics for a BusinessHeatParam and maps each outcome to a MultiStateView
 * state on an IndustryStatisticsView. Every callback path first hides loading and then reports a
 * state through onErrorCode. Only a non-null success also delivers the data through
 * onIndustryStatistics.
 */
package unnamed

import android.accounts.NetworkErrorException
import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.IndustryStatisticsBean
import com.sc.icbc.data.param.BusinessHeatParam
import com.sc.icbc.utils.EmptyUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class IndustryStatisticsPresenter(mActivity: Activity, mView: IndustryStatisticsView) :
    BasePresenter<IndustryStatisticsView>(mActivity, mView) {
    fun loadIndustryStatistics(businessHeatParam: BusinessHeatParam) {
        val callback: ApiCallback<IndustryStatisticsBean?> =
            object : ApiCallback<IndustryStatisticsBean?>(mActivity) {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    view.hideLoading()
                    view.onErrorCode(MultiStateView.VIEW_STATE_ERROR)
                }

                override fun onSuccess(response: IndustryStatisticsBean?) {
                    view.hideLoading()
                    if (response != null) {
                        // A non-null response whose list is null or empty gives VIEW_STATE_EMPTY,
                        // otherwise VIEW_STATE_CONTENT; the data is delivered in both cases, after
                        // the state is set.
                        view.onErrorCode(if (EmptyUtil.isNullOrEmpty(response.list)) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT)
                        view.onIndustryStatistics(response)
                    } else {
                        view.onErrorCode(MultiStateView.VIEW_STATE_EMPTY)
                    }
                }

                override fun onError(t: Throwable) {
                    // super.onError runs first, so the base callback's own handling still happens
                    // before the view is updated.
                    super.onError(t)
                    view.hideLoading()
                    // Network-level failures (refused connection, timeout, unresolved host,
                    // NetworkErrorException) show the error state; any other throwable is shown as
                    // the empty state.
                    if (t is ConnectException ||  //连接异常
                        t is SocketTimeoutException || //连接超时
                        t is UnknownHostException || t is NetworkErrorException
                    ) {
                        view.onErrorCode(MultiStateView.VIEW_STATE_ERROR)
                    } else {
                        view.onErrorCode(MultiStateView.VIEW_STATE_EMPTY)
                    }
                }
            }
        addCallback(callback)
        ApiRepository.getInstance(mActivity).queryIndustryStatistics(businessHeatParam, callback)
    }
}
