/*
 * Binds each entry of a suggestion thread into a timeline row. The timestamp becomes a two-line
 * month-day and hour-minute label. The first row gets the question icon and black text, and later
 * rows get the answer icon and gray text. The last row, found by comparing adapterPosition with
 * the size of items, is labeled as submitted. Rows with a filePath load a picture and post a
 * big-image event when it is tapped.
 */
package com.sc.icbc.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.com.torromex.sccaauthsdk.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.bean.SuggestDetailBean.SuggestAdd
import com.sc.icbc.event.BusUtil
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.MessageEvent
import unnamed.loadImage

internal class SuggestDetailAdapter(layoutResId: Int, list: List<SuggestAdd>?) :
    BaseQuickAdapter<SuggestAdd, BaseViewHolder>(layoutResId, list) {
    /**
     * The same list the constructor received, read only for its size to find the last row; while
     * it is null the connector line and status text are left unset.
     */
    var items: List<SuggestAdd>?
    override fun convert(holder: BaseViewHolder, item: SuggestAdd) {
        //提交时间转换格式
        val createTime = item.createTime
        if (createTime != null && createTime.length > 10) {
            val pattern = "yyyy-MM-dd HH:mm"
            val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            val parse = dateFormat.parse(createTime)
            dateFormat.format(parse)
            val format = dateFormat.format(parse)
            if (createTime.length > 10) {
                // The formatted value always has the sixteen characters of yyyy-MM-dd HH:mm, so
                // indices 5 to 10 give MM-dd and the last five characters give HH:mm.
                val date = format.substring(5, 10)
                val time = format.substring(format.length - 5, format.length)
                holder.setText(R.id.tv_time, "$date\n$time")
            }
        }
        val `is` = holder.adapterPosition == 0
        holder.setVisible(R.id.iv_suggest, `is`)
        //第一个是问答状态
        holder.setVisible(R.id.iv_answer, !`is`)
        val size = items?.size
        if (size != null) {
            // The flag is true for every row except the last, so the connector line shows between
            // rows and is gone below the final one.
            holder.setGone(R.id.view_line, holder.adapterPosition != size - 1)
        }
        //状态
        if (items != null) {
            if (holder.adapterPosition == items?.size?.minus(1)) {
                holder.setText(R.id.tv_status, "问题已提交")
            } else {
                holder.setText(R.id.tv_status, if (TextUtils.isEmpty(item.answer)) "追加提问" else "受理结果")
            }
        }
        //答案优先，其次提问
        holder.setText(R.id.tv_content, if (TextUtils.isEmpty(item.answer)) item.content else item.answer)
        holder.setTextColor(
            R.id.tv_status,
            ContextCompat.getColor(mContext, if (`is`) R.color.black else R.color.gray)
        )
        holder.setTextColor(
            R.id.tv_content,
            ContextCompat.getColor(mContext, if (`is`) R.color.black else R.color.gray)
        )
        holder.setGone(R.id.iv_photo, !TextUtils.isEmpty(item.filePath))
        if (!TextUtils.isEmpty(item.filePath)) {
            val imageView = holder.getView<ImageView>(R.id.iv_photo)
            loadImage(imageView,
                ConfigConstant.BASE_URL_HEADER + item.filePath
            )
            // The event carries the bare filePath, without the BASE_URL_HEADER prefix used to load
            // the picture.
            imageView.setOnClickListener {
                BusUtil.post(MessageEvent("KEY_ACTION_BIG_IMAGE", item.filePath))
            }
        }
    }

    init {
        items = list
    }
}
