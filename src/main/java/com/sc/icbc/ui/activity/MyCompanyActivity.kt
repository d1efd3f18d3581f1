/*
 * Shows the companies returned by the presenter in a pull-to-refresh list; a tapped company is
 * either handed back to the caller or opened in its details screen. The launcher stores an
 * optional action string in the intent, and onCreate reads it, wires the refresh listener and
 * adapter, then requests data with the loading state shown. The presenter answers through
 * showCompanies, which replaces the backing list, and through showViewType, which switches the
 * state view, stops the refresh spinner and arms the retry button. The click handler indexes the
 * same companies field that was last given to the adapter.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.event.BusUtil
import com.sc.icbc.utils.EmptyUtil
import kotlinx.android.synthetic.main.activity_my_company.*
import unnamed.MessageEvent
import unnamed.MyCompanyPresenter
import unnamed.MyCompanyView
import unnamed.setOnClick
import unnamed.showLoading

class MyCompanyActivity : BaseMvpActivity<MyCompanyPresenter>(), MyCompanyView, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun start(mActivity: Activity, action: String?) {
            with(Intent()) {
                setClass(mActivity, MyCompanyActivity::class.java)
                putExtra("action", action)
                mActivity.startActivity(this)
            }
        }
    }

    private var companyAdapter: BaseQuickAdapter<ChooseCompanyBean.X, BaseViewHolder>? = null
    private var action: String? = null
    /**
     * Starts as an empty list so the adapter has data before the first response; showCompanies
     * replaces the list object rather than filling it, and may set it to null.
     */
    private var companies: MutableList<ChooseCompanyBean.X>? = arrayListOf()

    override fun createPresenter(): MyCompanyPresenter {
        return MyCompanyPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_company)
        initActivityTitle()
        setActivityTitle(getString(R.string.all_company))
        action = intent.getStringExtra("action")

        initView()
        initAdapter()
        // The first load shows the loading state, while a pull-to-refresh load from onRefresh
        // skips it because the refresh spinner is already showing.
        loadCompanies(true)
    }

    fun initView() {
        mRefreshLayout?.setOnRefreshListener(this)
    }

    fun initAdapter() {
        mRecycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecycleView.setHasFixedSize(true)
        mRecycleView.itemAnimator = DefaultItemAnimator()

        companyAdapter = object : BaseQuickAdapter<ChooseCompanyBean.X, BaseViewHolder>(
            R.layout.layout_company_choose_item,
            companies
        ) {
            override fun convert(holder: BaseViewHolder, item: ChooseCompanyBean.X) {
                holder.setText(R.id.mCompanyText, item.entname)
                holder.setText(R.id.mCompanyCode, item.uniscid)
            }
        }
        mRecycleView.adapter = companyAdapter

        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        mRecycleView.addItemDecoration(dividerItemDecoration)

        companyAdapter?.setOnItemClickListener { _, _, position ->
            if (!EmptyUtil.isNullOrEmpty(companies)) {
                // With an action the chosen company is handed back, otherwise its details are opened
                if (!TextUtils.isEmpty(action)) {
                    // The position matches companies because showCompanies hands the same list to
                    // setNewData; the event carries the intent's action with the tapped company,
                    // and the screen then closes.
                    BusUtil.post(MessageEvent(action, companies!![position]))
                    finish()
                } else {
                    // The uniscid is passed on as read, null included.
                    val uniscid = companies?.get(position)?.uniscid
                    CompanyDetailActivity.launcher.open(this, uniscid, false, null)
                }
            }
        }
    }

    private fun loadCompanies(showLoading: Boolean) {
        if (showLoading) {
            mMultiStateView?.showLoading()
        }
        presenter?.requestCompanies()
    }

    override fun showViewType(viewState: Int) {
        // Each presenter result ends here, so the refresh spinner is cleared here too; the retry
        // button always reloads with the loading state.
        mMultiStateView?.viewState = viewState
        mRefreshLayout?.isRefreshing = false
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.let { errorView ->
            errorView.findViewById<TextView>(R.id.btnRetry).setOnClick {
                loadCompanies(true)
            }
        }
    }

    override fun onRefresh() {
        loadCompanies(false)
    }

    override fun showCompanies(companyBean: ChooseCompanyBean) {
        // If the response list is null, companies becomes null and the click handler's empty check
        // then ignores taps.
        companies = companyBean.list?.toMutableList()
        companyAdapter?.setNewData(companies)
    }
}
