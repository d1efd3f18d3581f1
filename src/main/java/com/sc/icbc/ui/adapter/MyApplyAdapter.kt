/*
 * Shows one application record with its type, last time, enterprise name and phase. The phase text
 * is then colored according to the phase value.
 */
package com.sc.icbc.ui.adapter

import androidx.core.content.ContextCompat
import cn.com.torromex.sccaauthsdk.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.data.bean.MyApplyBean

class MyApplyAdapter(layoutResId: Int, data: MutableList<MyApplyBean>?) :
    BaseQuickAdapter<MyApplyBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyApplyBean) {
        helper.setText(R.id.tvType, item.trantype)
        helper.setText(R.id.tv_time, item.lastTime)
        helper.setText(R.id.tvBusiness, item.entname)
        helper.setText(R.id.tvState, item.phase)
        // Matching is on exact strings. "已完成" gets the green color, and "已撤销" or "被退回" get the red
        // one. Any other phase, including null, gets the blue one.
        when (item.phase) {
            "已完成" -> {
                helper.setTextColor(
                    R.id.tvState,
                    ContextCompat.getColor(mContext, R.color.color_34C759)
                )
            }
            "已撤销", "被退回" -> {
                helper.setTextColor(
                    R.id.tvState,
                    ContextCompat.getColor(mContext, R.color.color_FF3B30)
                )
            }
            else -> {
                helper.setTextColor(
                    R.id.tvState,
                    ContextCompat.getColor(mContext, R.color.color_0A84FF)
                )
            }
        }
    }

}
