/*
 * Binds one industry or area statistics row, taking the total fields when showTotal is set and the
 * added fields otherwise. A percentage pb built from the user proportion picks the styling. At or
 * below highThreshold, the bar and the company and other tags get the gray drawables and the bar
 * is pinned at 4. Above it, the bar shows the company proportion as a percent, floored at
 * minProgress.
 */
package com.sc.icbc.ui.adapter

import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.IndustryStatisticsBean
import com.sc.icbc.utils.DigitalUtil
import kotlin.math.max
import kotlin.math.roundToInt

class IndustryStatisticsAdapter(
    layoutResId: Int,
    var type: String,
    var showTotal: Boolean,
    list: MutableList<IndustryStatisticsBean.IndustryData>?
) :
    BaseQuickAdapter<IndustryStatisticsBean.IndustryData, BaseViewHolder>(layoutResId, list) {
    private var sortKey = "0"
    fun setSortKey(sortKey: String) {
        this.sortKey = sortKey
    }

    // 用于分割高低区间的阈值
    private val highThreshold: Float = 4f
    private val minProgress = 1f
    override fun convert(
        helper: BaseViewHolder?,
        item: IndustryStatisticsBean.IndustryData
    ) {
        // A user proportion of 0.035 gives pb 3.5, which is at or below the threshold.
        val pb = DigitalUtil.string2Float(if (showTotal) item.totalUserProp else item.addUserProp) * 100
        helper?.setText(
            R.id.tvName, if (type == "2") {
                item.area
            } else {
                item.industry
            }
        )
        // The text is the user count followed by its matching proportion text in parentheses.
        helper?.setText(
            R.id.tvCategory,
            "${if (showTotal) item.totalUser else item.addUser}(${if (showTotal) item.totalUserPropTxt else item.addUserPropTxt})"
        )
        helper?.setText(
            R.id.tvCompany,
            "企业: ${if (showTotal) item.totalCompany else item.addCompany}(${if (showTotal) item.totalCompanyPropTxt else item.addCompanyPropTxt})"
        )
        helper?.setText(
            R.id.tvOther,
            "其他:${if (showTotal) item.otherCompany else item.addOtherCompany} "
        )
        val progressBar = helper?.getView<ProgressBar>(R.id.progressBar)
        // The comparison includes the boundary: pb 4.0 gets progress_bar_free, while pb 4.01 gets
        // progress_bar_normal.
        progressBar?.progressDrawable = ContextCompat.getDrawable(
            mContext,
            if (pb <= highThreshold) R.drawable.progress_bar_free else R.drawable.progress_bar_normal
        )
        val tvCompany: TextView? = helper?.getView(R.id.tvCompany)
        tvCompany?.background =
            ContextCompat.getDrawable(
                mContext,
                if (pb <= highThreshold) R.drawable.tv_corner_gray_bg else R.drawable.tv_corner_theme_bg
            )
        val tvOther: TextView? = helper?.getView(R.id.tvOther)
        tvOther?.background =
            ContextCompat.getDrawable(
                mContext,
                if (pb <= highThreshold) R.drawable.tv_corner_gray_bg else R.drawable.tv_corner_bg
            )
        // 不高于阈值时按阈值显示
        if (pb <= highThreshold) {
            // The real value is ignored here; for example, pb 0.5 still draws progress 4.
            progressBar?.progress = highThreshold.roundToInt()
        } else {
            // 高于阈值时显示企业占比，且不低于 minProgress
            progressBar?.progress = max(
                DigitalUtil.string2Float(if (showTotal) item.totalCompanyProp else item.addCompanyProp) * 100,
                minProgress
            ).roundToInt()
        }
    }
}
