/*
 * Shows the outcome of an online financing application. start() passes a FinancingApplyBean as an
 * intent extra keyed by the class's simple name. onCreate reads that bean back and lists the
 * entries of its list field. A return button closes the screen.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.data.bean.FinancingApplyBean
import com.sc.icbc.ui.adapter.FinancingResultAdapter
import com.sc.icbc.utils.UncheckedUtil
import kotlinx.android.synthetic.main.activity_financing_result.*

class FinancingResultActivity: BaseActivity() {

    // Set once in onCreate, before initRecyclerView reads it.
    private var applyBean: FinancingApplyBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financing_result)
        initActivityTitle()
        setActivityTitle(getString(R.string.online_apply))

        // Uses the same simple-name key that start() writes. This must happen before
        // initRecyclerView, which builds the rows from this bean.
        applyBean = UncheckedUtil.cast(intent.getSerializableExtra(FinancingApplyBean::class.java.simpleName))
        initRecyclerView()

        btnReturn.setOnClickListener {
            // Finishing returns to whatever screen started this one.
            finish()
        }
    }

    private fun initRecyclerView() {
        rvBank.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvBank.setHasFixedSize(true)

        // A null bean or a null list becomes an empty mutable list, so the adapter always gets a
        // list. toMutableList also gives it a separate copy.
        val adapter = FinancingResultAdapter(R.layout.item_financing_result, applyBean?.list.orEmpty().toMutableList())
        rvBank.adapter = adapter
    }

    companion object {
        fun start(mActivity: Activity, applyBean: FinancingApplyBean) {
            val intent = Intent()
            intent.setClass(mActivity, FinancingResultActivity::class.java)
            // The bean goes in under the key that onCreate later reads with getSerializableExtra.
            intent.putExtra(FinancingApplyBean::class.java.simpleName, applyBean)
            mActivity.startActivity(intent)
        }
    }
}
