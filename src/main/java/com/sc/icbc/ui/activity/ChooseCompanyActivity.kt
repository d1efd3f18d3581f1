/*
 * Lists the user's companies for account signing and opens one of them, or the company search
 * screen, with the same guide flag and submit parameter. startChooseCompany packs the flag and
 * parameter into the intent, initView reads them back, and the list's item clicks and footer pass
 * them on. The presenter delivers results to showCompanies, which swaps the adapter data and adds
 * or removes a "no company" footer. Loading starts in onCreate, from the error view's reload
 * button, or from a pull to refresh. Page enter and leave events are tracked in onCreate and
 * onDestroy.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.param.SubmitApplyParam
import com.sc.icbc.ui.adapter.CompanyAdapter
import com.sc.icbc.utils.UncheckedUtil
import unnamed.ChooseCompanyPresenter
import unnamed.ChooseCompanyView
import unnamed.TrackReporter
import unnamed.hide
import unnamed.onClick

class ChooseCompanyActivity : BaseMvpActivity<ChooseCompanyPresenter>(), ChooseCompanyView, SwipeRefreshLayout.OnRefreshListener {
    private var companyAdapter: CompanyAdapter? = null
    private var companies = mutableListOf<ChooseCompanyBean.X>()
    private var submitParam: SubmitApplyParam? = null
    private var fromGuide: Boolean = false
    /**
     * Holds the "no company" footer while it is attached; null otherwise.
     */
    private var emptyFooter: View? = null

    companion object {
        /**
         * The flag and parameter are stored under the keys that initView reads; the parameter goes
         * under the simple class name of SubmitApplyParam.
         */
        fun startChooseCompany(activity: Activity, fromGuide: Boolean, param: SubmitApplyParam?) {
            val intent = Intent(activity, ChooseCompanyActivity::class.java)
            intent.putExtra("BANK_ACCOUNT_FROM_GUIDE", fromGuide)
            intent.putExtra(SubmitApplyParam::class.java.simpleName, param)
            activity.startActivity(intent)
        }
    }

    override fun showViewState(state: Int) {
        findViewById<MultiStateView>(R.id.mMultiStateView)?.setViewState(state)
        // Any result or failure ends a pull to refresh, so the spinner is cleared here.
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)?.isRefreshing = false
        val errorView = findViewById<MultiStateView>(R.id.mMultiStateView)?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (errorView != null) {
            errorView.findViewById<TextView>(R.id.tvReload).onClick {
                // Reloading from the error view passes true so the state view's hide is called
                // first, as on the initial load.
                loadCompanies(true)
            }
        }
    }

    override fun createPresenter(): ChooseCompanyPresenter {
        return ChooseCompanyPresenter(this, this)
    }

    private fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        fromGuide = intent.getBooleanExtra("BANK_ACCOUNT_FROM_GUIDE", false)
        // The submit parameter is read only in the guide flow; otherwise it stays null and null is
        // passed on to later screens.
        if (fromGuide) {
            submitParam = UncheckedUtil.cast(intent.getSerializableExtra(SubmitApplyParam::class.java.simpleName))
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecycleView).setHasFixedSize(true)
        companyAdapter = CompanyAdapter(R.layout.item_choose_company, companies)
        // The header and the search footer are added once here and persist across reloads; only
        // the empty footer comes and goes.
        companyAdapter?.addHeaderView(createHeaderView())
        companyAdapter?.addFooterView(createFooterView())
        findViewById<RecyclerView>(R.id.mRecycleView).adapter = companyAdapter
        companyAdapter?.setOnItemClickListener { adapter, view, position ->
            onCompanyItemClick(adapter, view, position)
        }
    }

    override fun showCompanies(companyBean: ChooseCompanyBean) {
        // companies is replaced by a new list and then handed to setNewData, so it stays the same
        // list the adapter shows and item clicks index the right entry.
        if (companyBean.totalNum > 0) {
            companies = companyBean.list!!.toMutableList()
            companyAdapter?.setNewData(companies)
            // For example, an empty result followed by a refresh that returns 3 companies removes
            // the "no company" footer and leaves the 3 rows.
            emptyFooter?.let { companyAdapter?.removeFooterView(it) }
            emptyFooter = null
        } else {
            // With no results, this clears the existing data and shows a single empty view, so
            // companies is emptied too.
            companies = mutableListOf()
            companyAdapter?.setNewData(companies)
            // Only one empty footer is ever inflated, however many empty results arrive in a row.
            if (emptyFooter == null) {
                emptyFooter = View.inflate(this, R.layout.layout_no_company, null)
                companyAdapter?.addFooterView(emptyFooter)
            }
        }
    }

    private fun createHeaderView(): View? {
        return View.inflate(this, R.layout.header_choose_company, null)
    }

    /**
     * The footer opens company search with the current guide flag and submit parameter; the false
     * argument is passed as is.
     */
    private fun createFooterView(): View? {
        val footerView = View.inflate(this, R.layout.footer_choose_company, null)
        footerView?.onClick {
            CompanySearchActivity.start(this, fromGuide, false, submitParam)
        }
        return footerView
    }

    /**
     * The company is looked up by the adapter position in companies, the list last given to
     * setNewData.
     */
    private fun onCompanyItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        CompanyInfoActivity.start(this, companies[position], fromGuide, submitParam)
    }

    override fun onRefresh() {
        // A pull to refresh passes false, since the swipe spinner already shows progress.
        loadCompanies(false)
    }

    private fun loadCompanies(isShowLoading: Boolean) {
        if (isShowLoading) {
            findViewById<MultiStateView>(R.id.mMultiStateView)?.hide()
        }
        presenter?.loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_company)
        initActivityTitle()
        setActivityTitle(getString(R.string.account_sign_title))
        AppManager.getInstance().addActivity(this)
        // initView runs before the list is built and loaded, so fromGuide and submitParam are set
        // before any click can pass them on.
        initView()
        initRecyclerView()
        loadCompanies(true)
        TrackReporter.getInstance(this).track(
                TrackConstant.BURIED_APPOINT_ACCOUNT + "ICBC", TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_IN)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The leave event is paired with the enter event from onCreate under the same name.
        TrackReporter.getInstance(this).track(
                TrackConstant.BURIED_APPOINT_ACCOUNT + "ICBC", TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_OUT)
    }
}
