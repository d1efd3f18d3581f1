/*
 * Binds each home function item to a row that shows a network image when the item has an image URL
 * and a local icon otherwise, plus the function name.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.HomeConfigBean
import com.sc.icbc.utils.GlideUtil

/**
 * The base adapter gets layout id 0 and no starting data.
 */
class HomeConfigAdapter protected  constructor() : BaseQuickAdapter<HomeConfigBean.X, BaseViewHolder>(0, null) {

    override fun convert(holder: BaseViewHolder, item: HomeConfigBean.X) {
        // Turning off recycling keeps each holder from being reused with another item's image.
        holder.setIsRecyclable(false)
        if (!TextUtils.isEmpty(item.getFuncImg())) {
            val imageView = holder.getView<ImageView>(R.id.iv_icon)
            GlideUtil.showNetImage(mContext, item.getFuncImg()!!, imageView)
        } else {
            // With no image URL, getIconId must be non-null, because the non-null assertion throws
            // otherwise.
            holder.setImageResource(R.id.iv_icon, item.getIconId()!!)
        }
        holder.setText(R.id.tv_item, item.getFuncName())
    }
}
