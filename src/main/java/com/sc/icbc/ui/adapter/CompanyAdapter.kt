/*
 * Lists ChooseCompanyBean.X entries, writing entname, uniscid and dom into each row's company
 * name, id and address text views.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.ChooseCompanyBean

class CompanyAdapter(layoutResId: Int, data: MutableList<ChooseCompanyBean.X> ) : BaseQuickAdapter<ChooseCompanyBean.X, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ChooseCompanyBean.X) {
        holder.setText(R.id.tv_company_name,item.entname)
        holder.setText(R.id.tvId,item.uniscid)
        holder.setText(R.id.tvAddress,item.dom)
    }
}
