/*
 * Shows the user's financing applications in a pull-to-refresh list and opens the detail screen
 * for a tapped entry. onCreate wires the refresh listener and the list, then calls loadData, which
 * asks the presenter to fetch. The presenter answers through showProgressList with data or
 * showViewStatus with a page state. progressList is shared by the adapter and the click handler,
 * so both always refer to the same rows.
 */
package com.sc.icbc.ui.activity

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
import com.sc.icbc.data.bean.FinancingProgressBean.X
import com.sc.icbc.ui.adapter.FinancingProgressAdapter
import kotlinx.android.synthetic.main.activity_financing_progress.*
import unnamed.FinancingProgressPresenter
import unnamed.FinancingProgressView
import unnamed.onClick
import unnamed.showLoading

class FinancingProgressActivity: BaseMvpActivity<FinancingProgressPresenter>(), FinancingProgressView,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Backing list for the adapter and the lookup used by onItemClick; it is replaced on each
     * successful load.
     */
    private var progressList: MutableList<X> = mutableListOf()
    private var adapter: FinancingProgressAdapter? = null

    override fun createPresenter(): FinancingProgressPresenter = FinancingProgressPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financing_progress)
        initActivityTitle()
        setActivityTitle(getString(R.string.query_financing_progress))

        mRefreshLayout.setOnRefreshListener(this)

        initRecyclerView()

        // The first load uses the full-page loading state, because no swipe spinner is showing
        // yet.
        loadData(true)
    }

    private fun initRecyclerView() {
        rvFinancingProgress.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvFinancingProgress.setHasFixedSize(true)
        // The adapter starts on the same list instance that onItemClick indexes.
        adapter = FinancingProgressAdapter(R.layout.item_financing_progress, progressList)
        rvFinancingProgress.adapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes progressList directly. This lines up because no header is added and
        // showProgressList swaps the field and the adapter data together.
        FinancingProgressDetailActivity.start(this, progressList[position].applyId)
    }

    override fun showViewStatus(state: Int) {
        mMultiStateView?.viewState = state
        // Every state change ends a pull refresh, so the spinner stops after an error or empty
        // result as well as after data.
        mRefreshLayout?.isRefreshing = false
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.apply {
            // The retry listener is set again on each call. Retrying goes through loadData(true),
            // so the loading view comes back.
            findViewById<TextView>(R.id.btnRetry).onClick {
                loadData(true)
            }
        }
    }

    override fun showProgressList(progressList: MutableList<X>?) {
        // Reassigning the field keeps click lookups on the list the adapter now shows.
        this.progressList = progressList!!
        adapter?.setNewData(progressList)
    }

    override fun onRefresh() {
        // There is no page loading view here, because SwipeRefreshLayout already shows its own
        // indicator.
        loadData(false)
    }

    private fun loadData(showLoading: Boolean) {
        if(showLoading) mMultiStateView?.showLoading()
        presenter?.fetchProgress()
    }
}
