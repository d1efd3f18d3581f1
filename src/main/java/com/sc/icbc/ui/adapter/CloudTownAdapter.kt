/*
 * Renders CloudTownBean cards with a title, a subhead and an optional cover image, and picks the
 * text colors from the item's type string. The when block chooses a pair of color resource ids,
 * and ContextCompat resolves them to color ints against mContext before they are applied.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.CloudTownBean
import com.sc.icbc.utils.loadImage

class CloudTownAdapter(layoutResId: Int, data: MutableList<CloudTownBean> ) : BaseQuickAdapter<CloudTownBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: CloudTownBean) {
        holder.setText(R.id.tvTitle,item.title)
        holder.setText(R.id.tvContent,item.subhead)
        // title and subtitle colors depend on the item type
        val colorTitle:Int
        val colorSubhead:Int
        // Types "1" and "2" use one color for both texts, and "3" to "5" use distinct pairs. Any
        // other value, null included, falls back to public_color_000000 and public_color_333333.
        // For example, type "4" gives a cloud_town_color3 title and a cloud_town_color6 subhead.
        when(item.type){
            "1"->{
                colorTitle = R.color.cloud_town_color8
                colorSubhead = R.color.cloud_town_color8
            }
            "2"->{
                colorTitle = R.color.cloud_town_color7
                colorSubhead = R.color.cloud_town_color7
            }
            "3"->{
                colorTitle = R.color.cloud_town_color1
                colorSubhead = R.color.cloud_town_color4
            }
            "4"->{
                colorTitle = R.color.cloud_town_color3
                colorSubhead = R.color.cloud_town_color6
            }
            "5"->{
                colorTitle = R.color.cloud_town_color5
                colorSubhead = R.color.cloud_town_color9
            }
            else->{
                colorTitle = R.color.public_color_000000
                colorSubhead = R.color.public_color_333333
            }
        }
        holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(mContext, colorTitle))
        holder.setTextColor(R.id.tvContent, ContextCompat.getColor(mContext, colorSubhead))

        val ivContent = holder.getView<ImageView>(R.id.ivContent)
        // Nothing loads when coverUrl is null or empty, so the !! is only reached with a non-empty
        // value.
        if (!TextUtils.isEmpty(item.coverUrl)){
            ivContent.loadImage(item.coverUrl!!)
        }
    }
}
