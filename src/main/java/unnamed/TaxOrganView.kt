package unnamed

import com.sc.icbc.data.bean.TaxOrganBean

/**
 * The tax organ search screen: the organs found and the state of the list.
 */
interface TaxOrganView : LoadingView {
    fun showTaxOrgans(list: List<TaxOrganBean>?)

    fun showViewType(i: Int)
}
