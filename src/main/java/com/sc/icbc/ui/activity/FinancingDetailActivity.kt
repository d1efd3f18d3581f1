/*
 * Shows the details of one financing product and, when the caller allows it, a button that starts
 * an online application for it. start passes the bank id, product id and name. onCreate asks the
 * presenter for details by product id, and the reply comes back through showFinancingDetail, which
 * fills the amount, rate and period fields and colours three descriptive lines. The title shown is
 * the product name from the intent, not a value from the loaded details.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.data.bean.FinancingDetailBean
import kotlinx.android.synthetic.main.activity_financing_detail.*
import unnamed.FinancingDetailPresenter
import unnamed.FinancingDetailView
import unnamed.setVisibleIf

class FinancingDetailActivity : BaseMvpActivity<FinancingDetailPresenter>(), FinancingDetailView {
    lateinit var bankId: String
    lateinit var productName: String
    lateinit var productId: String
    override fun createPresenter(): FinancingDetailPresenter {
        return FinancingDetailPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financing_detail)
        initActivityTitle()
        setActivityTitle(getString(R.string.finance_product))
        AppManager.getInstance().addActivity(this)
        // Each of these three extras must be present: a missing one makes the !! throw
        // NullPointerException before any view is filled.
        productId = intent.getStringExtra("FINANCING_PRODUCT_ID")!!
        bankId = intent.getStringExtra("FINANCING_BANK_ID")!!
        productName = intent.getStringExtra("FINANCING_PRODUCT_NAME")!!
        presenter?.loadFinancingDetail(productId)
        // The button is hidden unless the caller enabled online apply; its click listener is
        // attached either way.
        tvSure.setVisibleIf(intent.getBooleanExtra(EXTRA_ENABLE_ONLINE_APPLY, false))
        tvSure.setOnClickListener { view -> onApplyClick(view) }
    }

    private fun onApplyClick(@Suppress("UNUSED_PARAMETER") view: View) {
        OnlineApplyActivity.start(this, false, bankId, productId)
    }

    override fun showFinancingDetail(financingDetailBean: FinancingDetailBean) {
        tvFinancingTitle.text = productName
        tvAmount.text = financingDetailBean.amountInfo
        // A null rate stays null. A rate of one character or less shows the "not quoted" text. A
        // longer rate that contains "%" loses its last character, so "4.35%" becomes "4.35". Any
        // other rate is shown unchanged, such as "4.5".
        val rateInfo: String? = if (financingDetailBean.rateInfo != null) {
            if (financingDetailBean.rateInfo.length > 1) {
                if (financingDetailBean.rateInfo.contains("%")) {
                    financingDetailBean.rateInfo.substring(0, financingDetailBean.rateInfo.length - 1)
                } else {
                    financingDetailBean.rateInfo
                }
            } else {
                getString(R.string.not_quote)
            }
        } else {
            financingDetailBean.rateInfo
        }
        tvRote.text = rateInfo
        tvTime.text = financingDetailBean.periodInfo
        setDescriptionText(financingDetailBean)
    }

    private fun setDescriptionText(detailBean: FinancingDetailBean) {
        val map: MutableMap<TextView, String> = mutableMapOf(
                tvDesc to "产品介绍：" + detailBean.introduce,
                tvTelephone to "咨询电话：" + detailBean.tel,
                tvTarget to "适用对象：" + detailBean.suitable
        )
        for ((key, value) in map.entries) {
            val spannableString = SpannableString(value)
            // Each label is four characters followed by a full-width colon. Since span ends are
            // exclusive, 0..4 colours the four label characters blue and 5..length colours the
            // value black, while the colon at index 4 keeps the default colour. With an empty
            // value, the second span is empty.
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_blue)), 0, 4,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_black)), 5,
                    spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            key.text = spannableString
        }
    }

    companion object {
        private const val EXTRA_ENABLE_ONLINE_APPLY = "ENABLE_ONLINE_APPLY"

        fun start(context: Activity, enableOnlineApply: Boolean, bankId: String, productId: String, productName: String) {
            val intent = Intent()
            intent.setClass(context, FinancingDetailActivity::class.java)
            intent.putExtra(EXTRA_ENABLE_ONLINE_APPLY, enableOnlineApply)
            intent.putExtra("FINANCING_BANK_ID", bankId)
            intent.putExtra("FINANCING_PRODUCT_ID", productId)
            intent.putExtra("FINANCING_PRODUCT_NAME", productName)
            context.startActivity(intent)
        }
    }
}
