/*
 * Lists financing providers from BankConfigBean.X items, writing each bankName into
 * tvFinancingName and loading its logoUrl into ivBankIcon.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.BankConfigBean
import com.sc.icbc.utils.loadImage

/**
 *  融资供应商配置
 */
class BankConfigAdapter(layoutResId: Int, data: MutableList<BankConfigBean.X> ) : BaseQuickAdapter<BankConfigBean.X, BaseViewHolder>(layoutResId, data) {


    override fun convert(holder: BaseViewHolder, item: BankConfigBean.X) {
        holder.setText(R.id.tvFinancingName,item.bankName)
        val ivBankIcon =  holder.getView<ImageView>(R.id.ivBankIcon)
        // An empty or null logoUrl clears the icon; the !! below runs only when logoUrl is set.
        if (!TextUtils.isEmpty(item.logoUrl)){
            ivBankIcon.loadImage(item.logoUrl!!)
        } else {
            // Clearing the drawable keeps a reused row from showing the logo of the item it held
            // before.
            ivBankIcon.setImageDrawable(null)
        }
    }
}
