/*
 * NoticePresenter keeps the last loaded page number and turns each load into a start offset for
 * AdParam. The number moves only on success, so a failed next page is asked for again with the
 * same page next time.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.NoticeBean
import com.sc.icbc.data.param.AdParam

/**
 * Notice center, 10 notices a page. Type 1 loads the first page (first load, refresh, retry),
 * type 2 the page after the last one loaded.
 */
class NoticePresenter(activity: Activity, view: NoticeView) : BasePresenter<NoticeView>(activity, view) {

    private var page = 1

    fun load(type: Int, typeName: String) {
        // A refresh always asks for page 1; any other type asks for page + 1, so after page 3 it
        // asks for page 4.
        val pageNum = if (type == CommonConstant.TYPE_REFRESH) 1 else page + 1
        val callback = object : ApiCallback<NoticeBean?>(activity) {
            override fun onSuccess(result: NoticeBean?) {
                page = pageNum
                // Only a refresh can show the empty state; an empty next page keeps the content
                // and still passes its bean on.
                if (type == CommonConstant.TYPE_REFRESH && (result == null || result.list.isEmpty())) {
                    view.showState(type, MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                view.showState(type, MultiStateView.VIEW_STATE_CONTENT)
                result?.let { view.showNotices(type, it) }
            }

            override fun onFailure(code: String, msg: String) {
                super.onFailure(code, msg)
                // A failed refresh shows the error state; a failed next page keeps the loaded
                // notices visible.
                view.showState(type, if (type == CommonConstant.TYPE_REFRESH) MultiStateView.VIEW_STATE_ERROR else MultiStateView.VIEW_STATE_CONTENT)
            }
        }
        addDisposable(callback)
        // The offset counts from 1: page 1 starts at 1, page 3 at (3 - 1) * 10 + 1 = 21.
        ApiRepository.getInstance(activity).queryNotice(AdParam(typeName, (pageNum - 1) * PAGE_SIZE + 1, PAGE_SIZE), callback)
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
