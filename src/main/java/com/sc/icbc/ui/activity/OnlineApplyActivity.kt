/*
 * Collects a financing application (company, address, amount, use, term, guarantee and contact),
 * checks it, and then sends it on. In the single-bank flow the presenter submits the form. In the
 * multi-bank flow the form is passed to a bank-selection screen. The company is picked on another
 * screen and comes back as a message event under the key "KEY_CHOOSE_COMPANY". The term comes from
 * an option picker, and the guarantee comes from a dialog. onCreate registers the activity with
 * AppManager, so a successful submit can close it together with the other registered screens.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.bean.FinancingApplyBean
import com.sc.icbc.data.bean.GuaranteeMethodBean
import com.sc.icbc.data.param.FinancingApplyParam
import com.sc.icbc.dialog.GuaranteeMethodDialog
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.ValidateUtil
import com.sc.icbc.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_online_apply.*
import unnamed.FinancingApplyView
import unnamed.MessageEvent
import unnamed.OnlineApplyPresenter
import unnamed.TrackReporter

class OnlineApplyActivity : BaseMvpActivity<OnlineApplyPresenter>(), FinancingApplyView {
    /**
     * Set only by onMessageEvent. Its id and name go into the submitted form.
     */
    private var selectedCompany: ChooseCompanyBean.X? = null
    /**
     * Read from the intent. It decides the commit button's label and whether commit submits the
     * form or forwards it.
     */
    private var isMultipleBank = false
    /**
     * The picker reports an index, and initView maps that index straight into this list, so the
     * order must match what setPicker shows.
     */
    var termOptions = arrayListOf("1年及以下", "1年-3年", "3年及以上")
    /**
     * The same list object is given to every GuaranteeMethodDialog this screen opens.
     */
    private var guaranteeMethods: ArrayList<GuaranteeMethodBean> = arrayListOf(
                    GuaranteeMethodBean("信用", false),
                    GuaranteeMethodBean("抵押", false),
                    GuaranteeMethodBean("质押", false),
                    GuaranteeMethodBean("保证", false))
    /**
     * Both ids come from intent extras and may be null. They are copied into the form unchanged.
     */
    private var bankId: String? = null
    private var productId: String? = null
    lateinit var term: String

    /**
     * Checks run in screen order. The first failure shows its toast and returns false, so the user
     * sees one message at a time. etIndustry is never checked and may be sent empty.
     */
    private fun validateInput(): Boolean {
        with(ViewUtil) {
            if (contentIsEmpty(tvCompanyName)) {
                ToastUtil.showToastShort(this@OnlineApplyActivity, "请选择企业")
                return false
            }
            if (contentIsEmpty(etAddress)) {
                ToastUtil.showToastShort(this@OnlineApplyActivity, "请输入联系地址")
                return false
            }
            // Text that is not a number turns into Double.MAX_VALUE and is rejected. For example,
            // "2500" passes, while "3000.5" and "abc" fail.
            if (contentIsEmpty(etAmount) || (getViewText(etAmount)?.toDoubleOrNull() ?: Double.MAX_VALUE) > 3000) {
                ToastUtil.showToastShort(this@OnlineApplyActivity, "请输入金额，不得超过3000万")
                return false
            }
            if (contentIsEmpty(etUse)) {
                ToastUtil.showToastShort(this@OnlineApplyActivity, "请输入用途")
                return false
            }
            if (contentIsEmpty(tvTerm)) {
                ToastUtil.showToastShort(this@OnlineApplyActivity, "请选择期限")
                return false
            }
            if (contentIsEmpty(tvGuarantee)) {
                ToastUtil.showToastShort(this@OnlineApplyActivity, "请选择担保方式，可多选")
                return false
            }
            // These two checks return false without a toast of their own here.
            with(ValidateUtil) {
                if (!validateIdentityName(this@OnlineApplyActivity, getViewText(etContact))) {
                    return false
                }
                if (!validateMobile(this@OnlineApplyActivity, getViewText(etPhone))) {
                    return false
                }
            }
        }
        return true
    }

    override fun createPresenter(): OnlineApplyPresenter =
            OnlineApplyPresenter(this, this)

    private fun showGuaranteeDialog() {
        GuaranteeMethodDialog(this, guaranteeMethods).run {
            onGuaranteeMethodListener = object : GuaranteeMethodDialog.OnGuaranteeMethodListener {
                // name is the text the dialog reports for the chosen methods. Commit sends it as
                // the guarantee value.
                override fun onMethodListener(name: String) {
                    // The screen's field: inside run, a bare tvGuarantee would be looked up in the dialog.
                    this@OnlineApplyActivity.tvGuarantee.text = name
                    if (isShowing) {
                        dismiss()
                    }
                }
            }
            show()
        }
    }

    /**
     * The result screen is started first, and then AppManager finishes every activity it holds,
     * including this one.
     */
    override fun showFinancingApply(applyBean: FinancingApplyBean) {
        FinancingResultActivity.start(this, applyBean)
        AppManager.getInstance().finishAllActivity()
    }

    private fun initListener() {
        tvCompanyName.setOnClickListener(this)
        tvTerm.setOnClickListener(this)
        tvGuarantee.setOnClickListener(this)
        tvArgument.setOnClickListener(this)
        btnCommit.setOnClickListener(this)
    }


    private fun initView() {
        // The label matches what commit will do: "next" leads to bank selection and "commit"
        // submits directly.
        btnCommit.text = resources.getString(if (isMultipleBank) R.string.next else R.string.commit)
        // the picker reports the view it was shown for
        setOptionsPickerView({ options1, options2, options3, v ->
            when (v?.id) {
                R.id.tvTerm -> {
                    // options1 is an index into termOptions. The term field is set only here,
                    // while commit reads the text shown in tvTerm instead.
                    term = termOptions[options1]
                    tvTerm.text = term
                }
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvCompanyName -> {
                // The key must match the one onMessageEvent checks, or the chosen company is never
                // applied.
                MyCompanyActivity.start(this, "KEY_CHOOSE_COMPANY")
            }
            R.id.tvTerm -> {
                getOptionPickerView()?.run {
                    setPicker(termOptions.toList())
                    // tvTerm is passed as the view for this picker, and initView's callback checks
                    // that same view's id.
                    show(tvTerm)
                }
            }
            R.id.tvGuarantee -> {
                showGuaranteeDialog()
            }
            R.id.tvArgument -> {
            }
            R.id.btnCommit -> {
                // Nothing is read, tracked or sent until every check passes.
                if (!validateInput()) return
                val companyId = selectedCompany?.etpsid
                val companyName = selectedCompany?.entname
                val address = ViewUtil.getViewText(etAddress)
                val industry = ViewUtil.getViewText(etIndustry)
                val amount = ViewUtil.getViewText(etAmount)
                val term = ViewUtil.getViewText(tvTerm)
                val use = ViewUtil.getViewText(etUse)
                val guarantee = ViewUtil.getViewText(tvGuarantee)
                val contract = ViewUtil.getViewText(etContact)
                val phone = ViewUtil.getViewText(etPhone)
                // Milliseconds since the epoch, taken when commit is tapped.
                val submitTime = System.currentTimeMillis()
                val param = FinancingApplyParam(companyId, companyName, address, industry, bankId,
                        productId, amount, term, use, guarantee, contract, phone, submitTime)

                // The commit event is recorded before the branch, so both the direct submit and
                // the multi-bank path are counted.
                TrackReporter.getInstance(this).track(
                        TrackConstant.BURIED_BANK_FINANCING_COMMIT,
                        TrackConstant.BURIED_EVENT_TYPE_POINT, null)
                if (isMultipleBank) {
                    // In the multi-bank flow nothing is submitted here. The built form goes to
                    // FinancingBanksActivity.
                    FinancingBanksActivity.start(this, true, true, param)
                } else {
                    presenter?.submit(param)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_apply)
        initActivityTitle()
        setActivityTitle(resources.getString(R.string.online_apply))
        AppManager.getInstance().addActivity(this)
        isMultipleBank = intent.getBooleanExtra("IS_MULTIPLE_BANK", false)
        bankId = intent.getStringExtra("FINANCING_BANK_ID")
        productId = intent.getStringExtra("FINANCING_PRODUCT_ID")
        initView()
        initListener()
    }

    override fun onMessageEvent(event: MessageEvent) {
        if ("KEY_CHOOSE_COMPANY" == event.key) {
            // The message data is cast without a type check, and the company field shows the name
            // it carries.
            selectedCompany = UncheckedUtil.cast(event.data)
            tvCompanyName.text = selectedCompany?.entname
        }
    }

    companion object {
        /**
         * The extra keys written here are the ones onCreate reads back.
         */
        fun start(mActivity: Activity, isMultipleBank: Boolean, bankId: String?, productId: String?) {
            val intent = Intent()
            intent.setClass(mActivity, OnlineApplyActivity::class.java)
            intent.putExtra("IS_MULTIPLE_BANK", isMultipleBank)
            intent.putExtra("FINANCING_BANK_ID", bankId)
            intent.putExtra("FINANCING_PRODUCT_ID", productId)
            mActivity.startActivity(intent)
        }
    }

}
