/*
 * Shows one company's name, uniscid and two fragment tabs, taking the data either from a bean
 * passed in by the launcher or from CompanyDetailPresenter. open packs the uniscid, the bean and a
 * from-search flag into the intent, and onCreate reads them back. When the flag is set, the passed
 * bean is shown directly in the content state; otherwise the presenter is asked, and
 * onDetailLoaded feeds the same showDetail path. showDetail fills the header and rebuilds the
 * tabs, and the flag also hides the quota link and the mark.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.bean.CompanyDetailBean
import com.sc.icbc.data.bean.ParamCompanyDetail
import com.sc.icbc.ui.adapter.CompanyFragmentAdapter
import com.sc.icbc.ui.fragment.CompanyBusinessFragment
import com.sc.icbc.ui.fragment.CompanyNormalFragment
import com.sc.icbc.utils.StringUtil
import com.sc.icbc.utils.UncheckedUtil
import kotlinx.android.synthetic.main.activity_company_detail.*
import unnamed.CompanyDetailPresenter
import unnamed.CompanyDetailView
import unnamed.hide
import unnamed.onClick
import unnamed.setVisible

class CompanyDetailActivity : BaseMvpActivity<CompanyDetailPresenter>(), CompanyDetailView {

    private var companyUniscid: String? = null
    private var fromCompanySearch = false

    companion object launcher {
        /**
         * The bean is stored under its class's simple name, the same key onCreate reads with
         * getSerializableExtra. It is read back only when fromCompanySearch is true.
         */
        fun open(activity: Activity, uniscid: String?, fromCompanySearch: Boolean, bean: CompanyDetailBean?) {
            activity.startActivity(Intent(activity, CompanyDetailActivity::class.java).apply {
                putExtra("COMPANY_UNISCID", uniscid)
                putExtra(CompanyDetailBean::class.java.simpleName, bean)
                putExtra("FROM_COMPANY_SEARCH", fromCompanySearch)
            })
        }
    }

    override fun createPresenter(): CompanyDetailPresenter = CompanyDetailPresenter(this, this)

    /**
     * Each call binds the error view's retry button again. Retry reruns loadDetail with the
     * uniscid stored in onCreate.
     */
    override fun showViewState(viewState: Int) {
        mMultiStateView?.viewState = viewState
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.let {
            it.findViewById<TextView>(R.id.tvRetry).onClick {
                loadDetail()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_detail)
        initActivityTitle()
        setActivityTitle(getString(R.string.company_detail))
        companyUniscid = intent.getStringExtra("COMPANY_UNISCID")
        fromCompanySearch = intent.getBooleanExtra("FROM_COMPANY_SEARCH", false)
        tvCompanyToMyQuota.onClick {
            BankFinancingActivity.start(this)
        }
        // The from-search path makes no request, so no state arrives from the presenter through
        // showViewState; the content state is set here directly instead.
        if (fromCompanySearch) {
            mMultiStateView?.viewState = MultiStateView.VIEW_STATE_CONTENT
            showDetail(UncheckedUtil.cast<CompanyDetailBean>(intent.getSerializableExtra(CompanyDetailBean::class.java.simpleName)))
        } else {
            loadDetail()
        }
    }

    private var tabTitles: ArrayList<String>? = null
    private var fragments: ArrayList<Fragment>? = null

    private fun setupTabs(bean: CompanyDetailBean) {
        tabTitles = ArrayList<String>().apply {
            add(resources.getString(R.string.company_financing_normal))
            add(resources.getString(R.string.company_financing_business))
        }
        fragments = ArrayList<Fragment>().apply {
            add(CompanyNormalFragment.newInstance(bean))
            add(CompanyBusinessFragment.newInstance(bean))
        }
        // Tab texts are set explicitly after the adapter is attached. Indexes 0 and 1 must stay in
        // step with the order of the fragments built above.
        tlCompanyDetail.setupWithViewPager(vp_content, false)
        vp_content.adapter = CompanyFragmentAdapter(supportFragmentManager, fragments!!)
        tlCompanyDetail.getTabAt(0)?.setText(resources.getString(R.string.company_financing_normal))
        tlCompanyDetail.getTabAt(1)?.setText(resources.getString(R.string.company_financing_business))
    }

    private fun loadDetail() {
        mMultiStateView?.hide()
        // A missing uniscid is sent as an empty string; the request is still made.
        presenter?.loadDetail(ParamCompanyDetail(companyUniscid ?: ""))
    }

    private fun showDetail(bean: CompanyDetailBean) {
        tvCompanyName?.text = StringUtil.notEmpty(bean.entname)
        tvCompanyUniscid.text = StringUtil.notEmpty(bean.uniscid)
        tvCompanyToMyQuota.setVisible(!fromCompanySearch)
        imgMark.setVisible(!fromCompanySearch)
        setupTabs(bean)
    }

    override fun onDetailLoaded(companyDetailBean: CompanyDetailBean) {
        showDetail(companyDetailBean)
    }

}
