/*
 * Both calls carry the load type, which tells a refresh from a next page.
 */
package unnamed

import com.sc.icbc.data.bean.NoticeBean

interface NoticeView : LoadingView {
    fun showNotices(type: Int, noticeBean: NoticeBean)
    fun showState(stateType: Int, viewState: Int)
}
