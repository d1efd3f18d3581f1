/*
 * Lists one bank's financing products and opens FinancingDetailActivity for a tapped product,
 * passing on the bank id and the enableOnlineApply flag this screen was started with. The products
 * list is created once and given to the adapter; showProducts refills it when the presenter
 * answers loadProducts. showState switches the multi-state view and wires the error view's retry
 * button to reload. Entry to and exit from the page are each reported to TrackReporter under the
 * bank id, in onCreate and onDestroy.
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
import com.sc.icbc.data.bean.FinancingProductBean
import com.sc.icbc.ui.adapter.FinancingProductAdapter
import kotlinx.android.synthetic.main.activity_financing_product.*
import unnamed.FinancingProductPresenter
import unnamed.FinancingProductView
import unnamed.TrackReporter
import unnamed.setRetryListener
import unnamed.showLoading

class FinancingProductActivity : BaseMvpActivity<FinancingProductPresenter>(), FinancingProductView {
    lateinit var bankId: String
    private var enableOnlineApply = false
    private var productAdapter: FinancingProductAdapter? = null
    /**
     * The adapter holds this same instance, so showProducts changes its contents rather than
     * assigning a new list.
     */
    private var products: MutableList<FinancingProductBean.X> = ArrayList()

    private fun onProductClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val productId = products[position].id
        val productName = products[position].name
        // TextUtils.isEmpty treats both null and "" as empty, so products without an id or name do
        // nothing; that check makes the !! below safe to reach.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productName)) {
            FinancingDetailActivity
                    .start(this, enableOnlineApply, bankId, productId!!, productName!!)
        }
    }

    override fun showProducts(list: List<FinancingProductBean.X>) {
        products.clear()
        for (i in list.indices) {
            products.add(list[i])
        }
        productAdapter?.setNewData(products)
    }

    override fun createPresenter(): FinancingProductPresenter {
        return FinancingProductPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financing_product)
        initActivityTitle()
        setActivityTitle(getString(R.string.finance_product))
        AppManager.getInstance().addActivity(this)
        enableOnlineApply = intent.getBooleanExtra(EXTRA_ENABLE_ONLINE_APPLY, false)
        // A missing bank id throws here, before the tracking call or the load.
        bankId = intent.getStringExtra("FINANCING_BANK_ID")!!
        TrackReporter.getInstance(this)
                .track(TrackConstant.BURIED_FINANCING_BANK + bankId, TrackConstant.BURIED_EVENT_TYPE_PAGE,
                        TrackConstant.BURIED_ACTION_TYPE_IN)
        // Calling loadProducts before the adapter exists works either way: if showProducts runs
        // first, productAdapter is still null, but products is already filled when
        // initRecyclerView wraps it.
        loadProducts()
        initRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the entry event in onCreate, using the same bank-based key with the exit
        // action type.
        TrackReporter.getInstance(this)
                .track(TrackConstant.BURIED_FINANCING_BANK + bankId, TrackConstant.BURIED_EVENT_TYPE_PAGE,
                        TrackConstant.BURIED_ACTION_TYPE_OUT)
    }

    private fun initRecyclerView() {
        rvFinancingProduct.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvFinancingProduct.setHasFixedSize(true)
        productAdapter = FinancingProductAdapter(R.layout.item_financing_product, products)
        rvFinancingProduct.adapter = productAdapter
        productAdapter?.setOnItemClickListener { adapter, view, position ->
            onProductClick(adapter, view, position)
        }
    }

    private fun loadProducts() {
        mMultiStateView?.showLoading()
        presenter?.loadProducts(bankId)
    }

    override fun showState(state: Int, bankId: String) {
        mMultiStateView.viewState = state
        val view = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (view != null) {
            // Retry reloads using the bankId field, not the bankId argument of this method.
            view.findViewById<TextView>(R.id.tvRetry).setRetryListener { loadProducts() }
        }
    }

    companion object {
        private const val EXTRA_ENABLE_ONLINE_APPLY = "ENABLE_ONLINE_APPLY"

        fun start(mActivity: Activity, enableOnlineApply: Boolean, bankId: String) {
            val intent = Intent()
            intent.setClass(mActivity, FinancingProductActivity::class.java)
            intent.putExtra(EXTRA_ENABLE_ONLINE_APPLY, enableOnlineApply)
            intent.putExtra("FINANCING_BANK_ID", bankId)
            mActivity.startActivity(intent)
        }
    }
}
