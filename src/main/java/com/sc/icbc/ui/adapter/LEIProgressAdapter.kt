/*
 * Shows a CommonBean title and content per row. The constructor is protected and passes layout id
 * 0 and null data to the base adapter.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.CommonBean

class LEIProgressAdapter protected constructor() :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(0, null){
    override fun convert(helper: BaseViewHolder, item: CommonBean) {
        helper.setText(R.id.tvTitle,item.title)
        helper.setText(R.id.tvContent,item.content)
    }

}
