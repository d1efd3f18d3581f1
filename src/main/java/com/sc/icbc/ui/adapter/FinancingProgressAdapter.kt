/*
 * Lists financing applications with the bank, the company, the update time and a status label. The
 * status code sets both the label text, through getStatusText, and the label color.
 */
package com.sc.icbc.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.FinancingProgressBean

class FinancingProgressAdapter(layoutResId: Int, data: MutableList<FinancingProgressBean.X> ) : BaseQuickAdapter<FinancingProgressBean.X, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FinancingProgressBean.X) {
        holder.setText(R.id.tv_title,item.bankName)
        holder.setText(R.id.tv_result,getStatusText(item.status))
        holder.setText(R.id.tv_company_name,item.etpsName)
        holder.setText(R.id.tv_time,"更新时间:"+item.updateTime)
        // Codes "0", "2" and "4", whose labels read as successes, use public_color_FF27D3AB. Every
        // other code, null and unknown values included, uses public_color_FFE6A23C.
        holder.setTextColor(R.id.tv_result , ContextCompat.getColor(mContext,if(arrayOf("0","2","4").contains(item.status))  R.color.public_color_FF27D3AB else R.color.public_color_FFE6A23C))
    }

    /**
     * Maps codes "0" to "5" to success and failure pairs for submission, appointment and financing
     * in that order. Any other value, or null, returns an empty string; for example, "3" gives
     * 预约失败.
     */
    fun getStatusText(status:String?):String{
        var reslt = ""
        when(status){
            "0"->{
                reslt= "提交成功"
            }
            "1"->{
                reslt = "提交失败"
            }
            "2"->{
                reslt= "预约成功"
            }
            "3"->{
                reslt = "预约失败"
            }
            "4"->{
                reslt= "融资成功"
            }
            "5"->{
                reslt = "融资失败"
            }
        }
        return reslt
    }
}
