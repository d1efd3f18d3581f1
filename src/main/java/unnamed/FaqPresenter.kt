package unnamed

import android.app.Activity

import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.FAQBean
import com.sc.icbc.data.param.PageParam

/**
 * Loads the FAQ list (the first page) for the government issues screen.
 */
class FaqPresenter(mActivity: Activity, mView: FaqView) : BasePresenter<FaqView>(mActivity, mView) {

    /**
     * An empty or missing list shows the empty state, a failure the error state.
     */
    fun loadFaqs() {
        val callback = object : ApiCallback<FAQBean?>(activity) {
            override fun onSuccess(result: FAQBean?) {
                if (result.isNullOrEmpty()) {
                    view.showViewType(MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                view.showViewType(MultiStateView.VIEW_STATE_CONTENT)
                view.showFaq(result)
            }

            override fun onFailure(code: String, message: String) {
                view.showViewType(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addCallback(callback)
        ApiRepository.getInstance(activity).queryFaq(PageParam(), callback)
    }
}
