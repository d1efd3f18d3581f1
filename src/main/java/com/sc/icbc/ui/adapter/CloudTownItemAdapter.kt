/*
 * Binds CloudTownBean items to simple rows that show only each title in tv_name, with none of the
 * colors or cover image CloudTownAdapter applies.
 */
package com.sc.icbc.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.CloudTownBean

class CloudTownItemAdapter(layoutResId: Int, data: MutableList<CloudTownBean> ) : BaseQuickAdapter<CloudTownBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: CloudTownBean) {
        holder.setText(R.id.tv_name,item.title)
    }
}
