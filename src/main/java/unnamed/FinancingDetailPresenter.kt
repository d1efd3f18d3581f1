/*
 * Loads one financing product's detail by its id and shows the loading indicator around the
 * request. A null result only hides the indicator and shows nothing, while a failure hides it and
 * then passes the error to ApiCallback's own onFailure.
 */
package unnamed

import android.app.Activity
import com.sc.icbc.data.bean.FinancingDetailBean
import com.sc.icbc.data.param.FinancingDetailParam

class FinancingDetailPresenter(mActivity: Activity, mView: FinancingDetailView) :
    BasePresenter<FinancingDetailView>(mActivity, mView) {

    fun loadFinancingDetail(productId: String) {
        view.showLoading()
        val callback = object : ApiCallback<FinancingDetailBean?>(activity) {
            override fun onSuccess(bean: FinancingDetailBean?) {
                view.hideLoading()
                if (bean != null) view.showFinancingDetail(bean)
            }

            override fun onFailure(code: String, message: String) {
                view.hideLoading()
                super.onFailure(code, message)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).queryFinancingDetail(FinancingDetailParam(productId), callback)
    }
}
