/*
 * Shows one financing application, chosen by the "APPLY_ID" intent extra, as a list of product
 * entries between a status header and a return footer. onCreate must build the list, which
 * inflates the header and footer, before loadDetail asks the presenter for the detail. showDetail
 * then fills the list from the presenter's buildProductList and writes the status label and colour
 * into the header. Errors show a retry button that repeats loadDetail.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.FinancingProductDetail
import com.sc.icbc.data.bean.FinancingProgressDetailBean
import com.sc.icbc.ui.adapter.FinancingProductDetailAdapter
import kotlinx.android.synthetic.main.activity_financing_progress_detail.*
import unnamed.FinancingProgressDetailPresenter
import unnamed.FinancingProgressDetailView
import unnamed.onClick
import unnamed.showLoading

class FinancingProgressDetailActivity: BaseMvpActivity<FinancingProgressDetailPresenter>(),
    FinancingProgressDetailView {

    /**
     * Inflated once in createHeaderView and kept so that showDetail can update its status text
     * later.
     */
    private var headerView: View? = null
    private var footerView: View? = null
    /**
     * Comes from the intent. When it is null, loadDetail sends no request.
     */
    private var applyId: String? = null
    private var detailBean: FinancingProgressDetailBean? = null
    private var productList: MutableList<FinancingProductDetail> = mutableListOf()
    private var adapter: FinancingProductDetailAdapter? = null

    override fun createPresenter(): FinancingProgressDetailPresenter = FinancingProgressDetailPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financing_progress_detail)
        initActivityTitle()
        setActivityTitle(getString(R.string.finance_product_detail))

        initRecyclerView()
        // This key must match the one start() writes.
        applyId = intent.getStringExtra("APPLY_ID")
        loadDetail()
    }

    private fun loadDetail() {
        // With no id the method returns early, so no loading state is shown and the presenter is
        // never called.
        val id = applyId ?: return
        mMultiStateView?.showLoading()
        presenter?.fetchDetail(id)
    }

    private fun initRecyclerView() {
        rvFinancingDetails?.apply {
            layoutManager = LinearLayoutManager(this@FinancingProgressDetailActivity, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }

        adapter = FinancingProductDetailAdapter(R.layout.item_financing_detail, productList)
        // The header and footer are attached once here, so showDetail only changes their contents
        // and never adds views.
        adapter?.addHeaderView(createHeaderView())
        adapter?.addFooterView(createFooterView())

        rvFinancingDetails?.adapter = adapter
    }

    private fun createHeaderView(): View? {
        headerView = View.inflate(this, R.layout.layout_header_financing, null)
        return headerView
    }

    private fun createFooterView(): View? {
        footerView = View.inflate(this, R.layout.layout_footer_financing, null)
        footerView?.apply {
            findViewById<Button>(R.id.btnReturn)?.setOnClickListener {
                // The return button opens MainActivity on HOME_TAB_ONE instead of just finishing
                // this screen.
                MainActivity.start(this@FinancingProgressDetailActivity, CommonConstant.HOME_TAB_ONE)
            }
        }
        return footerView
    }

    override fun showDetail(bean: FinancingProgressDetailBean) {
        detailBean = bean
        // The product list is rebuilt only when a presenter exists, but the header below is
        // updated either way.
        presenter?.let {
            // The presenter builds a new list, which replaces the field and becomes the adapter's
            // data.
            productList = it.buildProductList(bean)
            adapter?.setNewData(productList)
        }

        headerView?.apply {
            findViewById<TextView>(R.id.tvStatus)?.apply {
                text = statusText(bean.status)
                // Status "0", "2" or "4" gets color_0D9B67. Any other value, including null or an
                // unknown code, gets color_FE0000; for example, "3" shows its label in
                // color_FE0000.
                setTextColor(ContextCompat.getColor(this@FinancingProgressDetailActivity,
                    if(arrayOf("0", "2", "4").contains(bean.status)) R.color.color_0D9B67 else R.color.color_FE0000))
            }
        }
    }

    override fun showViewStatus(state: Int) {
        mMultiStateView?.viewState = state
        // There is no refresh layout to stop here. Retry calls loadDetail, which checks the id
        // again before loading.
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.apply {
            findViewById<TextView>(R.id.btnRetry).onClick {
                loadDetail()
            }
        }
    }

    /**
     * Maps a status code to its display label. A null or unlisted code gives an empty string,
     * which leaves tvStatus blank.
     */
    private fun statusText(status: String?): String = when(status) {
        "5" -> "融资失败"
        "4" -> "融资成功"
        "0" -> "提交成功"
        "1" -> "提交失败"
        "2" -> "预约成功"
        "3" -> "预约失败"
        else -> ""
    }

    companion object {
        /**
         * applyId may be null, in which case the detail screen opens but loads nothing.
         */
        fun start(mActivity: Activity, applyId: String?) {
            val intent = Intent()
            intent.setClass(mActivity, FinancingProgressDetailActivity::class.java)
            intent.putExtra("APPLY_ID", applyId)
            mActivity.startActivity(intent)
        }
    }
}
