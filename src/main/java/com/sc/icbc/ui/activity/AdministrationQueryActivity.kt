/*
 * Shows the administration entries for a category type taken from the intent and routes a tap on
 * an entry to one of two follow-up screens. onCreate picks the title from the type, asks the
 * presenter for the whole list in one request and builds the adapter. The presenter answers
 * through onAdministrationsLoaded with the data, or through showViewType with a view state. The
 * click handler maps each entry's rowid either to a detail type for AdministrationDetailActivity
 * or to a pair of values for GovernmentInquiryActivity.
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
import com.sc.icbc.data.bean.AdministrationBean
import com.sc.icbc.ui.adapter.AdministrationAdapter
import com.sc.icbc.utils.EmptyUtil
import unnamed.AdministrationQueryPresenter
import unnamed.AdministrationQueryView
import unnamed.setOnClick
import unnamed.showLoading

class AdministrationQueryActivity : BaseMvpActivity<AdministrationQueryPresenter>(),
    AdministrationQueryView {
    var adapter: AdministrationAdapter? = null

    private fun loadPage(showProgress: Boolean) {
        if (showProgress) {
            findViewById<MultiStateView>(R.id.mMultiStateView)?.showLoading()
        }
        // There is no paging here: one request with the type returns the full list.
        mPresenter?.loadAdministrations(adminType)
    }

    var adminType: String? = null
    var items: MutableList<AdministrationBean> = mutableListOf()

    override fun createPresenter(): AdministrationQueryPresenter {
        return AdministrationQueryPresenter(this, this)
    }

    override fun onAdministrationsLoaded(list: MutableList<AdministrationBean>) {
        // items is pointed at the new list as well as handed to the adapter, so the click handler
        // indexes the same rows that are displayed.
        items = list
        adapter?.setNewData(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_administration_query)
        initActivityTitle()
        adminType = intent.getStringExtra(ADMINISTRATION_TYPE)
        // Types "1" to "6" each have their own title, so "3" gives title_administration_query3.
        // Any other value, including a missing extra, falls back to the app name.
        val strTitle = when (adminType) {
            "1" -> getString(R.string.title_administration_query1)
            "2" -> getString(R.string.title_administration_query2)
            "3" -> getString(R.string.title_administration_query3)
            "4" -> getString(R.string.title_administration_query4)
            "5" -> getString(R.string.title_administration_query5)
            "6" -> getString(R.string.title_administration_query6)
            else -> getString(com.juntu.ocrmanager.R.string.app_name)
        }
        setActivityTitle(strTitle)

        loadPage(true)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        val rvList = findViewById<RecyclerView>(R.id.mRecyclerView)
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvList.layoutManager = linearLayoutManager
        rvList.setHasFixedSize(true)

        adapter =
            AdministrationAdapter(R.layout.adapter_administration_item, items)
        rvList.adapter = adapter
        adapter?.setOnItemClickListener { adapter, _, position ->
            if (EmptyUtil.isNullOrEmpty(items)) return@setOnItemClickListener
            val type = items[position].rowid
            // Rowids "4" and "5" open the paged detail screen with detail type "1" and "2"
            // respectively.
            if (arrayOf("4", "5").contains(type)) {
                val strType = when (type) {
                    "4" -> "1"
                    else -> "2"
                }
                AdministrationDetailActivity.start(this, strType, items[position].title)
            } else {
                // Every other rowid maps to a pair whose first value is logType and whose second
                // is logSType. Rowid "7" gives ("1", "4") and rowid "9" gives (null, "3"). An
                // unlisted rowid yields (null, null) and still opens GovernmentInquiryActivity.
                var (logType, logSType) = when (type) {
                    "1" -> {
                        "1" to "2"
                    }
                    "2" -> {
                        "2" to "2"
                    }
                    "3" -> {
                        "3" to "2"
                    }
                    "6" -> {
                        null to "1"
                    }
                    "7" -> {
                        "1" to "4"
                    }
                    "8" -> {
                        "2" to "4"
                    }
                    "9" -> {
                        null to "3"
                    }
                    "10" -> {
                        null to "5"
                    }
                    "11" -> {
                        null to "6"
                    }
                    else -> {
                        null to null
                    }

                }
                GovernmentInquiryActivity.start(this, logType, logSType, items[position].title)
            }
        }
    }


    companion object {
        /**
         * The key is private, so callers supply the type through start().
         */
        private const val ADMINISTRATION_TYPE = "ADMINISTRATION_TYPE"

        fun start(activity: Activity, type: String) {
            val intent = Intent(activity, AdministrationQueryActivity::class.java)
            intent.putExtra(ADMINISTRATION_TYPE, type)
            activity.startActivity(intent)
        }
    }

    /**
     * The retry shows the loading view itself and then requests without the progress flag. Unlike
     * the detail screen, there is no swipe-refresh layout to reset.
     */
    override fun showViewType(viewType: Int) {
        findViewById<MultiStateView>(R.id.mMultiStateView)?.viewState = viewType
        findViewById<MultiStateView>(R.id.mMultiStateView)?.getView(MultiStateView.VIEW_STATE_ERROR)
            ?.apply {
                setOnClick(findViewById<TextView>(R.id.tvErrorContent)) {
                    this@AdministrationQueryActivity.findViewById<MultiStateView>(R.id.mMultiStateView)?.showLoading()
                    loadPage(false)
                }
            }
    }
}
