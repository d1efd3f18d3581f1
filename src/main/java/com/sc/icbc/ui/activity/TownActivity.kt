/*
 * Lists towns of one type, loaded through CloudTownPresenter, and opens a tapped town's directUrl
 * in WebViewActivity. The type comes from the TOWN_TYPE extra and defaults to an empty string. The
 * presenter drives the screen: it calls showViewState for the loading, error and content states
 * and showTowns with the result list. The error view's retry button reloads using the same type.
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
import com.sc.icbc.data.bean.CloudTownBean
import com.sc.icbc.ui.adapter.CloudTownItemAdapter
import com.sc.icbc.utils.EmptyUtil

import kotlinx.android.synthetic.main.activity_town.*

import unnamed.CloudTownPresenter
import unnamed.CloudTownView
import unnamed.onClick
import unnamed.showLoading

class TownActivity : BaseMvpActivity<CloudTownPresenter>(), CloudTownView {
    private var adapter: CloudTownItemAdapter? = null
    /**
     * Shared with the adapter and read by the click handler. showTowns replaces it and hands the
     * new list to the adapter, so both refer to the same data.
     */
    private var towns: MutableList<CloudTownBean> = mutableListOf()
    lateinit var type: String

    override fun createPresenter(): CloudTownPresenter = CloudTownPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_town)
        initActivityTitle()
        setActivityTitle(getString(R.string.chuanyu_town))
        type = intent.getStringExtra("TOWN_TYPE") ?: ""
        requestTowns(true)
        initRecycler()
    }

    override fun showViewState(state: Int) {
        mMultiStateView?.setViewState(state)
        val errorView = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (errorView != null) {
            // The retry handler is set again on every state change. It shows loading itself before
            // asking for the list again.
            errorView.findViewById<TextView>(R.id.btnRetry).onClick {
                mMultiStateView?.showLoading()
                requestTowns(false)
            }
        }
    }

    override fun showTowns(list: MutableList<CloudTownBean>) {
        towns = list
        adapter?.setNewData(towns)
    }

    private fun initRecycler() {
        rvTown.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTown.setHasFixedSize(true)
        adapter = CloudTownItemAdapter(R.layout.rv_item_cloud_town, towns)
        rvTown.adapter = adapter
        adapter?.setOnItemClickListener { _, _, position ->
            if (EmptyUtil.isNullOrEmpty(towns)) {
                return@setOnItemClickListener
            }
            WebViewActivity.start(
                this,
                towns[position].title,
                towns[position].directUrl
            )
        }
    }

    private fun requestTowns(isFirstLoad: Boolean) {
        // Only the first load shows loading here, because the retry path has already done so.
        if (isFirstLoad) {
            mMultiStateView?.showLoading()
        }
        presenter?.loadTowns(type)
    }

    companion object Launcher {
        fun start(mActivity: Activity, type: String) {
            val intent = Intent()
            intent.setClass(mActivity, TownActivity::class.java)
            intent.putExtra("TOWN_TYPE", type)
            mActivity.startActivity(intent)
        }
    }
}
