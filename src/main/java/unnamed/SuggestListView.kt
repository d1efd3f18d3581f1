package unnamed

import com.sc.icbc.data.bean.SuggestBean

interface SuggestListView {

    /** A MultiStateView state: 0 content, 1 error, 2 empty. */
    fun showViewState(viewState: Int)

    fun showSuggests(list: MutableList<SuggestBean>?)
}
