/*
 * Shows the banks a financing request can go to, in one of two modes set by the IS_MULTIPLE_BANK
 * extra. In single mode a tap records a tracking event and opens FinancingProductActivity for that
 * bank. In multiple mode taps toggle each bank's checked flag, and the commit button sends the
 * selection to the presenter together with the FinancingApplyParam passed in. loadBanks only
 * starts the request: the data arrives later through showBanks and showViewState, and a successful
 * application arrives through showApplyResult. The adapter is given the banks list once, so
 * showBanks refills that list instead of replacing it.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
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
import com.sc.icbc.data.bean.FinancingApplyBean
import com.sc.icbc.data.bean.FinancingBankBean
import com.sc.icbc.data.param.FinancingApplyParam
import com.sc.icbc.ui.adapter.FinancingBanksAdapter
import com.sc.icbc.utils.DataConvertUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import kotlinx.android.synthetic.main.activity_financing_banks.*
import unnamed.FinancingPresenter
import unnamed.FinancingView
import unnamed.TrackReporter
import unnamed.setRetryListener
import unnamed.setVisibleIf
import unnamed.showLoading

class FinancingBanksActivity : BaseMvpActivity<FinancingPresenter>(), FinancingView {
    var hasCompany = false
    var multipleBank = false
    private var bankAdapter: FinancingBanksAdapter? = null
    private var applyParam: FinancingApplyParam? = null
    /**
     * The single list instance the adapter was built with; onBankClick indexes it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    private var banks: MutableList<FinancingBankBean.X> = ArrayList()

    private fun onBankClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (multipleBank) {
            banks[position].checked = !banks[position].checked
            bankAdapter?.notifyDataSetChanged()
        } else {
            val bankId = banks[position].bankId
            // Rows without a bank id are ignored in single mode.
            if (bankId != null) {
                TrackReporter.getInstance(this)
                        .track(TrackConstant.BURIED_FINANCING_BANK + bankId, TrackConstant.BURIED_EVENT_TYPE_POINT, null)
                // Online apply is offered only when the user has a company and this bank's status
                // is "0"; for example, hasCompany true with status "1" passes false.
                FinancingProductActivity
                        .start(this, hasCompany && banks[position].status == "0", bankId)
            }
        }
    }

    override fun createPresenter(): FinancingPresenter {
        return FinancingPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financing_banks)
        initActivityTitle()
        setActivityTitle(getString(R.string.choose_bank))
        AppManager.getInstance().addActivity(this)
        hasCompany = intent.getBooleanExtra("HAS_COMPANY", false)
        multipleBank = intent.getBooleanExtra("IS_MULTIPLE_BANK", false)
        // The apply parameter is read only in multiple mode, so in single mode applyParam stays
        // null and showBanks keeps every bank.
        if (multipleBank) {
            applyParam = UncheckedUtil.cast(
                    intent.getSerializableExtra(FinancingApplyParam::class.java.simpleName))
        }
        tvCommit.setVisibleIf(multipleBank)
        if (multipleBank) {
            tvCommit.setOnClickListener(this)
        }
        loadBanks()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvFinancingBank.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvFinancingBank.setHasFixedSize(true)
        bankAdapter = FinancingBanksAdapter(R.layout.item_financing_bank, banks, multipleBank)
        rvFinancingBank.adapter = bankAdapter
        bankAdapter?.setOnItemClickListener { adapter, view, position ->
            onBankClick(adapter, view, position)
        }
    }

    private fun loadBanks() {
        mMultiStateView?.showLoading()
        presenter?.loadFinancingBanks()
    }

    override fun showViewState(state: Int) {
        mMultiStateView.viewState = state
        val view = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (view != null) {
            // The retry handler is attached again on every state change, so tapping retry on the
            // error view always calls loadBanks.
            view.findViewById<TextView>(R.id.tvRetry).setRetryListener { loadBanks() }
        }
    }

    override fun showBanks(list: MutableList<FinancingBankBean.X>) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val bankItem = iterator.next()
            // When an apply parameter exists, only banks with status "0" are kept. This removes
            // them from the list the presenter passed in, not from a copy.
            if (bankItem.status != "0" && null != applyParam) {
                iterator.remove()
            }
        }
        banks.clear()
        banks.addAll(list)
        // banks is already the adapter's list, so this call mainly triggers a refresh with the new
        // contents.
        bankAdapter?.setNewData(banks)
    }

    override fun showApplyResult(applyBean: FinancingApplyBean) {
        FinancingResultActivity.start(this, applyBean)
        // The result screen is started before every activity registered with AppManager is closed,
        // including this one, which registered itself in onCreate.
        AppManager.getInstance().finishAllActivity()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvCommit -> {
                val banksStr = DataConvertUtil.banksToString(banks, "/")
                // An empty string from banksToString counts as no bank chosen, so the user sees a
                // toast and nothing is submitted.
                if (TextUtils.isEmpty(banksStr)) {
                    ToastUtil.showToastShort(this, getString(R.string.banks_not_specified))
                } else {
                    applyParam?.bankId = banksStr
                    // With no apply parameter, the request is not sent.
                    applyParam?.let { presenter?.applyFinancing(it) }
                }
            }
        }
    }

    companion object {
        fun start(mActivity: Activity, hasCompany: Boolean, multipleBank: Boolean, applyParam: FinancingApplyParam?) {
            val intent = Intent()
            intent.setClass(mActivity, FinancingBanksActivity::class.java)
            intent.putExtra("HAS_COMPANY", hasCompany)
            intent.putExtra("IS_MULTIPLE_BANK", multipleBank)
            // The parameter is stored under its class's simple name, the same key onCreate reads;
            // a null is stored as is.
            intent.putExtra(FinancingApplyParam::class.java.simpleName, applyParam)
            mActivity.startActivity(intent)
        }
    }
}
