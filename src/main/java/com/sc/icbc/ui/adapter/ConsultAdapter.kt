/*
 * Renders ConsultBean.ConsultItem rows with a title, content text and a serveImg picture loaded
 * through the loadImage extension.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.ConsultBean
import com.sc.icbc.utils.loadImage

class ConsultAdapter(layoutResId: Int, data: MutableList<ConsultBean.ConsultItem> ) : BaseQuickAdapter<ConsultBean.ConsultItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ConsultBean.ConsultItem) {
        holder.setText(R.id.tvTitle,item.title)
        holder.setText(R.id.tvContent,item.content)

        val ivContent = holder.getView<ImageView>(R.id.ivContent)
        // A null or empty serveImg skips loading, so the !! below never sees null.
        if (!TextUtils.isEmpty(item.serveImg)){
            ivContent.loadImage(item.serveImg!!)
        }
    }
}
