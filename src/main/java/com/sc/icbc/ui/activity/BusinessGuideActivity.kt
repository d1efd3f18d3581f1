/*
 * Loads the guide entries for a function id through the presenter and lists them, and tapping an
 * entry opens WebViewActivity with that entry's title and address. The presenter answers through
 * showViewState with a page state and through showConsults with the entries. onCreate calls
 * loadData before initRecyclerView. A result that arrives before the adapter exists still lands in
 * items, and the adapter is later built from that list.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.data.bean.ConsultInnerBean
import com.sc.icbc.ui.adapter.BusinessGuideAdapter

import kotlinx.android.synthetic.main.activity_business_guide.*

import unnamed.BusinessGuidePresenter
import unnamed.BusinessGuideView
import unnamed.hide
import unnamed.setClickListener

/**
 * @description: 业务办理指引
 */
class BusinessGuideActivity : BaseMvpActivity<BusinessGuidePresenter>(), BusinessGuideView {

    private var adapter: BusinessGuideAdapter? = null
    /**
     * Assigned in onCreate before loadData reads it.
     */
    lateinit var funcId: String
    /**
     * showConsults replaces this list. The click listener reads the property at tap time, so
     * positions index the latest result.
     */
    private var items: MutableList<ConsultInnerBean> = ArrayList()

    companion object {
        fun start(mActivity: Activity, mTitle: String?, funcId: String?) {
            val intent = Intent()
            intent.setClass(mActivity, BusinessGuideActivity::class.java)
            intent.putExtra("ACTIVITY_TITLE", mTitle)
            intent.putExtra("FUNCTION_ID", funcId)
            mActivity.startActivity(intent)
        }
    }

    override fun createPresenter(): BusinessGuidePresenter {
        return BusinessGuidePresenter(this, this)
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecyclerView() {
        rvBusinessGuide.layoutManager = LinearLayoutManager(this@BusinessGuideActivity, RecyclerView.VERTICAL, false)
        rvBusinessGuide.setHasFixedSize(true)
        adapter = BusinessGuideAdapter(R.layout.item_business_guide, items)
        rvBusinessGuide.adapter = adapter
        adapter?.setOnItemClickListener { _, _, position ->
            // 跳转webview 查看详情
            WebViewActivity.start(this@BusinessGuideActivity, items[position].title, items[position].serveUrl)
        }
    }

    private fun loadData() {
        // Hides any earlier state view before each request, including retries.
        mMultiStateView?.hide()
        mPresenter?.loadBusinessGuide(funcId)
    }

    /**
     * The retry button is wired again on each state change and repeats the load for the same
     * function id.
     */
    override fun showViewState(viewState: Int) {
        mMultiStateView.setViewState(viewState)
        val view = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (view != null) {
            val tvErrorBtn = view.findViewById<TextView>(R.id.tvEmptyClickBtn)
            tvErrorBtn.setClickListener {
                loadData()
            }
        }
    }

    override fun showConsults(list: MutableList<ConsultInnerBean>) {
        // Keeps items pointing at the same list the adapter shows, so click positions stay valid.
        items = list
        adapter?.setNewData(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_guide)
        initActivityTitle()
        AppManager.getInstance().addActivity(this)
        // start accepts a null title or function id; a missing value is read as empty.
        setActivityTitle(intent.getStringExtra("ACTIVITY_TITLE").orEmpty())
        funcId = intent.getStringExtra("FUNCTION_ID").orEmpty()
        loadData()
        initRecyclerView()
    }
}
