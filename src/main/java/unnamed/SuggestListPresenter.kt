package unnamed

import android.app.Activity
import com.sc.icbc.data.bean.SuggestBean
import com.sc.icbc.data.param.PageParam

/**
 * Loads the user's suggestions (newsuggest/list) for SuggestListActivity.
 */
class SuggestListPresenter(mActivity: Activity, mView: SuggestListView) :
    BasePresenter<SuggestListView>(mActivity, mView) {

    fun loadList() {
        val callback = object : ApiCallback<List<SuggestBean>>(activity) {
            override fun onSuccess(result: List<SuggestBean>?) {
                view.showViewState(if (result.isNullOrEmpty()) 2 else 0)
                view.showSuggests(result?.toMutableList())
            }

            override fun onFailure(code: String?, msg: String?) {
                view.showViewState(1)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).querySuggests(PageParam(1, 1000), callback)
    }
}
