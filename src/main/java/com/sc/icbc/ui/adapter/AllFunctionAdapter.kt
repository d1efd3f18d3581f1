/*
 * Renders each HomeFunctionBean as a function tile with a name, an icon from either a network URL
 * or a local drawable id, and a lead badge.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.utils.GlideUtil

/**
 * 全部的功能
 */
class AllFunctionAdapter(layoutResId: Int, data: MutableList<HomeFunctionBean>? ) : BaseQuickAdapter<HomeFunctionBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: HomeFunctionBean) {
        // Marks this holder as not recyclable, so its view is not reused for another item.
        holder.setIsRecyclable(false)

        // Comparing with true hides the badge when customEnable is null as well as false.
        holder.setVisible(R.id.imgLead,item.customEnable == true)
        holder.setImageResource(R.id.imgLead,R.drawable.icon_trips_msg)
        if (!TextUtils.isEmpty(item.funcImg)){
            val imgView = holder.getView<ImageView>(R.id.imgIcon)
            GlideUtil.showNetImage(mContext,item.funcImg?:"",imgView)
        }else{
            // With no funcImg, the icon comes from iconId converted with toInt, and a null iconId
            // passes 0 as the resource id.
            holder.setImageResource(R.id.imgIcon,item.iconId?.toInt()?:0)
        }
        holder.setText(R.id.tvName,item.funcName)
    }
}
