/*
 * Binds each CommonBean into a row of the given layout by writing its title into tvTitle and its
 * content into tv_content.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.CommonBean

class TaxProgressAdapter(layoutResId: Int, list: List<CommonBean>?) :
    BaseQuickAdapter<CommonBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: CommonBean) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tv_content, item.content)
    }

}
