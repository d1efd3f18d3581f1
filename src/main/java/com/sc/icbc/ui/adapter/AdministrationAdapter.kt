/*
 * Binds each AdministrationBean in the list to a row by loading its imageUrl into the ivContent
 * image view.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.AdministrationBean
import com.sc.icbc.utils.loadImage

class AdministrationAdapter(layoutResId: Int, data: MutableList<AdministrationBean> ) : BaseQuickAdapter<AdministrationBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: AdministrationBean) {
        val ivContent = holder.getView<ImageView>(R.id.ivContent)
        // TextUtils.isEmpty is true for null as well as "", so the !! below only runs on a
        // non-empty URL.
        if (!TextUtils.isEmpty(item.imageUrl)){
            ivContent.loadImage(item.imageUrl!!)
        }
    }
}
