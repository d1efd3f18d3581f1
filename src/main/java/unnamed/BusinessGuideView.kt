package unnamed

import com.sc.icbc.data.bean.ConsultInnerBean

interface BusinessGuideView : LoadingView {
    /**
     * viewState is a MultiStateView state: content, error or empty.
     */
    fun showViewState(viewState: Int)

    fun showConsults(list: MutableList<ConsultInnerBean>)
}
