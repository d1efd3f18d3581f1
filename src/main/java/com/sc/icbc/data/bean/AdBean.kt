package com.sc.icbc.data.bean

import com.sc.icbc.widgets.VerticalScrollTextView

/**
 * One line of the home notice scroller.
 */
data class AdBean(val title: String) : VerticalScrollTextView.IGeneralNotice {
    override fun getText(): CharSequence = title
}
