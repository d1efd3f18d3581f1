/*
 * Shows FinancingProductDetail entries as name and content pairs, filling tv_name and tv_content
 * for each row of the detail list.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.FinancingProductDetail

class FinancingProductDetailAdapter(layoutResId: Int, data: MutableList<FinancingProductDetail> ) : BaseQuickAdapter<FinancingProductDetail, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FinancingProductDetail) {
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_content,item.content)
    }
}
