/*
 * Confirmation screen titled with the company tax sign string. Its button opens MainActivity on
 * CommonConstant.HOME_TAB_ONE and then finishes this screen, so it is removed from the back stack.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.constant.CommonConstant
import kotlinx.android.synthetic.main.activity_commit_success.*

class CommitSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commit_success)
        initActivityTitle()
        setActivityTitle(getString(R.string.company_tax_sign))
        btnBackToHome.setOnClickListener {
            MainActivity.start(this, CommonConstant.HOME_TAB_ONE)
            finish()
        }
    }

}
