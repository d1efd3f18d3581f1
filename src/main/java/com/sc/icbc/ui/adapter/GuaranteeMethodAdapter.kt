/*
 * Shows each guarantee method's name with a check or uncheck image chosen from its checked flag.
 * The image only changes when the row is bound again.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.GuaranteeMethodBean

class GuaranteeMethodAdapter(layoutResId: Int, data: MutableList<GuaranteeMethodBean>?) :
    BaseQuickAdapter<GuaranteeMethodBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: GuaranteeMethodBean) {
        helper.setText(R.id.tvTitle,item.name)
        helper.setImageResource(R.id.ivCheck,if (item.checked) R.mipmap.check else R.mipmap.uncheck)
    }
}
