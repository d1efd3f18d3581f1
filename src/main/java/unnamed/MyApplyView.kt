package unnamed

import com.sc.icbc.data.bean.MyApplyBean

interface MyApplyView {

    fun showApplyList(applyList: MutableList<MyApplyBean>)

    /** A MultiStateView state: 0 content, 1 error, 2 empty. */
    fun showViewState(viewState: Int)
}
