package unnamed

import com.sc.icbc.data.bean.FAQBean

/**
 * Screen contract for the FAQ list, on top of the LoadingView2 callbacks.
 */
interface FaqView : LoadingView2 {
    fun showFaq(response: FAQBean)
    fun showViewType(newState: Int)
}
