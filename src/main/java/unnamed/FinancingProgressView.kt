package unnamed

import com.sc.icbc.data.bean.FinancingProgressBean

/**
 * The list of the user's loan applications. state: 0 content, 1 error, 2 empty.
 */
interface FinancingProgressView : LoadingView {
    fun showViewStatus(state: Int)
    fun showProgressList(progressList: MutableList<FinancingProgressBean.X>?)
}
