/*
 * Shows a list of consult entries on an MVP screen with pull-to-refresh and a multi-state
 * container. initView sets up the views and starts the first request through
 * ConsultPresenter.requestConsult. The presenter answers through showConsult, which replaces the
 * data, and through showConsultState, which sets the view state and ends refreshing. Page entry
 * and exit are tracked from onStart and onStop while the fragment is shown, and from
 * onHiddenChanged while it is toggled. A tapped item opens BusinessGuideActivity when it has a
 * consultType, and WebViewActivity otherwise.
 */
package com.sc.icbc.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpFragment
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.ConsultBean
import com.sc.icbc.ui.activity.BusinessGuideActivity
import com.sc.icbc.ui.activity.WebViewActivity
import com.sc.icbc.ui.adapter.ConsultAdapter
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_consult.*
import unnamed.ConsultPresenter
import unnamed.ConsultView
import unnamed.TrackReporter
import unnamed.hide
import unnamed.setRetryClickListener

class ConsultFragment : BaseMvpFragment<ConsultPresenter>(),
    ConsultView, SwipeRefreshLayout.OnRefreshListener{
    companion object{
        /**
         * One lazily created fragment instance is shared by every caller in the process.
         */
        val instance by lazy {
            ConsultFragment()
        }
    }

    private var visible: Boolean = false

    /**
     * true records an IN action and false records an OUT action, both under the consult page
     * event.
     */
    private fun trackPageView(inOrOut: Boolean) {
        TrackReporter.getInstance(hostActivity).track(
            TrackConstant.BURIED_EVENT_CONSULT,
            TrackConstant.BURIED_EVENT_TYPE_PAGE,
            if (inOrOut) TrackConstant.BURIED_ACTION_TYPE_IN else TrackConstant.BURIED_ACTION_TYPE_OUT
        )
    }

    private var adapter: ConsultAdapter? = null
    /**
     * Starts empty and is handed to the adapter; showConsult later swaps in a new list and passes
     * it to the adapter as well.
     */
    private var consultItems: MutableList<ConsultBean.ConsultItem> = mutableListOf()

    override fun initView(view: View) {
        mRefreshLayout.setOnRefreshListener(this)
        mMultiStateView?.setAnimateLayoutChanges(true)

        viewStatusBar?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(hostActivity)
        tvTitle?.text = getString(R.string.home_consult_title)
        initRecyclerView()
        requestData(true)
    }

    private fun initRecyclerView() {
        rvConsult.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        rvConsult.setHasFixedSize(true)
        adapter = ConsultAdapter(R.layout.item_consult, consultItems)
        rvConsult.adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, position ->
            if(EmptyUtil.isNullOrEmpty(consultItems)) return@setOnItemClickListener

            // position is used directly as an index into consultItems, so this list must stay in
            // step with the adapter's data.
            val item = consultItems[position]
            if(!TextUtils.isEmpty(item.consultType)) {
                BusinessGuideActivity.start(hostActivity, item.title, item.consultType)
            } else {
                WebViewActivity.start(hostActivity, item.title, item.serveUrl)
            }
        }
    }

    private fun requestData(isFirstRequest: Boolean) {
        // Only the first load calls hide on the state view; refreshes and show events leave the
        // current content visible.
        if(isFirstRequest) mMultiStateView?.hide()
        presenter.requestConsult()
    }

    override fun createPresenter() = ConsultPresenter(hostActivity, this)

    override fun getLayoutId()= R.layout.fragment_consult

    /**
     * Fires when a transaction shows or hides this fragment. It tracks the page entry or exit and
     * reloads the data every time the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visible = !hidden
        trackPageView(!hidden)
        if (!hidden) {
            requestData(false)
        }
    }

    override fun onRefresh() {
        // A pull-to-refresh reloads without resetting the state view; showConsultState stops the
        // spinner.
        requestData(false)
    }

    override fun onStart() {
        super.onStart()
        // Records an entry while the fragment is not hidden.
        if (!isHidden) trackPageView(true)
    }

    override fun onStop() {
        super.onStop()
        // Records an exit while the fragment is not hidden.
        if (!isHidden) trackPageView(false)
    }

    override fun showConsult(consult: ConsultBean) {
        // Reassigning the field, not clearing it, keeps the click handler and the adapter reading
        // the same new list.
        consultItems = consult.list.toMutableList()
        adapter?.setNewData(consultItems)
    }

    override fun showConsultState(state: Int) {
        mMultiStateView?.viewState = state
        // The spinner is stopped for every reported state, whether it is success, empty or error.
        mRefreshLayout?.isRefreshing = false
        // 1 is the error state of the multi-state view
        val netErrorView = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        // The retry listener is attached each time an error view exists; retry hides the state
        // view and requests the data again.
        if (netErrorView != null) {
            netErrorView.findViewById<TextView>(R.id.tv_net_error_refresh_btn).setRetryClickListener {
                mMultiStateView?.hide()
                requestData(false)
            }
        }
    }
}
