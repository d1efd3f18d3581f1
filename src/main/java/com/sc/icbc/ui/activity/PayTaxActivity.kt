/*
 * Collects the data for a tax payment signing request and passes it to TaxAgreementActivity. The
 * company name and credit code come from the stored user info. The tax organ is chosen on
 * TaxOrganQueryActivity and arrives as a MessageEvent. The expiry date comes from a date picker.
 * commitParam is created by whichever comes first, onMessageEvent or the next-step click, and
 * gathers fields from both. validateInput must pass before the remaining fields are copied and the
 * next screen opens.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.data.bean.TaxOrganBean
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.data.param.TaxSignCommitParam
import com.sc.icbc.utils.DateUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.utils.ViewUtil

import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_pay_tax.*

import unnamed.IntentUtil
import unnamed.MessageEvent
import unnamed.setVisible

class PayTaxActivity : BaseActivity() {

    /**
     * Created on first use in both onMessageEvent and the next-step branch, so either order works.
     * The organ fields are set by the event, and the rest on submit.
     */
    private var commitParam: TaxSignCommitParam? = null
    /**
     * Holds the picker's formatted text; every "-" is removed before it goes into commitParam.
     */
    private var failureDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_tax)
        initActivityTitle()
        setActivityTitle(getString(R.string.company_sign_input))
        initListener()
        initView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.tvOrganCode -> {
                IntentUtil.start(this, TaxOrganQueryActivity::class.java)
            }
            R.id.tvSelectTime -> {
                // Shows the picker set up in initView, attached to this TextView.
                getTimePickerView()?.show(v as TextView)
            }
            R.id.btnNextStep -> {
                if (validateInput()) {
                    if (commitParam == null) {
                        commitParam = TaxSignCommitParam()
                    }
                    commitParam?.taxPayName = ViewUtil.getViewText(tvCompanyName)
                    // taxPayCode and creditCode both take the social credit code text.
                    commitParam?.taxPayCode = ViewUtil.getViewText(tvSocietyCode)
                    commitParam?.creditCode = ViewUtil.getViewText(tvSocietyCode)
                    commitParam?.handOrgName = ViewUtil.getViewText(etPayCompany)
                    commitParam?.payAcct = ViewUtil.getViewText(etPayAccount)
                    // validateInput requires tvSelectTime to be non-empty, and only the picker
                    // callback fills it, setting failureDate at the same time.
                    commitParam?.failureDate = failureDate?.replace("-", "")
                    TaxAgreementActivity.start(this, true, commitParam)
                }
            }
        }
    }

    private fun initListener() {
        tvOrganCode.setOnClickListener(this)
        tvSelectTime.setOnClickListener(this)
        btnNextStep.setOnClickListener(this)
    }

    private fun initView() {
        val userInfoBean: UserInfoBean? = UserUtil.fetchUserInfo()
        // If the user info or its nested fields are missing, both fields stay empty and
        // validateInput blocks the next step.
        userInfoBean?.data?.base?.let {
            tvCompanyName.text = it.deptName
            tvSocietyCode.text = it.socialCreditCode
        }

        val startDate = Calendar.getInstance(Locale.getDefault())
        // The earliest selectable date is tomorrow; a lenient Calendar rolls day 31 plus one into
        // the first day of the next month.
        startDate.set(startDate[Calendar.YEAR], startDate[Calendar.MONTH], startDate[Calendar.DATE] + 1)
        val endDate = Calendar.getInstance(Locale.getDefault())
        // Calendar months are zero-based, so 1 here selects the second month.
        endDate.set(2100, 1, 1)
        // startDate is also the initial selection; the callback writes the formatted date to both
        // failureDate and the label.
        setTimePickerView(startDate, endDate, startDate, true) { date: Date, _: View ->
            failureDate = DateUtil.DAY_FORMATTER.format(date)
            tvSelectTime.text = failureDate
        }
    }

    private fun validateInput(): Boolean {
        // The checks run in screen order and stop at the first empty field with a toast; true only
        // when all seven fields have content.
        if (ViewUtil.contentIsEmpty(tvOrganCode)) {
            ToastUtil.showToastShort(this, "请选择征收机关代码")
            return false
        }
        if (ViewUtil.contentIsEmpty(tvOrganName)) {
            ToastUtil.showToastShort(this, "请选择机关单位名称")
            return false
        }
        if (ViewUtil.contentIsEmpty(tvCompanyName)) {
            ToastUtil.showToastShort(this, "纳税人名称不能为空")
            return false
        }
        if (ViewUtil.contentIsEmpty(tvSocietyCode)) {
            ToastUtil.showToastShort(this, "纳税人编码不能为空")
            return false
        }
        if (ViewUtil.contentIsEmpty(etPayCompany)) {
            ToastUtil.showToastShort(this, "请输入缴款单位名称")
            return false
        }
        if (ViewUtil.contentIsEmpty(etPayAccount)) {
            ToastUtil.showToastShort(this, "请输入付款账号")
            return false
        }
        if (ViewUtil.contentIsEmpty(tvSelectTime)) {
            ToastUtil.showToastShort(this, "请选择失效日期")
            return false
        }
        return true
    }

    override fun onMessageEvent(event: MessageEvent) {
        // Only this key is handled; other events are ignored.
        if (event.key == "KEY_FETCH_TEX_ORGAN_KEY") {
            val taxOrganBean = UncheckedUtil.cast<TaxOrganBean>(event.data)
            // The group is shown even if the cast result is null, in which case no fields are
            // filled.
            findViewById<Group>(R.id.mGroup).setVisible(true)
            taxOrganBean?.let {
                if (commitParam == null) {
                    commitParam = TaxSignCommitParam()
                }
                commitParam?.taxOrgCode = it.orgCode
                commitParam?.taxOrgName = it.taxOrgName
                tvOrganCode.text = it.orgCode
                tvOrganName.text = it.taxOrgName
            }
        }
    }
}
