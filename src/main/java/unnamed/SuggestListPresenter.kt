/*
 * Fetches the suggestion list in one request and switches the screen between its content, empty
 * and error states from the answer.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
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
                // Null and empty both pick the empty state. showSuggests still runs and receives
                // either null or an empty copy.
                view.showViewState(if (result.isNullOrEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT)
                view.showSuggests(result?.toMutableList())
            }

            override fun onFailure(code: String?, msg: String?) {
                // Only the error state is shown, because the base callback's onFailure is not
                // called here.
                view.showViewState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addDisposable(callback)
        // A single request made with PageParam(1, 1000); this presenter asks for no further pages.
        ApiRepository.getInstance(activity).querySuggests(PageParam(1, 1000), callback)
    }
}
