package unnamed

import com.sc.icbc.data.bean.GovernmentInquiryBean

interface GovernmentInquiryView : LoadingView {
    /**
     * pageNum tells which page the list belongs to.
     */
    fun showInquiryList(pageNum: Int, list: List<GovernmentInquiryBean>)

    fun onPageChanged(pageNum: Int, countTotal: Int)
}
