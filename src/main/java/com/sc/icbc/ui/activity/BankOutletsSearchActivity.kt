/*
 * Searches outlets by the keyword typed into the search field and shows them in a list that pages
 * 10 at a time, reloading on each edit, pull-to-refresh or retry. Each request goes through the
 * presenter, which answers through onOutletsLoaded with the data or showViewState with a page
 * state. The entry mode decides what a tap does: in bank-account mode it marks an outlet, and the
 * Next button copies it into the apply parameters and moves on. In the other mode a tap posts the
 * outlet's coordinates on the event bus and closes. onCreate must read the mode before building
 * the adapter, because the adapter is given the mode when it is built.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.BankOutletsBean
import com.sc.icbc.data.bean.BranchesBean
import com.sc.icbc.data.param.BankOutletsParam
import com.sc.icbc.data.param.SubmitApplyParam
import com.sc.icbc.event.BusUtil
import com.sc.icbc.ui.adapter.BankOutletsAdapter
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.PatternsUtil
import com.sc.icbc.utils.StatusBarUtil
import com.sc.icbc.utils.SystemUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.ViewUtil

import kotlinx.android.synthetic.main.activity_bank_outlets_search.*

import unnamed.BankOutletsPresenter
import unnamed.BankOutletsView
import unnamed.MessageEvent
import unnamed.hide
import unnamed.setClickListener
import unnamed.setVisible

/**
 * @description: 银行网点查询
 */
class BankOutletsSearchActivity : BaseMvpActivity<BankOutletsPresenter>(), BankOutletsView
        , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    // Defaults to guide mode when no extra is passed. It is read in onCreate before
    // initRecyclerView because the adapter receives this value only once, at construction.
    private var fromType = CommonConstant.FROM_GUIDE
    // Only filled in bank-account mode. The Next button writes the selected outlet's region,
    // terminal, address and name into it.
    private var applyParam: SubmitApplyParam? = null
    private var adapter: BankOutletsAdapter? = null
    // Set only outside bank-account mode, and sent with the query only in guide mode.
    private var latitude: String? = null
    private var longitude: String? = null
    // Holds the rows the click handlers index by position. A refresh replaces it with a new
    // mutable copy of the result and hands that same list to setNewData.
    private var outlets: MutableList<BankOutletsBean.X> = ArrayList()
    // -1 means nothing is selected. Only item taps in bank-account mode set it, and every text
    // change resets it because old positions no longer match the new results.
    private var selectedIndex = -1 // 选中项

    companion object {
        /**
         * The param may be null. Each extra is stored under the key that onCreate reads back, and
         * the param's key is its class's simple name.
         */
        fun start(
            activity: Activity, fromType: Int, latitude: String, longitude: String,
            param: SubmitApplyParam?
        ) {
            val intent = Intent(activity, BankOutletsSearchActivity::class.java)
            intent.putExtra("keyFrom", fromType)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra(SubmitApplyParam::class.java.simpleName, param)
            activity.startActivity(intent)
        }
    }

    override fun createPresenter(): BankOutletsPresenter {
        return BankOutletsPresenter(this, this)
    }

    /**
     * 加载网点
     * @param showState 展示各种状态
     */
    private fun loadOutlets(showState: Int) {
        // The page size of 10 matches the 10 that onOutletsLoaded uses to decide that a result
        // fits in one page.
        val param = BankOutletsParam()
        param.keyname = ViewUtil.getViewText(etSearchBankOutlets)
        param.fetchNum = 10
        // Coordinates are added only in guide mode, and the last argument tells the presenter
        // which mode it is serving.
        if (fromType == CommonConstant.FROM_GUIDE) { // 根据搜索关键字 + 经纬度查询网点
            param.latitude = latitude
            param.longitude = longitude
        }
        mPresenter?.loadOutlets(showState, param, fromType == CommonConstant.FROM_GUIDE)
    }

    override fun onLoadMoreRequested() {
        // Stops the swipe indicator so that a pull refresh and a load-more never show at the same
        // time.
        mRefreshLayout?.isRefreshing = false // 关闭刷新
        loadOutlets(CommonConstant.TYPE_LOAD_MORE)
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        rvBankOutlets.layoutManager = LinearLayoutManager(this@BankOutletsSearchActivity, RecyclerView.VERTICAL, false)
        rvBankOutlets.setHasFixedSize(true)
        adapter = BankOutletsAdapter(R.layout.item_bank_outlets, outlets, fromType, false)
        rvBankOutlets.adapter = adapter
        adapter?.setOnItemClickListener(this@BankOutletsSearchActivity)
        adapter?.setOnItemChildClickListener(this@BankOutletsSearchActivity)
        // Load-more is bound to this recycler view, so onLoadMoreRequested fires when the list is
        // scrolled to its end.
        adapter?.setOnLoadMoreListener(this@BankOutletsSearchActivity, rvBankOutlets)
    }

    override fun afterTextChanged(s: Editable?) {
        // A non-empty field triggers a fresh search. An empty one clears the rows and shows the
        // empty state without calling the presenter.
        selectedIndex = -1
        if (!ViewUtil.contentIsEmpty(etSearchBankOutlets)) {
            loadOutlets(CommonConstant.TYPE_REFRESH)
        } else { // 输入框置空
            outlets.clear()
            adapter?.setNewData(outlets)
            mMultiStateView?.setViewState(MultiStateView.VIEW_STATE_EMPTY)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * 展示各种状态，示例：加载中，显示错误等
     */
    override fun showViewState(type: Int, pageState: Int) {
        mMultiStateView?.setViewState(pageState)
        mRefreshLayout?.isRefreshing = false
        // onRefresh turns load-more off before it requests, so a refresh result turns it back on
        // here.
        if (type == CommonConstant.TYPE_REFRESH) { // 刷新失败，显示底部错误布局
            adapter?.setEnableLoadMore(true)
        }
        // The retry listener is set again on every state change. Tapping retry hides the error
        // view and repeats the search as a refresh.
        val view = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (view != null) {
            val tvErrorBtn = view.findViewById<TextView>(R.id.tvEmptyClickBtn)
            tvErrorBtn.setClickListener {
                mMultiStateView?.hide() // 隐藏错误布局
                loadOutlets(CommonConstant.TYPE_REFRESH)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Strips unwanted characters with deleteExChar and moves the cursor to the end. setText
        // re-enters this watcher, and the equality check stops that re-entry once the text no
        // longer changes.
        val mTrim = PatternsUtil.deleteExChar(ViewUtil.getViewText(etSearchBankOutlets))
        if (ViewUtil.getViewText(etSearchBankOutlets) != mTrim) { // trim 的值改变了
            etSearchBankOutlets.setText(mTrim) // 去除输入的空格或换行
            etSearchBankOutlets.setSelection(mTrim.length)
        }
    }

    // In bank-account mode a tap only marks the row and redraws the list. Otherwise a missing
    // latitude or longitude is sent as an empty string under the map-marker event key.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (EmptyUtil.isNullOrEmpty(outlets)) return
        if (fromType == CommonConstant.FROM_BANK_ACCOUNT) { // 上一步进来
            selectedIndex = position
            this.adapter?.setSelectedPosition(position)
            this.adapter?.notifyDataSetChanged()
        } else { // 发送网点坐标并关闭页面
            val outlet = outlets[position]
            BusUtil.post(MessageEvent("KEY_ACTION_MAP_MARKER", BranchesBean(outlet.latitude ?: ""
                , outlet.longitude ?: "")))
            finish()
        }
    }

    // Dials the phone number of the tapped row's child view, and does nothing when the row has no
    // number.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (EmptyUtil.isNullOrEmpty(outlets)) return
        val phone = outlets[position].phone
        if (!TextUtils.isEmpty(phone)) {
            SystemUtil.go2CallPhone(this@BankOutletsSearchActivity, phone!!)
        }
    }

    /**
     * 初始化监听事件
     */
    private fun initListener() {
        // Back, Next and the search area are routed to onClick, and typing in the field drives the
        // TextWatcher methods.
        btnOutletsNext.setOnClickListener(this)
        llSearchOutlets.setOnClickListener(this)
        ivBankOutletsBack.setOnClickListener(this)
        etSearchBankOutlets.addTextChangedListener(this)
    }

    /**
     * 初始化 View
     */
    private fun initView() {
        mRefreshLayout?.setOnRefreshListener(this)
        mMultiStateView?.setViewState(MultiStateView.VIEW_STATE_EMPTY) // 默认空视图
    }

    // Load-more stays off during a pull refresh so the two loads cannot overlap, and showViewState
    // turns it back on.
    override fun onRefresh() {
        adapter?.setEnableLoadMore(false)
        loadOutlets(CommonConstant.TYPE_REFRESH)
    }

    override fun onOutletsLoaded(type: Int, bankOutletsBean: BankOutletsBean) {
        // A null list or a null adapter leaves the screen as it is. Load-more appends the page and
        // ends paging once the adapter holds totalNum rows. With totalNum 25, for example, 20 rows
        // call loadMoreComplete and 25 rows end paging.
        val list = bankOutletsBean.list
        if (list != null && adapter != null) {
            if (type == CommonConstant.TYPE_LOAD_MORE) {
                adapter?.addData(list)
                if (adapter?.data?.size == bankOutletsBean.totalNum)
                    adapter?.loadMoreEnd(type == CommonConstant.TYPE_REFRESH)
                else adapter?.loadMoreComplete()
            } else adapter?.setNewData(list.toMutableList().also { outlets = it })
            // A result that fits in one page (10) also ends paging, whatever the branch above did.
            if (bankOutletsBean.totalNum <= 10)
                adapter?.loadMoreEnd(type == CommonConstant.TYPE_REFRESH)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_outlets_search)
        // Sizes the status-bar spacer to the real status bar height.
        val layoutParams = viewStatusBar?.layoutParams
        layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)
        AppManager.getInstance().addActivity(this)
        // In bank-account mode the apply parameters are read and the coordinates are ignored. Any
        // other mode reads the coordinates instead.
        fromType = intent.getIntExtra("keyFrom", CommonConstant.FROM_GUIDE)
        if (fromType == CommonConstant.FROM_BANK_ACCOUNT)
            applyParam = UncheckedUtil.cast(intent.getSerializableExtra(SubmitApplyParam::class.java.simpleName))
        else {
            latitude = intent.getStringExtra("latitude")
            longitude = intent.getStringExtra("longitude")
        }
        // The Next button exists only for bank-account mode, where a selection is passed on to the
        // next step.
        btnOutletsNext.setVisible(fromType == CommonConstant.FROM_BANK_ACCOUNT)
        initView()
        initListener()
        initRecyclerView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivBankOutletsBack -> finish()
            R.id.btnOutletsNext -> {
                // Needs a selected row and a non-empty list. The trimmed region, terminal, address
                // and name go into applyParam before SupplyInfoActivity starts; otherwise a toast
                // asks the user to pick an outlet.
                if (selectedIndex > -1 && !EmptyUtil.isNullOrEmpty(outlets)) {
                    applyParam?.zoneno = outlets[selectedIndex].regionId?.trim()
                    applyParam?.brno = outlets[selectedIndex].netTerminal?.trim()
                    applyParam?.branchAddress = outlets[selectedIndex].address?.trim()
                    applyParam?.branchName = outlets[selectedIndex].name?.trim()
                    SupplyInfoActivity.start(this, applyParam)
                } else {
                    ToastUtil.showToastShort(this, getString(R.string.select_bank_outlets))
                }
            }
        }
    }
}
