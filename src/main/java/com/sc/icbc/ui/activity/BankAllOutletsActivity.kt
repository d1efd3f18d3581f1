/*
 * Shows a pageable list of bank outlets near a given latitude and longitude. The user either picks
 * one for a bank account application or goes back to it on a map. onCreate reads the permission
 * state and the intent extras, which starts the first fetch, and then builds the adapter. The
 * presenter answers through showViewState and onOutletsLoaded. Refresh and load-more both go
 * through fetchOutlets, and click handlers read rows from the outlets list by adapter position.
 */
package com.sc.icbc.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.BankOutletsBean
import com.sc.icbc.data.bean.BranchesBean
import com.sc.icbc.data.param.BankOutletsParam
import com.sc.icbc.data.param.SubmitApplyParam
import com.sc.icbc.event.BusUtil
import com.sc.icbc.ui.adapter.BankOutletsAdapter
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.PermissionUtil
import com.sc.icbc.utils.SystemUtil
import com.sc.icbc.utils.UncheckedUtil

import kotlinx.android.synthetic.main.activity_bank_outlets.*

import unnamed.BankOutletsPresenter
import unnamed.BankOutletsView
import unnamed.MessageEvent
import unnamed.showToast
import unnamed.setVisible
import unnamed.setGone
import unnamed.setOnClick
import unnamed.setOnClickAction

/**
 * Description 网点
 * 周边网点及网点选择(银行申请)
 */
class BankAllOutletsActivity : BaseMvpActivity<BankOutletsPresenter>(),
    BankOutletsView,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Falls back to FROM_GUIDE when the launching intent has no "keyFrom" extra; only
     * FROM_BANK_ACCOUNT turns on row selection and the Next button.
     */
    private var fromType = CommonConstant.FROM_GUIDE
    private var latitude: String? = null
    private var longitude: String? = null
    private var outletAdapter: BankOutletsAdapter? = null
    private var applyParam: SubmitApplyParam? = null
    /**
     * Checked once in onCreate and handed to the adapter; it is not checked again later.
     */
    private var locationGranted: Boolean = false
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * -1 means nothing has been chosen yet; onClick rejects Next until an item click sets a
     * position inside the list.
     */
    private var selectedPosition = -1
    /**
     * Replaced by the refreshed list in onOutletsLoaded; onItemClick, onItemChildClick and onClick
     * index into it with adapter positions.
     */
    private var outlets: MutableList<BankOutletsBean.X>? = ArrayList()

    override fun createPresenter(): BankOutletsPresenter {
        return BankOutletsPresenter(this, this)
    }

    private fun initRecyclerView() {
        rvBankOutlets.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvBankOutlets.setHasFixedSize(true)
        outletAdapter = BankOutletsAdapter(
            R.layout.item_bank_outlets, outlets,
            fromType, locationGranted
        )
        rvBankOutlets.adapter = outletAdapter
        outletAdapter?.setOnItemChildClickListener(this)
        outletAdapter?.setOnItemClickListener(this)
        outletAdapter?.setOnLoadMoreListener(this, rvBankOutlets)//加载更多
    }

    /**
     * Description 获取intent数据
     */
    private fun readIntentExtras() {
        // Must run before initRecyclerView, because the adapter is built with fromType.
        fromType = intent.getIntExtra("keyFrom", CommonConstant.FROM_GUIDE)
        if (fromType == CommonConstant.FROM_BANK_ACCOUNT) {//网点选择为下一步 是银行申请
            // Only the application flow reads the SubmitApplyParam extra; otherwise it stays null
            // and onClick's field writes on it are skipped.
            applyParam = UncheckedUtil.cast(intent.getSerializableExtra(SubmitApplyParam::class.java.simpleName))
        }
        btnOutletsNext.setVisible(fromType == CommonConstant.FROM_BANK_ACCOUNT)
        latitude = intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")
        // Starts the first page load as soon as the coordinates are known.
        fetchOutlets(CommonConstant.TYPE_REFRESH)
    }

    override fun showViewState(action: Int, state: Int) {
        mMultiStateView?.viewState = state
        mRefreshLayout?.isRefreshing = false
        if (action == CommonConstant.TYPE_REFRESH) {
            // Undoes the setEnableLoadMore(false) from onRefresh once a refresh has finished,
            // whatever state it ended in.
            outletAdapter?.setEnableLoadMore(true)
        }
        val errorView = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (errorView != null) {
            // The retry handler is reattached on every state change; it hides the state view and
            // reloads from the first page.
            errorView.findViewById<TextView>(R.id.btnRetry).setOnClickAction {
                mMultiStateView?.setGone()
                fetchOutlets(CommonConstant.TYPE_REFRESH)
            }
        }
    }

    override fun onRefresh() {
        // Blocks load-more while a refresh is running; showViewState turns it back on.
        outletAdapter?.setEnableLoadMore(false)
        fetchOutlets(CommonConstant.TYPE_REFRESH)
    }

    override fun onOutletsLoaded(action: Int, bankOutletsBean: BankOutletsBean) {
        val listBean = bankOutletsBean.list
        if (listBean != null) {
            outletAdapter?.run {
                // With pages of 30 and totalNum 75, a refresh shows 30 rows, then load-more
                // reaches 60 (loadMoreComplete) and 75 (loadMoreEnd); with totalNum 25, paging
                // ends straight after the refresh.
                if (action == CommonConstant.TYPE_LOAD_MORE) {//loadMore
                    addData(listBean)
                    val full =
                        data?.size == bankOutletsBean.totalNum
                    // Inside this branch the action is always load-more, so loadMoreEnd always
                    // receives false here.
                    if (full) loadMoreEnd(action == CommonConstant.TYPE_REFRESH) else loadMoreComplete()
                } else {//refresh
                    setNewData(listBean.toMutableList().also { outlets = it })
                }
                // 如果返回的条数小于设置pageSize
                if (bankOutletsBean.totalNum <= 30)
                    // 30 matches fetchNum in fetchOutlets, so at most one page exists and paging
                    // is stopped.
                    loadMoreEnd(action == CommonConstant.TYPE_REFRESH)
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Stops the pull-to-refresh spinner so that only the load-more footer shows progress.
        mRefreshLayout?.isRefreshing = false
        fetchOutlets(CommonConstant.TYPE_LOAD_MORE)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (EmptyUtil.isNullOrEmpty(outlets)) return
        if (fromType == CommonConstant.FROM_BANK_ACCOUNT) {
            // In the application flow a click only marks the row; the adapter redraws every row to
            // move the highlight.
            selectedPosition = position
            outletAdapter?.setSelectedPosition(position)
            outletAdapter?.notifyDataSetChanged()
        } else {
            // Missing coordinates are sent as empty strings in the map-marker event.
            val branch = outlets?.get(position)
            if (branch != null) {
                BusUtil.post(
                    MessageEvent(
                        "KEY_ACTION_MAP_MARKER",
                        BranchesBean(branch.latitude ?: "", branch.longitude ?: "")
                    )
                )
            }
            // Returns to the previous screen after posting the event.
            finish()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.btnOutletsNext) {
            // Re-checks the index against the current list, because a refresh can shrink it after
            // a row was selected.
            if (selectedPosition > -1 && !EmptyUtil.isNullOrEmpty(outlets) && outlets?.size!! > selectedPosition) {
                // Copies the trimmed region, terminal, address and name of the chosen outlet into
                // the application before opening SupplyInfoActivity.
                applyParam?.zoneno = outlets?.get(selectedPosition)?.regionId?.trim()
                applyParam?.brno = outlets?.get(selectedPosition)?.netTerminal?.trim()
                applyParam?.branchAddress = outlets?.get(selectedPosition)?.address?.trim()
                applyParam?.branchName = outlets?.get(selectedPosition)?.name?.trim()
                SupplyInfoActivity.start(this, applyParam)
            } else {
                showToast(this, getString(R.string.account_select_outlet_pls))
            }
        }
    }

    companion object {
        /**
         * The extra keys here must match those read in readIntentExtras; info and both coordinates
         * may be null.
         */
        fun start(
            context: Activity, from: Int,
            info: SubmitApplyParam?,
            latitude: String?,
            longitude: String?
        ) {
            val intent = Intent(context, BankAllOutletsActivity::class.java)
            intent.putExtra("keyFrom", from)
            intent.putExtra(SubmitApplyParam::class.java.simpleName, info)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            context.startActivity(intent)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (EmptyUtil.isNullOrEmpty(outlets)) return
        // Dials only when the tapped row has a non-empty phone number.
        val phone = outlets!![position].phone
        if (!TextUtils.isEmpty(phone)) {
            SystemUtil.go2CallPhone(this, phone!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_outlets)
        initActivityTitle()
        setActivityTitle(getString(R.string.account_all_outlets))
        AppManager.getInstance().addActivity(this)
        // The permission state must be known before initRecyclerView passes it to the adapter.
        locationGranted = PermissionUtil.checkPermissions(this, locationPermissions)
        initView()
        readIntentExtras()
        initRecyclerView()
    }

    private fun fetchOutlets(action: Int) {
        val param = BankOutletsParam()
        param.latitude = latitude
        param.longitude = longitude
        // Page size; the totalNum <= 30 check in onOutletsLoaded relies on the same number.
        param.fetchNum = 30
        // The request carries only the coordinates and the count; the last argument is true only
        // when fromType is FROM_GUIDE.
        getPresenter()?.loadOutlets(action, param, fromType == CommonConstant.FROM_GUIDE)
    }

    private fun initView() {
        mRefreshLayout?.setOnRefreshListener(this)
        btnOutletsNext.setOnClick(this)
    }

}
