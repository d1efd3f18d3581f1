package unnamed

import android.app.Activity

import com.kennyc.view.MultiStateView
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.AdministrationDetailBean
import com.sc.icbc.data.param.AdministrationDetailParam

/**
 * Loads the licence notices page by page, ten to a page.
 */
class AdministrationDetailPresenter(mActivity: Activity, mView: AdministrationDetailView) :
    BasePresenter<AdministrationDetailView>(mActivity, mView) {

    /**
     * The next page to ask for. The screen asks for page 1 (a fresh list) or "the next page" (any
     * other number), so later pages continue from this counter, not from the page argument.
     */
    private var pageNum = 1
    private var generation = 0

    fun loadDetails(page: Int, param: AdministrationDetailParam) {
        if (page == CommonConstant.TYPE_REFRESH) {
            pageNum = 1
            generation++
        }
        val reqGeneration = generation
        val firstPage = pageNum == 1
        val callback = object : ApiCallback<List<AdministrationDetailBean>?>(activity) {
            override fun onSuccess(result: List<AdministrationDetailBean>?) {
                if (reqGeneration != generation) return
                val list = result.orEmpty().toMutableList()
                pageNum++
                // An empty first page shows the empty state; an empty later page just ends paging.
                view.showViewType(
                    if (list.isEmpty() && firstPage) MultiStateView.VIEW_STATE_EMPTY
                    else MultiStateView.VIEW_STATE_CONTENT, 0
                )
                view.onDetailsLoaded(page, list)
            }

            override fun onFailure(code: String, message: String) {
                view.showViewType(MultiStateView.VIEW_STATE_ERROR, code.toIntOrNull() ?: 0)
            }
        }
        addCallback(callback)
        param.begNum = (pageNum - 1) * param.fetchNum + 1
        ApiRepository.getInstance(activity).queryAdministrationDetails(param, callback)
    }
}
