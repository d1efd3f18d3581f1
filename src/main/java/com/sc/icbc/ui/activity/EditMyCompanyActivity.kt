/*
 * Shows the user's companies in a pull-to-refresh list, with entries whose pageSort is "1"
 * (pinned) placed before all others. loadCompanies asks the presenter for the list, and
 * onCompanyLoaded passes a non-empty result to showCompanies. showCompanies splits it into
 * topCompanies and otherCompanies, records the formatted ids of the pinned ones in etpsIds, then
 * rebuilds displayList, the list the adapter draws from. showViewStatus stops the refresh spinner,
 * switches the multi-state view and wires the error view's retry text to reload. Row binding reads
 * isSelectMode and otherCompanies, so both must be current before the adapter rebinds.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.ChooseCompanyBean
import kotlinx.android.synthetic.main.activity_edit_my_company.*
import unnamed.CollectionUtils
import unnamed.CompanyPinClickListener
import unnamed.CompanyListPresenter
import unnamed.CompanyListView
import unnamed.CompleteClickListener
import unnamed.DisplayNameFormatter
import unnamed.HeaderEditClickListener
import unnamed.ItemClickListener
import unnamed.ViewUtils

class EditMyCompanyActivity : BaseMvpActivity<CompanyListPresenter>(), CompanyListView,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Decides whether each row's check button is visible; it is read during binding, so a change
     * only shows once rows are rebound.
     */
    var isSelectMode: Boolean = false
    private var adapter: BaseQuickAdapter<ChooseCompanyBean.X, BaseViewHolder>? = null
    /**
     * Both groups are cleared and refilled on every successful load, so they never keep entries
     * from an earlier response.
     */
    val topCompanies: ArrayList<ChooseCompanyBean.X> = ArrayList()
    val otherCompanies: ArrayList<ChooseCompanyBean.X> = ArrayList()
    /**
     * Same list instance the adapter was built with; it is refilled in place rather than replaced.
     */
    val displayList: ArrayList<ChooseCompanyBean.X> = ArrayList()
    /**
     * Formatted etpsid of each pinned company, in the same order as topCompanies.
     */
    val etpsIds: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_my_company)
        initActivityTitle()
        setActivityTitle(getString(R.string.all_company))
        initListeners()
        initRecyclerView()
        // The first load shows the loading state; onRefresh passes false because the swipe spinner
        // is already showing progress.
        loadCompanies(showLoading = true)
    }

    override fun createPresenter(): CompanyListPresenter = CompanyListPresenter(this, this)

    override fun onCompanyLoaded(companyBean: ChooseCompanyBean) {
        // A null or empty list leaves whatever is already on screen untouched.
        if (!CollectionUtils.isEmpty(companyBean.list)) {
            showCompanies(companyBean.list!!)
        }
    }

    override fun showViewStatus(state: Int) {
        // The spinner is cleared for every state, including error and empty, so a failed refresh
        // does not keep spinning.
        mRefreshLayout?.isRefreshing = false
        mMultiStateView?.viewState = state
        val errorView = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        errorView?.run {
            val retryTxt = errorView.findViewById<View>(R.id.tvRetry) as TextView
            if (retryTxt != null) {
                // The listener is set again on each call, and a retry brings back the full loading
                // view.
                ViewUtils.setClickListener(retryTxt) {
                    loadCompanies(true)
                }
            }
        }
    }

    override fun navigateToMain() {
        MainActivity.start(this@EditMyCompanyActivity, CommonConstant.HOME_TAB_ONE)
    }

    private fun showCompanies(list: List<ChooseCompanyBean.X>) {
        topCompanies.clear()
        otherCompanies.clear()
        etpsIds.clear()
        // Input order is kept within each group. Example: pageSort values ["0","1","1","2"] give
        // top = items 1,2 and other = items 0,3, so the screen order is 1,2,0,3.
        for (i in list.indices) {
            if (list[i].pageSort == "1") {
                topCompanies.add(list[i])
            } else {
                otherCompanies.add(list[i])
            }
        }
        for (i in topCompanies.indices) {
            etpsIds.add(DisplayNameFormatter.format(topCompanies[i].etpsid))
        }
        updateDisplayList()
    }

    override fun onRefresh() {
        loadCompanies(false)
    }

    private fun initRecyclerView() {
        mRecycleView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecycleView.setHasFixedSize(true)
        // The adapter shares displayList, so updateDisplayList only needs to refill it and call
        // setNewData.
        adapter = object : BaseQuickAdapter<ChooseCompanyBean.X, BaseViewHolder>(
            R.layout.item_mycompany, displayList
        ) {
            override fun convert(helper: BaseViewHolder?, item: ChooseCompanyBean.X?) {
                helper?.setText(R.id.tvCompanyName, item?.entname)
                helper?.setText(R.id.tvCompanyNumID, item?.uniscid)
                val btnCheck = helper?.getView<ImageView>(R.id.btnCheck)
                val layoutItem = helper?.getView<RelativeLayout>(R.id.layout_body)

                // New params on every bind, so a margin set on a recycled row cannot carry over to
                // another item.
                val rLayoutParam =
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                btnCheck?.run {
                    ViewUtils.setCheckVisible(this, isSelectMode)
                }

                // Pinned rows get the checked icon and no gap.
                if (item?.pageSort == "1") {
                    helper?.setImageResource(R.id.btnCheck, R.drawable.ic_check)
                    rLayoutParam.topMargin = 0
                } else {
                    // the first of the other companies is set apart from the top ones
                    if (item?.etpsid == otherCompanies[0].etpsid) {
                        // This branch runs only for non-pinned items, so otherCompanies holds at
                        // least one entry here. The value is in pixels. In the 1,2,0,3 example,
                        // item 0 gets 20 and item 3 gets 0. Because the test compares etpsid, any
                        // other non-pinned entry with the same etpsid also gets the gap.
                        rLayoutParam.topMargin = 20
                    } else {
                        rLayoutParam.topMargin = 0
                    }
                    helper?.setImageResource(R.id.btnCheck, R.drawable.ic_uncheck)
                }
                if (layoutItem != null) {
                    layoutItem.layoutParams = rLayoutParam
                }
                // A new listener is made on each bind, holding the adapter and this row's item.
                btnCheck?.setOnClickListener(CompanyPinClickListener(this, item))
            }
        }.apply {
            mRecycleView.adapter = this
            // The header is added after the adapter is attached and sits above every company row.
            this?.addHeaderView(createHeaderView())
            this?.setOnItemClickListener(ItemClickListener(this@EditMyCompanyActivity))
        }
    }

    private fun createHeaderView(): View? {
        // Inflated without a parent, so the adapter supplies its layout params when it adds the
        // header.
        val headerView = View.inflate(this, R.layout.item_company_header, null)
        headerView?.run {
            val edtText = headerView.findViewById<TextView>(R.id.txt_header_edt)
            edtText?.run {
                // The listener gets both the activity and the header view it was clicked from.
                val listener = HeaderEditClickListener(this@EditMyCompanyActivity, headerView)
                edtText.setOnClickListener(listener)
            }
        }
        return headerView
    }

    private fun initListeners() {
        mRefreshLayout?.setOnRefreshListener(this@EditMyCompanyActivity)
        tvComplete.setOnClickListener(CompleteClickListener(this@EditMyCompanyActivity))
    }

    private fun updateDisplayList() {
        displayList.clear()
        displayList.addAll(topCompanies)
        displayList.addAll(otherCompanies)
        // Pinned entries always come first, followed by the rest.
        adapter?.setNewData(displayList)
    }

    private fun loadCompanies(showLoading: Boolean) {
        if (showLoading) {
            mMultiStateView?.let { ViewUtils.showLoading(it) }
        }
        // The presenter was created with this activity as its view, so results come back through
        // the CompanyListView callbacks.
        presenter?.requestCompanyList()
    }
}
