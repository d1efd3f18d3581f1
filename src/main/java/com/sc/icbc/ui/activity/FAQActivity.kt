/*
 * Shows the FAQ home screen with its layout and title, and a tap on the government Q&A text opens
 * GovernmentIssuesActivity through launchActivity with an empty array argument.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.widget.TextView

import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity

import unnamed.launchActivity
import unnamed.setOnClick

/**
 * FAQ主页面
 */
class FAQActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        initActivityTitle()
        setActivityTitle(getString(R.string.faq_issues))
        findViewById<TextView>(R.id.tvGovernmentQA).setOnClick {
            launchActivity(this, GovernmentIssuesActivity::class.java, arrayOf())
        }
    }
}
