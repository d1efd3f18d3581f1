/*
 * Shows the progress of a tax agreement signing, taking a serialized TaxProcessBean from the
 * launching Intent. onCreate reads the bean and switches the MultiStateView to empty or content.
 * When a bean is present, it then builds a vertical list of label/value rows, with a status header
 * above and an identity-and-signature footer below. The header and footer both read processBean,
 * so initView must run before setupRecyclerView. Without a bean the list is never built and the
 * empty state stays.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.data.bean.CommonBean
import com.sc.icbc.data.bean.TaxProcessBean
import com.sc.icbc.ui.adapter.TaxProgressAdapter
import com.sc.icbc.utils.UncheckedUtil

import kotlinx.android.synthetic.main.activity_tax_process.*

import unnamed.visibleOrGone

class TaxProgressActivity : BaseActivity() {
    /**
     * Null when the Intent carried no bean under the class's simple name; the guard in
     * setupRecyclerView keeps every later step from running in that case.
     */
    private var processBean: TaxProcessBean? = null
    private var adapter: TaxProgressAdapter? = null
    /**
     * Kept as a field so updateHeaderStatus can look up its child views once createHeaderView has
     * inflated it.
     */
    private var headerView: View? = null
    private var footerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_process)
        initActivityTitle()
        setActivityTitle(getString(R.string.company_tax_sign))
        initView()
        setupRecyclerView()
    }

    private fun initView() {
        // The extra key is the bean class's simple name, the same key launcher.start writes.
        processBean = UncheckedUtil.cast(intent.getSerializableExtra(TaxProcessBean::class.java.simpleName))
        mMultiStateView.setViewState(
            if (processBean == null) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
        )
    }

    private fun setupRecyclerView() {
        // This guard is what makes the !! in buildInfoList hold, since that method is only reached
        // from here.
        if (processBean == null) {
            return
        }
        mRecycleView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecycleView?.setHasFixedSize(true)
        // Header and footer are added before the adapter is attached, so the first layout already
        // shows them around the rows.
        adapter = TaxProgressAdapter(R.layout.rv_item_protocol2, buildInfoList()).apply {
            addHeaderView(createHeaderView())
            addFooterView(createFooterView())
        }
        mRecycleView?.adapter = adapter
    }

    private fun createHeaderView(): View? {
        headerView = View.inflate(this, R.layout.layout_header_status, null)
        // Must come after the inflate above: updateHeaderStatus reads headerView and would find no
        // views while it is still null.
        updateHeaderStatus()
        return headerView
    }

    private fun createFooterView(): View? {
        footerView = View.inflate(this, R.layout.layout_footer_signature, null).apply {
            // Identity "1" picks the first label; any other value, null included, gets the second.
            findViewById<TextView>(R.id.tvCurrentIdentity)?.text = when (processBean?.indentity) {
                "1" -> "法人"
                else -> "代办人"
            }
            val image = findViewById<ImageView>(R.id.ivSignature)
            // The agreement field holds the signature image as Base64 text; it is decoded to bytes
            // and then to a bitmap for the footer.
            val decode = Base64.decode(processBean?.agreement, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            image?.setImageBitmap(bitmap)
        }
        return footerView
    }

    /**
     * Rows come out in a fixed order: nine always, plus two date rows for status "3" or "6". For
     * example, status "6" yields eleven rows and status "4" yields nine.
     */
    private fun buildInfoList(): MutableList<CommonBean> = mutableListOf<CommonBean>().apply {
        processBean!!.run {
            add(CommonBean("协议书号", protocolNo))
            add(CommonBean("征收机关代码", taxOrgCode))
            add(CommonBean("机关单位名称", taxOrgName))
            add(CommonBean("纳税人名称", taxPayName))
            add(CommonBean("纳税人编码", taxPayCode))
            add(CommonBean("缴款单位名称", handOrgName))
            add(CommonBean("付款账号", payAcct))
            add(CommonBean("付款行行号", payBankNo))
            add(CommonBean("签订日期", applyTime))
            if (processBean?.status in arrayOf("3", "6")) {
                add(CommonBean("生效日期", takeDate))
                add(CommonBean("失效日期", failureDate))
            }
        }
    }

    private fun updateHeaderStatus() {
        val ivStatus = headerView?.findViewById<ImageView>(R.id.ivStatus)
        val tvStatus = headerView?.findViewById<TextView>(R.id.tvStatusText)
        val tvReason = headerView?.findViewById<TextView>(R.id.tvFailureReason)
        // The agreement link row is only made visible for statuses "3" and "6"; other branches
        // leave it as the layout inflated it.
        val llAgreement = headerView?.findViewById<LinearLayout>(R.id.llAgreementFile)
        val tvAgreement = headerView?.findViewById<TextView>(R.id.tvAgreementFile)
        // Unknown status codes leave the header untouched
        when (processBean?.status ?: return) {
            in arrayOf("1", "2", "0") -> {
                ivStatus?.setImageResource(R.mipmap.img_processing)
                tvStatus?.text = getString(R.string.tax_status_text_processing)
            }
            in arrayOf("3", "6") -> {
                ivStatus?.setImageResource(R.mipmap.img_success)
                tvStatus?.text = getString(R.string.tax_status_text_success)
                llAgreement?.visibleOrGone(true)
                // Opens TaxAgreementActivity with false and null, so nothing from this bean is
                // handed on.
                tvAgreement?.setOnClickListener {
                    TaxAgreementActivity.start(this, false, null)
                }
            }
            in arrayOf("4", "5", "7") -> {
                ivStatus?.setImageResource(R.mipmap.img_failure)
                tvStatus?.text = getString(R.string.tax_status_text_failure)
                // The reason line is shown only when failReason is non-null and is gone otherwise.
                tvReason?.visibleOrGone(processBean?.failReason != null)
                tvReason?.text = processBean?.failReason
            }
        }
    }

    /**
     * Callers go through start so the bean lands under the same key initView reads.
     */
    companion object launcher {
        fun start(activity: Activity, bean: TaxProcessBean?) {
            activity.startActivity(
                Intent(activity, TaxProgressActivity::class.java).apply {
                    putExtra(TaxProcessBean::class.java.simpleName, bean)
                }
            )
        }
    }
}
