package com.sc.icbc.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R

/**
 * Reuses the town row layout and puts each title into tv_name.
 */
class VideoListAdapter(videos: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_item_cloud_town, videos) {

    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.setText(R.id.tv_name, item)
    }
}
