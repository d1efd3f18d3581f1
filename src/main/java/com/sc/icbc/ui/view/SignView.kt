package com.sc.icbc.ui.view

import com.sc.icbc.data.bean.MyApplyBean
import unnamed.LoadingView

/**
 * The documents-to-sign screen: the documents and the state of the list.
 */
interface SignView : LoadingView {
    fun showViewStatus(result: Int)

    fun showSignList(signList: MutableList<MyApplyBean>)
}
