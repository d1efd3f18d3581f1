/*
 * Accepts TagFlowLayout click and selection callbacks and ignores them: onTagClick always returns
 * true and onSelected does nothing.
 */
package com.sc.icbc.ui.activity

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class TagSelectListener: TagFlowLayout.OnTagClickListener, TagFlowLayout.OnSelectListener{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        return true
    }

    override fun onSelected(selectPosSet: MutableSet<Int>?) {

    }
}
