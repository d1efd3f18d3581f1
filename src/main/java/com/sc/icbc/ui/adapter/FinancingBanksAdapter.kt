/*
 * Lists financing banks with a name and logo. When showCheckBox is set, each row also shows a
 * checked or unchecked image driven by the item's checked flag.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.FinancingBankBean
import com.sc.icbc.utils.loadImage

class FinancingBanksAdapter(layoutResId: Int, data: MutableList<FinancingBankBean.X>, var showCheckBox: Boolean ) : BaseQuickAdapter<FinancingBankBean.X, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FinancingBankBean.X) {
        holder.setText(R.id.tvFinancingName,item.bankName)
        val ivBankIcon =  holder.getView<ImageView>(R.id.ivBankIcon)
        if (!TextUtils.isEmpty(item.logoUrl)){
            ivBankIcon.loadImage(item.logoUrl!!)
        } else {
            // Clearing the drawable keeps a reused row from showing an earlier bank's logo.
            ivBankIcon.setImageDrawable(null)
        }
        // setVisible(false) makes the image INVISIBLE, so it keeps its layout space; the drawable
        // is set only when the image will show.
        holder.setVisible(R.id.image,showCheckBox)
        if (showCheckBox){
            holder.setImageResource(R.id.image,if (showCheckBox && item.checked) R.drawable.ic_bank_cheked else R.drawable.ic_bank_uncheck)
        }
    }
}
