/*
 * Collects a handwritten signature and submits it together with the signing parameters received
 * from the launching Intent. On commit, the signature view's drawing is turned into Base64, stored
 * in the parameter's agreement field and passed to the presenter. The presenter reports success
 * through onSignCommitted, which shows a toast and opens CommitSuccessActivity.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.param.TaxSignCommitParam
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil

import kotlinx.android.synthetic.main.activity_tax_sign.*

import unnamed.IntentUtil
import unnamed.TaxSignView
import unnamed.TaxSignPresenter

class TaxSignActivity : BaseMvpActivity<TaxSignPresenter>(), TaxSignView {
    /**
     * May be null if no extra was sent; the commit still forwards it to the presenter as it is.
     */
    private var commitParam: TaxSignCommitParam? = null

    override fun createPresenter(): TaxSignPresenter = TaxSignPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_sign)
        initActivityTitle()
        setActivityTitle(getString(R.string.pls_sign_below))
        initView()
        initListener()
    }

    private fun initView() {
        commitParam =
            UncheckedUtil.cast(intent.getSerializableExtra(TaxSignCommitParam::class.java.simpleName))
    }

    private fun initListener() {
        btnCommit.setOnClickListener {
            // An untouched pad only shows a prompt and submits nothing.
            if (!svSign.touched) {
                ToastUtil.showToastShort(this, getString(R.string.verify_sign))
                return@setOnClickListener
            }
            // The agreement is overwritten on every press, so a cleared and redrawn signature
            // replaces the earlier one.
            val agreement = svSign.convertSignToBase64(10)
            commitParam?.agreement = agreement
            presenter?.commit(commitParam)
        }
        btnClear.setOnClickListener {
            svSign.clear()
        }
    }

    override fun onSignCommitted() {
        ToastUtil.showToastShort(this, getString(R.string.tax_status_text_success))
        IntentUtil.startActivity(this, CommitSuccessActivity::class.java, emptyArray())
    }

    companion object Launcher {
        fun start(activity: Activity, param: TaxSignCommitParam?) {
            activity.startActivity(
                Intent(activity, TaxSignActivity::class.java).apply {
                    putExtra(TaxSignCommitParam::class.java.simpleName, param)
                }
            )
        }
    }
}
