package unnamed

import com.sc.icbc.data.bean.AdministrationBean

interface AdministrationQueryView : LoadingView {
    fun onAdministrationsLoaded(list: MutableList<AdministrationBean>)

    /**
     * viewType is a MultiStateView state: content, error or empty.
     */
    fun showViewType(viewType: Int)
}
