/*
 * Shows the five guide video titles in a list and opens VideoGuideActivity with the tapped title.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity

import kotlinx.android.synthetic.main.activity_video_list.*

class VideoListActivity : BaseActivity() {

    private fun initAdapter() {
        // Splitting on commas gives five titles. Each must equal a name VideoGuideActivity maps,
        // and the list index doubles as the click position.
        val videos = ("法人电子营业执照签名操作视频,个体办照签名," +
                "企业自然人签名,行业表述的选择,选择经营范围").split(",")
        rvVideo.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvVideo.setHasFixedSize(true)
        val adapter = VideoListAdapter(videos)
        rvVideo.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            VideoGuideActivity.start(this, videos[position])
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list)
        initActivityTitle()
        setActivityTitle(getString(R.string.video_guide))
        initAdapter()
    }
}
