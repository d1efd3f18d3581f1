/*
 * Shows the submission result for each bank in a financing application, labelling and coloring
 * each row from its status code.
 */
package com.sc.icbc.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.FinancingApplyBean

class FinancingResultAdapter(layoutResId: Int, data: MutableList<FinancingApplyBean.X> ) : BaseQuickAdapter<FinancingApplyBean.X, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FinancingApplyBean.X) {
        holder.setText(R.id.tv_name,item.bankName)
        // Only status "0" counts as a successful submission; any other value, null included, gets
        // the failure text and the amber color.
        holder.setText(R.id.tv_submit_status,if(item.status == "0") "提交成功" else "提交失败")
        holder.setTextColor(R.id.tv_submit_status , ContextCompat.getColor(mContext,if(item.status == "0") R.color.public_color_FF50C8BB else R.color.public_color_FFE6A23C))
    }
}
