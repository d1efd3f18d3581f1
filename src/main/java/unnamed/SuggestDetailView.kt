package unnamed

import com.sc.icbc.data.bean.SuggestDetailBean

interface SuggestDetailView : LoadingView2 {
    /**
     * Receives the loaded detail bean. Loading calls come from LoadingView2.
     */
    fun showSuggestDetail(detail: SuggestDetailBean)
}
