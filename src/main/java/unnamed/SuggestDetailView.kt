package unnamed

import com.sc.icbc.data.bean.SuggestDetailBean

interface SuggestDetailView : LoadingView {
    /**
     * Receives the loaded detail bean. Loading calls come from LoadingView.
     */
    fun showSuggestDetail(detail: SuggestDetailBean)
}
