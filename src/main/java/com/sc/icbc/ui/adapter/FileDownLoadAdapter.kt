/*
 * Shows a collapsible group of file names for each company, with a nested RecyclerView rebuilt on
 * every bind. The item's isShow flag sets both the list's visibility and the up or down arrow.
 * Tapping a file name posts a MessageEvent keyed "KEY_FILE_NAME", carrying the path built from
 * company and file name, through BusUtil.
 */
package com.sc.icbc.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.FileBean
import com.sc.icbc.event.BusUtil
import unnamed.MessageEvent
import java.io.File

class FileDownLoadAdapter(layoutResId: Int, data: List<FileBean>? ) : BaseQuickAdapter<FileBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FileBean) {

        holder.setText(R.id.tv_file_company,item.company)
        val rvList = holder.getView<RecyclerView>(R.id.rv_file_container)
        holder.setGone(R.id.rv_file_container,item.isShow)
        holder.setImageResource(R.id.image,if(item.isShow) R.drawable.ic_arrow_up else R.drawable.ic_arwor_down)

        // The layout manager and inner adapter are replaced on each bind, so a recycled row never
        // keeps another company's file list.
        rvList.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        rvList.hasFixedSize()

        if (!item.list.isNullOrEmpty()){
            val adapter = object : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_file_name,item.list!!){
                override fun convert(holder: BaseViewHolder?, item: String?) {
                    holder?.let {
                       it.setText(R.id.tv_file_name,item)
                    }
                }
            }
            rvList.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val filePath = "${item.company}${File.separator}${item.list!![position]}"
               // The path joins company and the tapped name with File.separator; on Android,
               // company "A" and file "b.pdf" give "A/b.pdf".
               BusUtil.post(MessageEvent("KEY_FILE_NAME",filePath))
            }
        } else {
            // Clearing the adapter stops a recycled row from still listing the previous item's
            // files.
            rvList.adapter = null
        }
    }
}
