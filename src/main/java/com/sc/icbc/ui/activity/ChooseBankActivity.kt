/*
 * Shows the banks for opening an account, split into a clickable list of supported banks and a
 * nested, non-clickable block of unsupported ones shown as a footer. The presenter loads the banks
 * and hands them to showBankList, which refills the two shared lists in place and rebuilds the
 * footer. Tapping a supported bank records a tracking event and opens a web or video flow chosen
 * by its preType.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.BankConfigBean
import com.sc.icbc.ui.adapter.BankConfigAdapter
import com.sc.icbc.utils.EmptyUtil
import unnamed.ChooseBankPresenter
import unnamed.ChooseBankView
import unnamed.TrackReporter
import unnamed.onClick

class ChooseBankActivity : BaseMvpActivity<ChooseBankPresenter>(), ChooseBankView {
    /**
     * Null until initBankList runs, so calls made through it before then do nothing.
     */
    private var bankAdapter: BankConfigAdapter? = null
    /**
     * These two lists are cleared and refilled in place, never reassigned, because the adapters
     * keep references to them.
     */
    private var supportBanks = mutableListOf<BankConfigBean.X>()
    private var unsupportBanks = mutableListOf<BankConfigBean.X>()

    override fun createPresenter(): ChooseBankPresenter {
        return ChooseBankPresenter(this, this)
    }

    @SuppressLint("SimpleDateFormat")
    private fun initBankList() {
        findViewById<RecyclerView>(R.id.rvSupportBank).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvSupportBank).setHasFixedSize(true)
        bankAdapter = BankConfigAdapter(R.layout.item_choose_bank, supportBanks)
        // The footer is added only when there are unsupported banks, so an empty block is never
        // shown.
        if (!EmptyUtil.isNullOrEmpty(unsupportBanks)) {
            bankAdapter?.addFooterView(createUnsupportedView())
        }
        findViewById<RecyclerView>(R.id.rvSupportBank).adapter = bankAdapter
        bankAdapter?.setOnItemClickListener { adapter, view, position ->
            onBankItemClick(adapter, view, position)
        }
    }

    /**
     * Builds the footer from a layout that holds its own RecyclerView, whose separate adapter is
     * bound to unsupportBanks and gets no click listener.
     */
    private fun createUnsupportedView(): View? {
        val view = View.inflate(this, R.layout.header_unsupport_bank, null)
        view?.findViewById<RecyclerView>(R.id.rvUnSupportBank)?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        view?.findViewById<RecyclerView>(R.id.rvUnSupportBank)?.hasFixedSize()
        val headerAdapter = BankConfigAdapter(R.layout.item_choose_bank, unsupportBanks)
        view?.findViewById<RecyclerView>(R.id.rvUnSupportBank)?.adapter = headerAdapter
        return view
    }

    /**
     * The position indexes supportBanks directly, since this adapter has a footer but no header.
     */
    private fun onBankItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bankInfo = supportBanks[position]
        // The tracking name is the constant followed by the bank id, so each bank is counted
        // separately.
        val trackName = TrackConstant.BURIED_APPOINT_ACCOUNT + bankInfo.bankId
        TrackReporter.getInstance(this).track(trackName, TrackConstant.BURIED_EVENT_TYPE_POINT, null)
        // preType "1" opens the bank's serverUrl in a web page, "2" opens the video flow, and any
        // other value does nothing beyond the tracking call.
        when (bankInfo.preType) {
            "1" ->
                BankAccountWebActivity.start(this, bankInfo.serverUrl, bankInfo.bankId)
            "2" ->
                ICBCBankVideoActivity.start(this, bankInfo.bankId)
        }
    }

    override fun showBankList(list: List<BankConfigBean.X>) {
        supportBanks.clear()
        unsupportBanks.clear()
        // banks with preType "0" go to the unsupported list
        for (item in list) {
            if (item.preType == "0") {
                unsupportBanks.add(item)
            } else {
                supportBanks.add(item)
            }
        }
        bankAdapter?.setNewData(supportBanks)
        // Dropping every footer before adding a new one keeps repeated loads from stacking up
        // several unsupported blocks.
        bankAdapter?.removeAllFooterView()
        // The banks arrive after initBankList, so the unsupported block is added here.
        if (!EmptyUtil.isNullOrEmpty(unsupportBanks)) bankAdapter?.addFooterView(createUnsupportedView())
    }

    override fun showViewState(state: Int) {
        findViewById<MultiStateView>(R.id.mMultiStateView).setViewState(state)
        // A reload listener is attached each time the state changes; tapping it asks the presenter
        // to load again.
        val errorView = findViewById<MultiStateView>(R.id.mMultiStateView)?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (errorView != null) {
            errorView.findViewById<TextView>(R.id.tvReload).onClick {
                presenter?.loadData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_bank)
        initActivityTitle()
        setActivityTitle(getString(R.string.choole_account_bank))
        AppManager.getInstance().addActivity(this)
        // Loading starts before the list is built, so the adapter may not exist yet when this call
        // returns.
        presenter?.loadData()
        initBankList()
    }
}
