/*
 * Binds a list of ConsultInnerBean items to rows that show only each item's title in the tv_name
 * text view.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.ConsultInnerBean

class BusinessGuideAdapter(layoutResId: Int, data: MutableList<ConsultInnerBean> ) : BaseQuickAdapter<ConsultInnerBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ConsultInnerBean) {
        holder.setText(R.id.tv_name,item.title)
    }
}
