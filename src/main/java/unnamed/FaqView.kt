package unnamed

import com.sc.icbc.data.bean.FAQBean

/**
 * Screen contract for the FAQ list, on top of the LoadingView callbacks.
 */
interface FaqView : LoadingView {
    fun showFaq(response: FAQBean)
    fun showViewType(newState: Int)
}
