/*
 * Shows an order row with account name, creation time and phone. The videoAuth code drives three
 * things: the status text, whether a trailing icon appears and which one, and the status color.
 */
package com.sc.icbc.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qiyukf.unicorn.R
import com.sc.icbc.data.bean.OrderListBean

class OrderAdapter(layoutResId: Int, data: List<OrderListBean>?) :
    BaseQuickAdapter<OrderListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: OrderListBean) {
        helper.setText(R.id.tvName, item.accname)
        helper.setText(R.id.tvTime, item.createTime)
        helper.setText(R.id.tvPhone, item.preApplTel)
        val authVideo = item.videoAuth
        // Codes "1", "2" and "3" each have their own text; any other value, including null, shows
        // the not-uploaded text.
        val cs = when (authVideo) {
            "1" -> "视频上传成功已受理"
            "2" -> "视频上传成功受理失败"
            "3" -> "视频上传成功受理中"
            else -> "视频未上传或视频上传失败"
        }
        helper.setText(R.id.tvAuth, cs)
        // The icon is removed only for code "1"; every other code keeps it visible.
        helper.setGone(
            R.id.ivIcon,
            authVideo != "1"
        )
        if (authVideo != "1") {
            // Code "3" shows the pending icon, and all other non-"1" codes show the arrow.
            helper.setImageResource(
                R.id.ivIcon,
                if (authVideo == "3") R.drawable.cw_ic_pending else R.drawable.ysf_ic_arrow_right
            )
        }
        // Code "1" gets the green color and "3" the orange one; every other value gets the red
        // one.
        helper.setTextColor(
            R.id.tvAuth, ContextCompat.getColor(
                mContext,
                if (authVideo == "1") {
                    R.color.color_34C759
                } else if (authVideo == "3") {
                    R.color.color_FF9500
                } else {
                    R.color.color_FF3333
                }
            )
        )
    }

}
