/*
 * Binds an editable function entry. The image choice matches the home list: the network image when
 * funcImg is non-empty, otherwise iconId. A delete icon shows only for entries that can be
 * customized.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.utils.GlideUtil

class MyFunctionAdapter(layoutResId: Int, data: MutableList<HomeFunctionBean>?) :
    BaseQuickAdapter<HomeFunctionBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HomeFunctionBean) {
        // Rows are marked not recyclable, so their holders are not reused for other rows.
        helper.setIsRecyclable(false)
        // customEnable must be exactly true; null or false hides the delete icon.
        helper.setVisible(R.id.ivDelete, item.customEnable == true)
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
