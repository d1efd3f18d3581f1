/*
 * Binds a home function entry: a network image when funcImg is non-empty, otherwise the local
 * iconId, plus the function name.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.utils.GlideUtil

class HomeFunctionAdapter(layoutResId: Int, data: MutableList<HomeFunctionBean>?) :
    BaseQuickAdapter<HomeFunctionBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeFunctionBean) {
        // Rows are marked not recyclable, so the RecyclerView does not hand this holder to another
        // row.
        helper.setIsRecyclable(false)
        if (!TextUtils.isEmpty(item.funcImg)) {
            val ivIcon: ImageView = helper.getView(R.id.ivIcon)!!
            GlideUtil.showNetImage(mContext, item.funcImg ?: "", ivIcon)
        } else {
            // A null iconId is passed on as resource id 0.
            helper.setImageResource(R.id.ivIcon, item.iconId ?: 0)
        }
        helper.setText(R.id.tvName, item.funcName)
    }
}
