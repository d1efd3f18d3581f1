package unnamed

import com.sc.icbc.data.bean.CloudTownBean

interface CloudTownView : LoadingView {
    /**
     * viewState is a MultiStateView state: content, error or empty.
     */
    fun showViewState(viewState: Int)

    fun showTowns(list: MutableList<CloudTownBean>)
}
