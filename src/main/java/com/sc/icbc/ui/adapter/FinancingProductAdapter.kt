/*
 * Binds FinancingProductBean.X items to rows that display only each product's name in the tv_name
 * text view.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.FinancingProductBean

class FinancingProductAdapter(layoutResId: Int, data: MutableList<FinancingProductBean.X> ) : BaseQuickAdapter<FinancingProductBean.X, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FinancingProductBean.X) {
        holder.setText(R.id.tv_name,item.name)
    }
}
