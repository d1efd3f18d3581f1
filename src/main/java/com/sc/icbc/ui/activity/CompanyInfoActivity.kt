/*
 * Collects a company's account-opening details on one screen and hands a filled SubmitApplyParam
 * to the next screen. start puts the guide flag, an optional parameter object and the selected
 * company into the intent, and onCreate reads them back. The fields are prefilled from that
 * company or from the signed-in user. The radio group writes the account attribute straight into
 * the shared parameter, and the roles dialog shows or hides the financial-officer group. On
 * "next", validateInput runs first; only if it passes does buildSubmitParam copy the field text
 * in, and the guide flag picks the target screen.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.param.SubmitApplyParam
import com.sc.icbc.dialog.CompanyRolesDialog
import com.sc.icbc.utils.IDCardUtil
import com.sc.icbc.utils.PatternsUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.utils.ViewUtil
import com.sc.icbc.widgets.LimitInputTextWatcher
import unnamed.OnRolesTypeListener
import unnamed.setVisible

class CompanyInfoActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Shared state: onCheckedChanged and buildSubmitParam write it and validateInput reads it. It
     * is assigned as the last step of onCreate.
     */
    private lateinit var submitApplyParam: SubmitApplyParam
    /**
     * Null when the intent carries no company; initView then takes the legal representative's name
     * and ID from the user info instead.
     */
    private var selectedCompany: ChooseCompanyBean.X? = null

    // 是否经过开户指南
    private var fromGuide = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_info)
        this.initActivityTitle()
        this.setActivityTitle(this.getString(R.string.account_sign_title))
        AppManager.getInstance().addActivity(this)
        // 选中的企业信息
        this.selectedCompany =
            UncheckedUtil.cast(this.intent.getSerializableExtra(ChooseCompanyBean::class.java.simpleName))
        // Must run after selectedCompany is read, because initView prefills the fields from it.
        this.initView()
        this.initListener()
        this.fromGuide = this.intent.getBooleanExtra(BANK_ACCOUNT_FROM_GUIDE, false)
        // In guide mode the object given to start is reused, so fields set before this screen are
        // kept; otherwise the object starts empty.
        this.submitApplyParam =
            if (this.fromGuide) UncheckedUtil.cast(this.intent.getSerializableExtra(SubmitApplyParam::class.java.simpleName))
            else SubmitApplyParam()
    }

    /**
     * 构建请求参数
     */
    private fun buildSubmitParam(): SubmitApplyParam {

        // etpsid and busLicense both come from the same social-code field, and accpername and
        // accname both come from the company name.
        this.submitApplyParam.etpsid = ViewUtil.getViewText(findViewById(R.id.etCompanySocietyCode))
        this.submitApplyParam.currtype = "1"
        this.submitApplyParam.busLicense = ViewUtil.getViewText(findViewById(R.id.etCompanySocietyCode))
        this.submitApplyParam.corpFlag = "1"
        this.submitApplyParam.accpername = ViewUtil.getViewText(findViewById(R.id.etCompanyName))
        this.submitApplyParam.accname = ViewUtil.getViewText(findViewById(R.id.etCompanyName))

        this.submitApplyParam.corpName = ViewUtil.getViewText(findViewById(R.id.etCompanyLegalName))
        this.submitApplyParam.corpNo = ViewUtil.getViewText(findViewById(R.id.etCompanyLegalIDNo))
        // The financial-officer fields are written only while the group is shown. When it is
        // hidden, they are cleared in the reused parameter.
        if (findViewById<Group>(R.id.mGroup).visibility == View.VISIBLE) {
            // The ID type is fixed to "000" whenever the group is visible.
            this.submitApplyParam.finaExecName = ViewUtil.getViewText(findViewById(R.id.etCompanyFinalcialName))
            this.submitApplyParam.finaExecTypeno = ViewUtil.getViewText(findViewById(R.id.etCompanyFinalcialIdcardNo))
            this.submitApplyParam.finaExectType = "000"
        } else {
            this.submitApplyParam.finaExecName = null
            this.submitApplyParam.finaExecTypeno = null
            this.submitApplyParam.finaExectType = null
        }

        return this.submitApplyParam
    }

    /**
     * 校验输入
     */
    private fun validateInput(): Boolean {

        // accatrbt is set only by onCheckedChanged or carried in the reused parameter, so it stays
        // empty until a radio button is chosen.
        if (TextUtils.isEmpty(this.submitApplyParam.accatrbt)) {
            ToastUtil.showToastShort(this, this.getString(R.string.hint_select_bank_account_type))
            return false
        }

        // 统一社会信用代码
        if (ViewUtil.contentIsEmpty(findViewById(R.id.etCompanySocietyCode))
            || ViewUtil.contentLength(findViewById(R.id.etCompanySocietyCode)) < CommonConstant.COMPANY_SOCIETY_CODE_LENGTH
        ) {
            // Rejects an empty code or one shorter than COMPANY_SOCIETY_CODE_LENGTH; longer input
            // passes this check.
            ToastUtil.showToastShort(this, this.getString(R.string.hint_empty_company_social_id))
            return false
        }
        // 法定代表人
        if (ViewUtil.contentIsEmpty(findViewById(R.id.etCompanyLegalName)) ||
            PatternsUtil.checkInput(ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyLegalName)))
            ||
            PatternsUtil.compileEmoji(ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyLegalName)))
        ) {
            // The name fails if it is empty, if PatternsUtil.checkInput returns true, or if
            // compileEmoji finds a match; any one of these rejects it.
            ToastUtil.showToastShort(this, this.getString(R.string.hint_empty_company_legal_name))
            return false
        }
        // 法定代表人证件号码
        if (ViewUtil.contentIsEmpty(findViewById(R.id.etCompanyLegalIDNo))
            || !IDCardUtil.isIdcard(ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyLegalIDNo)))
        ) {
            ToastUtil.showToastShort(this, this.getString(R.string.hint_empty_company_legal_id))
            // Checks stop at the first failure, so the user sees only one toast per tap.
            return false
        }
        // 经办人
        if (ViewUtil.getViewText(findViewById<TextView>(R.id.tvSelectRepresent)) == "其他") {
            // Runs only when the label reads "其他". The dialog uses the same text to show the
            // officer group, so this check and the visibility test in buildSubmitParam agree.
            if (ViewUtil.contentIsEmpty(findViewById(R.id.etCompanyFinalcialName)) ||
                PatternsUtil.checkInput(ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyFinalcialName)))
                ||
                PatternsUtil.compileEmoji(ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyFinalcialName)))
            ) {
                ToastUtil.showToastShort(this, this.getString(R.string.hint_empty_finalcial_name))
                return false
            }
            // 经办证件号码
            if (ViewUtil.contentIsEmpty(findViewById(R.id.etCompanyFinalcialIdcardNo))) {
                // An empty ID and a badly formed ID get different messages.
                ToastUtil.showToastShort(this, this.getString(R.string.hint_empty_finalcial_id))
                return false
            } else if (!IDCardUtil.isIdcard(ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyFinalcialIdcardNo)))) {
                ToastUtil.showToastShort(
                    this,
                    this.getString(R.string.hint_input_error_finalcial_id)
                )
                return false
            }
        }

        // Reached only when every check above has passed.
        return true
    }

    /**
     * 选择经办人
     */
    private fun showRolesDialog() {

        val dialog = CompanyRolesDialog(this)
        // Sets the group visibility and the label together, which keeps validateInput and
        // buildSubmitParam in step.
        dialog.onRolesTypeListener = OnRolesTypeListener { curType ->
            findViewById<Group>(R.id.mGroup).setVisible(curType == "其他")
            findViewById<TextView>(R.id.tvSelectRepresent).text = curType
        }
        dialog.show()
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {

        // The button and the label both route to onClick below; the radio group routes to
        // onCheckedChanged.
        this.findViewById<Button>(R.id.btnNextStep).setOnClickListener(this@CompanyInfoActivity)
        this.findViewById<RadioGroup>(R.id.rgBankAccount).setOnCheckedChangeListener(this@CompanyInfoActivity)
        this.findViewById<TextView>(R.id.tvSelectRepresent).setOnClickListener(this@CompanyInfoActivity)
        this.findViewById<EditText>(R.id.etCompanyLegalName)
            .addTextChangedListener(LimitInputTextWatcher(this.findViewById(R.id.etCompanyLegalName)))
        this.findViewById<EditText>(R.id.etCompanyFinalcialName)
            .addTextChangedListener(LimitInputTextWatcher(this.findViewById(R.id.etCompanyFinalcialName)))
    }

    /**
     * 初始化界面
     */
    private fun initView() {

        // Safe calls give null at any missing link, and the fallbacks below can then leave the
        // fields empty.
        val personVO = UserUtil.fetchUserInfo()?.data?.base?.deptPerson_Info
        val realVO = UserUtil.fetchUserInfo()?.data?.real

        this.findViewById<EditText>(R.id.etCompanySocietyCode).setText(this.selectedCompany?.uniscid)
        this.findViewById<EditText>(R.id.etCompanyName).setText(this.selectedCompany?.entname)

        // Prefers the company's lerepName. Otherwise the choice follows judgeLegalUser: with no
        // company and a legal user, it takes personVO.realName, else realVO.realName. corpNo
        // follows the same order.
        val corpName =
            if (this.selectedCompany?.lerepName != null) this.selectedCompany?.lerepName else
                if (UserUtil.judgeLegalUser()) personVO?.realName else realVO?.realName

        val corpNo =
            if (this.selectedCompany?.legalCerNo != null) this.selectedCompany?.legalCerNo else
                if (UserUtil.judgeLegalUser()) personVO?.idNumber else realVO?.idNumber

        this.findViewById<EditText>(R.id.etCompanyLegalName).setText(corpName)
        this.findViewById<EditText>(R.id.etCompanyLegalIDNo).setText(corpNo)
    }

    /**
     * Any other id leaves accatrbt unchanged: rbMainAccount gives "1" and rbNotMainAccount gives
     * "2".
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbNotMainAccount -> {
                this.submitApplyParam.accatrbt = "2"
            }
            R.id.rbMainAccount -> {
                this.submitApplyParam.accatrbt = "1"
            }
        }
    }

    override fun onClick(view: View?) {
        // The base handler runs first for every view before the id is matched.
        super.onClick(view)
        when (view?.id) {
            // When validation fails, only the toast is shown. The parameter is built solely on the
            // success path, right before the chosen screen starts.
            R.id.btnNextStep -> if (this.validateInput()) {
                // 根据是否经过开户指南进入开户选择站点或者跳转下一步提供补充信息
                if (this.fromGuide) SupplyInfoActivity.start(
                    this@CompanyInfoActivity,
                    this.buildSubmitParam()
                ) else BankOutletsMapActivity.start(
                    this@CompanyInfoActivity,
                    CommonConstant.FROM_BANK_ACCOUNT,
                    this.buildSubmitParam()
                )
            }
            R.id.tvSelectRepresent -> this.showRolesDialog()
        }
    }

    companion object {

        /**
         * The other two extras are keyed by class simple names, and onCreate reads them back with
         * the same keys.
         */
        private const val BANK_ACCOUNT_FROM_GUIDE = "BANK_ACCOUNT_FROM_GUIDE"

        /**
         * submitParam may be null; onCreate reads it only when fromGuide is true.
         */
        fun start(
            activity: Activity,
            selectedCompany: ChooseCompanyBean.X?,
            fromGuide: Boolean,
            submitParam: SubmitApplyParam?
        ) {
            val intent = Intent(activity, CompanyInfoActivity::class.java)
            intent.putExtra(BANK_ACCOUNT_FROM_GUIDE, fromGuide)
            intent.putExtra(SubmitApplyParam::class.java.simpleName, submitParam)
            intent.putExtra(ChooseCompanyBean::class.java.simpleName, selectedCompany)
            activity.startActivity(intent)
        }
    }
}
