/*
 * Shows a paged list of administration detail entries for the type passed in by start(). Requests
 * go through the presenter, which answers through onDetailsLoaded: a refresh replaces the rows and
 * a load-more appends them. showViewType switches the MultiStateView and stops the swipe spinner.
 * Pull-to-refresh, the adapter's load-more callback and the error view's retry all go through
 * loadPage. Tapping an entry opens its link in WebViewActivity under this screen's title.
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
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.AdministrationDetailBean
import com.sc.icbc.data.param.AdministrationDetailParam
import com.sc.icbc.ui.adapter.AdministrationDetailAdapter
import unnamed.AdministrationDetailPresenter
import unnamed.AdministrationDetailView
import unnamed.setOnClick
import unnamed.showLoading

class AdministrationDetailActivity :
    BaseMvpActivity<AdministrationDetailPresenter>(),
    AdministrationDetailView,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener {

    private var adapter: AdministrationDetailAdapter? = null
    /**
     * The page argument carries a CommonConstant mode, TYPE_REFRESH or TYPE_LOAD_MORE, not a page
     * number, and onDetailsLoaded branches on the same value. Only showProgress decides whether
     * the full-screen loading view is shown.
     */
    private fun loadPage(page: Int, showProgress: Boolean) {
        if (showProgress) {
            findViewById<MultiStateView>(R.id.mMultiStateView)?.showLoading()
        }

        mPresenter?.loadDetails(page, AdministrationDetailParam(adminType))
    }

    /**
     * Read from the intent in onCreate and sent with every request inside
     * AdministrationDetailParam. It is null when start() was given null.
     */
    var adminType: String? = null
    private var title: String? = null
    /**
     * The list handed to the adapter at construction; onItemClick indexes into it by row position.
     */
    private var items: MutableList<AdministrationDetailBean> = mutableListOf()

    override fun createPresenter(): AdministrationDetailPresenter {
        return AdministrationDetailPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_administration_detail)
        initActivityTitle()
        adminType = intent.getStringExtra(ADMINISTRATION_TYPE)
        // The "title" key must match the literal used in start().
        title = intent.getStringExtra("title")
        // start() stores whatever title it is given; a missing one is read as empty.
        setActivityTitle(title.orEmpty())


        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        loadPage(CommonConstant.TYPE_REFRESH, true)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val rvList = findViewById<RecyclerView>(R.id.mRecyclerView)
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvList.layoutManager = linearLayoutManager
        rvList.setHasFixedSize(true)

        adapter = AdministrationDetailAdapter(
            R.layout.adapter_administration_detail_item,
            items
        )
        rvList.adapter = adapter
        adapter?.apply {
            setOnItemClickListener(this@AdministrationDetailActivity)
            openLoadAnimation()
            // Load-more requests use TYPE_LOAD_MORE and skip the full-screen loading view, so the
            // current rows stay visible.
            setOnLoadMoreListener({ loadPage(CommonConstant.TYPE_LOAD_MORE, false) }, rvList)
            disableLoadMoreIfNotFullPage()
        }
    }

    companion object {

        const val ADMINISTRATION_TYPE = "ADMINISTRATION_TYPE"

        fun start(activity: Activity, adminType: String?, title: String?) {
            val intent = Intent(activity, AdministrationDetailActivity::class.java)
            intent.putExtra(ADMINISTRATION_TYPE, adminType)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    override fun onRefresh() {
        // Load-more is switched off while a refresh runs so the two requests cannot overlap.
        // onDetailsLoaded turns it back on once the refreshed data arrives.
        adapter?.setEnableLoadMore(false)
        loadPage(CommonConstant.TYPE_REFRESH, false)
    }

    override fun onDetailsLoaded(page: Int, list: MutableList<AdministrationDetailBean>) {
        if (page == CommonConstant.TYPE_REFRESH) {
            adapter?.replaceData(list)
            adapter?.setEnableLoadMore(true)
        } else {
            adapter?.addData(list)
            adapter?.loadMoreComplete()
        }

        // A page with fewer than 10 rows is treated as the last one. A refresh returning 7 rows
        // ends load-more with the footer hidden. A load-more returning 3 rows appends them and
        // then disables further loading. Exactly 10 rows keeps paging on.
        if (list.size < 10) {
            if (page == CommonConstant.TYPE_REFRESH) {
                adapter?.loadMoreEnd(true)
            } else {
                adapter?.setEnableLoadMore(false)
            }
        }
    }

    override fun showViewType(viewType: Int, errorCode: Int) {
        findViewById<MultiStateView>(R.id.mMultiStateView)?.viewState = viewType
        // Whatever state arrives, a running swipe-refresh spinner is stopped here.
        if (findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)?.isRefreshing = false
        }
        // Each call sets the error view's retry click again, and a retry reloads from the first
        // page with the loading view shown.
        findViewById<MultiStateView>(R.id.mMultiStateView)?.getView(MultiStateView.VIEW_STATE_ERROR)
            ?.apply {
                setOnClick(findViewById<TextView>(R.id.tvErrorContent)) {
                    loadPage(CommonConstant.TYPE_REFRESH, true)
                }
            }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        WebViewActivity.start(this, title, items[position].link)
    }

}
