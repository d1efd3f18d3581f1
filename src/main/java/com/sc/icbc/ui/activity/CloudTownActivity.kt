/*
 * Shows a vertical list of towns fetched through CloudTownPresenter, which reports back through
 * showTowns and showViewState. onCreate sets the title, requests the towns, then builds the
 * RecyclerView, whose adapter starts on the shared towns list. showTowns replaces that list and
 * hands the new one to the adapter. Tapping a row opens TownActivity with that town's type.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.bean.CloudTownBean
import com.sc.icbc.ui.adapter.CloudTownAdapter
import com.sc.icbc.utils.EmptyUtil
import kotlinx.android.synthetic.main.activity_cloud_town.*
import unnamed.CloudTownPresenter
import unnamed.CloudTownView
import unnamed.hide
import unnamed.onClick

class CloudTownActivity : BaseMvpActivity<CloudTownPresenter>(), CloudTownView {

    override fun createPresenter(): CloudTownPresenter = CloudTownPresenter(this, this)

    /**
     * The retry button on the error view is bound again on every state change. Retry calls hide
     * itself and then passes false, so loadTowns does not call hide a second time.
     */
    override fun showViewState(viewState: Int) {
        mMultiStateView?.viewState = viewState
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.let {
            it.findViewById<TextView>(R.id.tvRetry).onClick {
                mMultiStateView?.hide()
                loadTowns(false)
            }
        }
    }

    private var towns = mutableListOf<CloudTownBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_town)
        initActivityTitle()
        setActivityTitle(getString(R.string.chuanyu_town))
        loadTowns(true)
        initRecyclerView()
    }

    private fun loadTowns(isShowLoading: Boolean) {
        if (isShowLoading) mMultiStateView?.hide()
        presenter?.loadTowns("6")
    }

    private var adapter: CloudTownAdapter? = null

    private fun initRecyclerView() {
        rvCloudTown.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvCloudTown.setHasFixedSize(true)
        adapter = CloudTownAdapter(R.layout.item_cloud_town, towns)
        rvCloudTown.adapter = adapter
        // Taps are ignored while towns is null or empty. Otherwise position indexes towns, the
        // list last stored by showTowns, to pick the type passed to TownActivity.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (EmptyUtil.isNullOrEmpty(towns)) {
                return@setOnItemClickListener
            }
            TownActivity.start(this, towns[position].type)
        }
    }

    override fun showTowns(list: MutableList<CloudTownBean>) {
        this.towns = list
        adapter?.setNewData(list)
    }

}
