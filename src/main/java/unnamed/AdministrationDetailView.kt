package unnamed

import com.sc.icbc.data.bean.AdministrationDetailBean

interface AdministrationDetailView : LoadingView {
    /**
     * page 1 is a fresh list; any other page follows the rows already shown.
     */
    fun onDetailsLoaded(page: Int, list: MutableList<AdministrationDetailBean>)

    /**
     * viewType is a MultiStateView state; errorCode is the failed reply's code, 0 otherwise.
     */
    fun showViewType(viewType: Int, errorCode: Int)
}
