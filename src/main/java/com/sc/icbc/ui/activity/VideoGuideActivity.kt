/*
 * Plays one of the bundled guide videos, chosen by the title passed in the FILE_NAME extra. The
 * title is matched against the same five names listed in VideoListActivity to pick a raw resource.
 * That resource is loaded through an android.resource URI, with a media controller attached.
 * Playback starts in onResume and is stopped in onStop.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.MediaController

import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity

import kotlinx.android.synthetic.main.activity_video_guide.*

class VideoGuideActivity : BaseActivity() {
    lateinit var fileName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_guide)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        fileName = intent.getStringExtra("FILE_NAME") ?: ""
        // Map the video title to its raw resource
        val fileResId = when (fileName) {
            "法人电子营业执照签名操作视频" -> {
                R.raw.legal_business_license
            }
            "企业自然人签名" -> {
                R.raw.enterprise_natural_person_signature
            }
            "个体办照签名" -> {
                R.raw.personal_sign
            }
            "行业表述的选择" -> {
                R.raw.fillbusinessstatement
            }
            "选择经营范围" -> {
                R.raw.selectscope
            }
            else -> {
                -1
            }
        }
        val controller = MediaController(this)
        videoView.setMediaController(controller)
        // The URI is the package name followed by the resource id chosen above.
        videoView.setVideoURI(Uri.parse("android.resource://com.sc.icbc/$fileResId"))
    }

    override fun onResume() {
        super.onResume()
        // Playback begins whenever the activity resumes, using the URI set in onCreate.
        videoView?.start()
    }

    override fun onStop() {
        super.onStop()
        videoView?.stopPlayback()
    }

    companion object Launcher {
        fun start(mActivity: Activity, name: String) {
            val intent = Intent()
            intent.setClass(mActivity, VideoGuideActivity::class.java)
            intent.putExtra("FILE_NAME", name)
            mActivity.startActivity(intent)
        }
    }
}
