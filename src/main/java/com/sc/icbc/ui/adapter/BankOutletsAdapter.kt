/*
 * Shows bank outlets with name, address, optional distance and phone, plus a check mark that
 * follows one selected row. The host sets the selection through setSelectedPosition, and convert
 * only reads it while binding, so rows change only after the list is refreshed. The phone view is
 * registered for child clicks so the host's child-click listener receives taps on it.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.BankOutletsBean
import com.sc.icbc.utils.CommonUtil

class BankOutletsAdapter(layoutResId: Int, data: MutableList<BankOutletsBean.X>?, var selectMode:Int,var showDistance:Boolean ) : BaseQuickAdapter<BankOutletsBean.X, BaseViewHolder>(layoutResId, data) {

    /**
     * -1 means no row is selected, because it never equals a real adapter position.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: BankOutletsBean.X?) {
        holder.setText(R.id.tv_outlets_name,item?.name)
        holder.setText(R.id.tv_outlets_address,item?.address)

        // The distance shows only when the item has a non-empty distance and the adapter was built
        // with showDistance true; otherwise it is GONE.
        holder.setGone(R.id.iv_distance,!TextUtils.isEmpty(item?.distance) && showDistance)
        holder.setText(R.id.iv_distance,CommonUtil.distanceExchange(item?.distance))

        holder.setGone(R.id.tv_outlets_phone,!TextUtils.isEmpty(item?.phone))
        holder.setText(R.id.tv_outlets_phone,item?.phone)

        // The check image is shown only when selectMode equals CommonConstant.FROM_BANK_ACCOUNT.
        holder.setGone(R.id.iv_checked,selectMode == CommonConstant.FROM_BANK_ACCOUNT)
        // The comparison uses adapterPosition, which counts header rows, so the index given to
        // setSelectedPosition must count them too.
        holder.setImageResource(R.id.iv_checked,if(selectedPosition == holder.adapterPosition) R.drawable.ic_bank_cheked else R.drawable.ic_bank_uncheck)

        holder.addOnClickListener(R.id.tv_outlets_phone)
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
