/*
 * Loading view that shows a submitted application's result or its failure.
 */
package unnamed

import com.sc.icbc.data.bean.SubmitApplyBean

interface SubmitView : LoadingView {
    fun showApplyResult(bean: SubmitApplyBean)

    fun showApplyFailure()
}
