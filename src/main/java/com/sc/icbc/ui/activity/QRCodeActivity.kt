/*
 * Shows a screen whose title and description depend on the "keyFrom" extra set by start. True
 * picks subscribe_sign_info, while false or a missing extra picks geti_banzhao.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity

class QRCodeActivity : BaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)
        initActivityTitle()
        // A missing extra defaults to false.
        val isEnterprise = intent.getBooleanExtra("keyFrom", false)
        setActivityTitle(getString(if (isEnterprise) R.string.subscribe_sign_info
        else R.string.geti_banzhao))
        // The condition is inverted and the branches are swapped, so the description uses the same
        // string as the title, inside the fixed surrounding text.
        findViewById<TextView>(R.id.tvName).text = "办理成都市范围内${getString(if (!isEnterprise) R.string.geti_banzhao 
        else R.string.subscribe_sign_info)}业务"
    }
    
    companion object {
        fun start(activity: Activity, keyFrom: Boolean) {
            val intent = Intent(activity, QRCodeActivity::class.java)
            intent.putExtra("keyFrom", keyFrom)
            activity.startActivity(intent)
        }
    }
}
