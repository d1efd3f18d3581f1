/*
 * Fills each row of an AdministrationDetailBean list with its title and release date, written into
 * the tvTitle and tvDate text views when BaseQuickAdapter calls convert.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.AdministrationDetailBean

class AdministrationDetailAdapter(layoutResId: Int, data: MutableList<AdministrationDetailBean> ) : BaseQuickAdapter<AdministrationDetailBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: AdministrationDetailBean) {
        holder.setText(R.id.tvTitle,item.title)
        holder.setText(R.id.tvDate,item.releaseDate)
    }
}
