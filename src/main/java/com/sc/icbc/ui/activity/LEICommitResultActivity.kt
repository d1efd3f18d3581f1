/*
 * Shows the LEI code and organisation name passed in by the launcher after an application is
 * submitted. Its one button opens the main screen on its first home tab.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.constant.CommonConstant

/**
 * LEI码申请提交结果
 */
class LEICommitResultActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys must match the ones onCreate reads back.
         */
        fun start(
            activity: Activity,
            leiCode: String?,
            typeName: String?,
        ) {
            activity.startActivity(Intent(activity, LEICommitResultActivity::class.java).also {
                it.putExtra("LEI_CODE", leiCode)
                it.putExtra("TYPE_NAME", typeName)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lei_commit_result)
        initActivityTitle()
        setActivityTitle(getString(R.string.lei_resign))

        // A missing extra leaves the field empty.
        findViewById<TextView>(R.id.tvLEICode).text = intent.getStringExtra("LEI_CODE")
        findViewById<TextView>(R.id.tvOrgName).text = intent.getStringExtra("TYPE_NAME")

        findViewById<Button>(R.id.btnReturnHome).setOnClickListener {
            // Opens the main screen on its first home tab.
            MainActivity.start(this, CommonConstant.HOME_TAB_ONE)
        }

    }
}
