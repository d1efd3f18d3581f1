/*
 * Shows one LEI record passed in by the launcher, with its code, company name, credit code, legal
 * person and processing status. bindDetail picks content or empty state from the record, fills the
 * text fields, then hands the status code to updateStatus, which sets the status icon and text.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.data.bean.LEIDetailBean
import com.sc.icbc.utils.UncheckedUtil
import unnamed.setVisible

/**
 * LEI码详情
 */
class LEIDetailActivity : BaseActivity() {

    companion object launcher {
        /**
         * The record travels as an extra keyed by the class's simple name, the same key bindDetail
         * reads with getSerializableExtra.
         */
        fun start(activity: Activity, leiDetailBean: LEIDetailBean?) {
            activity.startActivity(
                Intent(activity, LEIDetailActivity::class.java).apply {
                    putExtra(LEIDetailBean::class.java.simpleName, leiDetailBean)
                }
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lei_detail)
        initActivityTitle()
        setActivityTitle(getString(R.string.search_lei_result))

        bindDetail()
    }

    private fun bindDetail() {
        val leiDetailBean: LEIDetailBean? =
            UncheckedUtil.cast(intent.getSerializableExtra(LEIDetailBean::class.java.simpleName))
        findViewById<MultiStateView>(R.id.mMultiStateView).viewState =
            if (leiDetailBean != null && leiDetailBean.processStatus != "0") {
                MultiStateView.VIEW_STATE_CONTENT
            } else {
                MultiStateView.VIEW_STATE_EMPTY
            }
        findViewById<TextView>(R.id.tvLEICode).text = leiDetailBean?.leiCode
        findViewById<TextView>(R.id.tvComplyName).text = leiDetailBean?.legalName
        findViewById<TextView>(R.id.tvSocietyCode).text = leiDetailBean?.creditCode
        findViewById<TextView>(R.id.tvLegal).text = leiDetailBean?.corporation
        updateStatus(resultStatus = leiDetailBean?.processStatus)
    }

    private fun updateStatus(resultStatus: String?) {
        // The progress tip is shown only for status "1".
        findViewById<TextView>(R.id.tvProgressTip)?.setVisible(resultStatus == "1")
        // "5" shows the finished icon and text and "1" the processing ones; any other code leaves
        // the icon and text as the layout has them.
        when (resultStatus) {
            "5" -> {
                findViewById<ImageView>(R.id.ivLEIStatus)?.setImageResource(R.mipmap.img_success)
                findViewById<TextView>(R.id.tvLEIStatus)?.text = getString(R.string.lei_status_finish)
            }
            "1" -> {
                findViewById<ImageView>(R.id.ivLEIStatus)?.setImageResource(R.drawable.ic_processing_result)
                findViewById<TextView>(R.id.tvLEIStatus)?.text =
                    getString(R.string.lei_apply_status_processing_desc)
            }
        }
    }
}
