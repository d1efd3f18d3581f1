package unnamed

import android.app.Activity
import com.sc.icbc.data.bean.FinancingProgressBean

class FinancingProgressPresenter(mActivity: Activity, mView: FinancingProgressView) :
    BasePresenter<FinancingProgressView>(mActivity, mView) {

    fun fetchProgress() {
        val callback = object : ApiCallback<FinancingProgressBean?>(activity) {
            override fun onSuccess(bean: FinancingProgressBean?) {
                if (bean == null || bean.list.isNullOrEmpty()) {
                    view.showViewStatus(2)
                } else {
                    view.showViewStatus(0)
                    view.showProgressList(bean.list.toMutableList())
                }
            }

            override fun onFailure(code: String, message: String) {
                view.showViewStatus(1)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).queryFinancingProgress(callback)
    }
}
