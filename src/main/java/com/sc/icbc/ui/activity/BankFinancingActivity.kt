/*
 * Offers two ways into bank financing: online application and a list of bank introductions.
 * onCreate asks the presenter for enterprise info, and the presenter reports back through
 * setHasEnterpriseInfo. Online application opens only when that flag is true; otherwise a toast is
 * shown. The introduction screen always opens and receives the flag.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_bank_financing.*

import unnamed.BankFinancingPresenter
import unnamed.BankFinancingView

/**
 * 金融机构的选择
 */
class BankFinancingActivity : BaseMvpActivity<BankFinancingPresenter>(), BankFinancingView {

    /**
     * Stays false until the presenter reports, so online-application taps made before then show
     * the toast.
     */
    private var hasEnterpriseInfo = false

    companion object {
        fun start(context: Activity) {
            val intent = Intent()
            intent.setClass(context, BankFinancingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): BankFinancingPresenter {
        return BankFinancingPresenter(this, this)
    }

    override fun setHasEnterpriseInfo(hasEnterpriseInfo: Boolean) {
        this.hasEnterpriseInfo = hasEnterpriseInfo
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvApplyOnline -> {
                if (hasEnterpriseInfo)
                    OnlineApplyActivity.start(this, true, null, null)
                else
                    ToastUtil.showToastShort(this@BankFinancingActivity, "没查询到您名下的企业相关信息，暂无法进行在线申请")
            }
            R.id.tvBankIntro -> {
                // Passes the flag on so that the introduction screen works from the same
                // enterprise-info result.
                FinancingBanksActivity.start(this, hasEnterpriseInfo, false, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_financing)
        initActivityTitle()
        setActivityTitle(getString(R.string.bank_finance))
        AppManager.getInstance().addActivity(this)
        // The request starts before the click listeners are attached, so any early tap sees the
        // default false flag.
        getPresenter()?.loadEnterpriseInfo()
        tvBankIntro.setOnClickListener(this)
        tvApplyOnline.setOnClickListener(this)
    }
}
