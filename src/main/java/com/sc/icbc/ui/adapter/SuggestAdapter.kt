/*
 * Shows a suggestion row. A missing title becomes "投诉建议", and a missing content falls back to the
 * title. A lot icon appears only when acceState is "1".
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import cn.com.torromex.sccaauthsdk.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.data.bean.SuggestBean

class SuggestAdapter(layoutResId: Int, data: MutableList<SuggestBean>?) :
    BaseQuickAdapter<SuggestBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: SuggestBean) {
        val title:String=if (!TextUtils.isEmpty(item.title)){
            // Any comma anywhere in the title drops the last character, whatever it is. For
            // example, "A,B," becomes "A,B", while "A,B" becomes "A,".
            if (item.title!!.contains(',')){
                item.title!!.substring(0,item.title!!.length-1)
            }else{
                item.title!!
            }
        }else{
            "投诉建议"
        }
        helper.setText(R.id.tvTitle,title)
        // Empty or null content repeats the title computed above.
        helper.setText(R.id.tvContent,if (TextUtils.isEmpty(item.content)) title else item.content)
        helper.setText(R.id.tvTime,item.createTime)
        helper.setVisible(R.id.ivLot,item.acceState=="1")
    }

}
