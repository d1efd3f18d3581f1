/*
 * Lets the user search tax authorities by name and pick one. A search runs through the presenter,
 * which calls showTaxOrgans with the results for the list and showViewType to switch the
 * MultiStateView. Tapping a row posts the chosen TaxOrganBean on BusUtil under a fixed key and
 * closes the screen. On the error page, the retry text reruns the same search.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.bean.TaxOrganBean
import com.sc.icbc.event.BusUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_tax_organ_query.*
import unnamed.MessageEvent
import unnamed.TaxOrganPresenter
import unnamed.TaxOrganView
import unnamed.setClickAction

class TaxOrganQueryActivity : BaseMvpActivity<TaxOrganPresenter>(), TaxOrganView, BaseQuickAdapter.OnItemClickListener {

    /**适配器*/
    private var adapter: BaseQuickAdapter<TaxOrganBean, BaseViewHolder>? = null
    /**税务机关*/
    private var organs: List<TaxOrganBean>? = ArrayList()

    /**
     * A null result is stored as null and passed to the adapter as it is.
     */
    override fun showTaxOrgans(list: List<TaxOrganBean>?) {
        organs = list
        adapter?.setNewData(list)
    }

    override fun createPresenter(): TaxOrganPresenter {
        return TaxOrganPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_organ_query)
        initActivityTitle()
        setActivityTitle(getString(R.string.tax_organ_code))
        initView()
    }

    private fun initView() {
        tvSearch.setOnClickListener(this)
        // The adapter is built over the initial empty list, so nothing shows before the first
        // search.
        setupRecyclerView()
        // 内容状态
        mMultiStateView?.viewState = MultiStateView.VIEW_STATE_CONTENT
    }

    /**初始化RecyclerView*/
    private fun setupRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.setHasFixedSize(true)
        adapter = object : BaseQuickAdapter<TaxOrganBean, BaseViewHolder>(R.layout.layout_item_search, organs) {
            override fun convert(holder: BaseViewHolder, item: TaxOrganBean) {
                holder.setText(R.id.tvTitle, item.taxOrgName)
                holder.setText(R.id.tvOrganCode, "机关代码：${item.orgCode}")
            }
        }
        mRecyclerView.adapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvSearch -> search()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Receivers must subscribe to this exact key string. If organs is null, the event carries
        // null.
        BusUtil.post(MessageEvent("KEY_FETCH_TEX_ORGAN_KEY", organs?.get(position)))
        finish()
    }

    /**查询*/
    private fun search() {
        // An empty query shows a toast and sends nothing to the presenter.
        if (ViewUtil.contentIsEmpty(etOrganSearch)) {
            ToastUtil.showToastShort(this, getString(R.string.value_null_organ_name))
            return
        }
        presenter?.queryTaxOrgan(ViewUtil.getViewText(etOrganSearch))
    }

    /**
     * i is a MultiStateView state constant that is applied directly.
     */
    override fun showViewType(i: Int) {
        mMultiStateView?.viewState = i
        // 错误状态页上的重试按钮
        val errorView = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (errorView != null) {
            val retry = errorView.findViewById<TextView>(R.id.tvRemind)
            // The retry action is rebound on every state change and reruns search with the current
            // text, so an emptied field shows the toast instead.
            retry.setClickAction {
                search()
            }
        }
    }
}
