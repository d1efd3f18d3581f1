/*
 * Shows the account-signing screen with two entries. One starts the application flow at
 * ChooseCompanyActivity, and the other starts account opening at OrderAccountActivity, both
 * launched through IntentUtil.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity

import kotlinx.android.synthetic.main.activity_icbc_bank_video.*

import unnamed.IntentUtil

class ICBCBankVideoActivity : BaseActivity() {

    companion object{
        fun start(mActivity: Activity,title:String?) {
            val intent = Intent()
            intent.setClass(mActivity, ICBCBankVideoActivity::class.java)
            mActivity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icbc_bank_video)
        initActivityTitle()
        // The title always comes from the account_sign_title resource, whatever the caller passed
        // to start.
        setActivityTitle(getString(R.string.account_sign_title))
        llApply.setOnClickListener {
            IntentUtil.start(this@ICBCBankVideoActivity, ChooseCompanyActivity::class.java)
        } //申请开通

        llVideoAuth.setOnClickListener {
            IntentUtil.start(this@ICBCBankVideoActivity, OrderAccountActivity::class.java)
        }//开户
    }
}
