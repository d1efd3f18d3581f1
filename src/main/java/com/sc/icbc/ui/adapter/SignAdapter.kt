/*
 * Shows the same application fields as MyApplyAdapter: type, last time, enterprise name and phase.
 * Unlike that adapter, it draws the phase text in one fixed blue color whatever the phase is.
 */
package com.sc.icbc.ui.adapter

import androidx.core.content.ContextCompat
import cn.com.torromex.sccaauthsdk.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.data.bean.MyApplyBean

class SignAdapter(layoutResId: Int, data: MutableList<MyApplyBean>?) :
    BaseQuickAdapter<MyApplyBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyApplyBean) {
        helper.setText(R.id.tvType, item.trantype)
        helper.setText(R.id.tv_time, item.lastTime)
        helper.setText(R.id.tvBusiness, item.entname)
        helper.setText(R.id.tvState, item.phase)
        helper.setTextColor(R.id.tvState,ContextCompat.getColor(mContext,R.color.color_0A84FF))

    }

}
