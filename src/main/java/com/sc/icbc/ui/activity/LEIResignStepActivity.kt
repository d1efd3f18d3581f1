/*
 * Collects the registration details for an LEI application on one form and submits them through
 * CompanyInfoPresenter. On creation it reads an LEIApplyParam from the launching intent, fills in
 * the organisation name, credit code and legal representative from the stored user info, and asks
 * the presenter for company data. It also loads a province/city list from the bundled
 * provinceData.json asset. Picker callbacks registered in initListener write choices back into
 * fields here: area codes, the organisation type index and the legal form code. Tapping next
 * checks the inputs in order, copies the form into the intent's param object and submits it, and
 * presenter errors open the result screen.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import com.google.gson.Gson
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.bean.CompanyInfoBean
import com.sc.icbc.data.bean.LegalTypeBean
import com.sc.icbc.data.bean.ProvinceJsonBean
import com.sc.icbc.data.param.CompanySearchParam
import com.sc.icbc.data.param.LEIApplyParam
import com.sc.icbc.utils.CommonUtil
import com.sc.icbc.utils.DateUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.utils.ValidateUtil
import com.sc.icbc.utils.ViewUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_lei_resign.*
import unnamed.CompanyInfoPresenter
import unnamed.CompanyInfoView
import unnamed.setVisible

class LEIResignStepActivity : BaseMvpActivity<CompanyInfoPresenter>(), CompanyInfoView,
    RadioGroup.OnCheckedChangeListener {

    /**
     * Parsed province list, empty until initView loads the asset; the area picker's first index
     * points into it.
     */
    var provinces: List<ProvinceJsonBean> = ArrayList<ProvinceJsonBean>()//所有省
    /**
     * City names for each province, appended only for provinces that have at least one city.
     */
    var cityNames = mutableListOf<List<String>>()
    /**
     * The four area codes are set only by the area picker callback when a city name matches, stay
     * null until then, and are copied unchanged into the param.
     */
    private var registerProvinceCode: String? = null
    private var registerCityCode: String? = null
    private var workProvinceCode: String? = null
    private var workCityCode: String? = null
    /**
     * Cached legal forms; while this is null or empty, tapping the law form field queries the
     * presenter instead of opening the picker.
     */
    var legalTypes: List<LegalTypeBean>? = null
    /**
     * True when the chosen legal form text is 其他; it decides whether etLawForm is shown, required
     * and sent.
     */
    private var otherLawFormSelected = false
    /**
     * The param taken from the intent; it is filled in place and submitted, so while it is null
     * the next button submits nothing.
     */
    private var applyParam: LEIApplyParam? = null

    /**
     * Position chosen in the organisation type picker, used for both the entity type names and
     * codes; it stays 0 if the picker is never used.
     */
    private var orgTypeIndex = 0
    private var legalFormCode: String? = null

    /**
     * Only the establishment date is used: it is parsed with YYZZ_DATE_FORMAT and shown again with
     * DAY_FORMATTER, and a missing date leaves the field unchanged.
     */
    override fun showCompanyInfo(companyInfo: CompanyInfoBean.ResultBody) {
        if (TextUtils.isEmpty(companyInfo.establishDate)) {
            return
        }

        val instance = SimpleDateFormat(DateUtil.YYZZ_DATE_FORMAT, Locale.getDefault())
        val date = instance.parse(companyInfo.establishDate!!)
        tvCreateTime.text = DateUtil.DAY_FORMATTER.format(date)
    }

    /**
     * The financial institution code input is visible only while the yes button is checked.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbCheck, R.id.rbUnCheck -> {
                etFinalcialOrgCode?.setVisible(rbCheck.isChecked)
            }
        }
    }

    /**
     * Errors from the presenter open LEICommitResultActivity with the message and the param's
     * legal name, if there is a param.
     */
    override fun showError(message: String?) {
        LEICommitResultActivity.start(this, message, applyParam?.legalName);
    }

    /**
     * Reached after queryLegalTypes: caches the list and opens the picker on tvLawForm at once, so
     * the first tap on that field finishes here.
     */
    override fun showLegalTypes(types: List<LegalTypeBean>) {
        legalTypes = types
        val optionPickerView = getOptionPickerView()
        if (optionPickerView != null) {
            optionPickerView.setPicker(legalTypes)
            optionPickerView.show(tvLawForm)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btnNextStep -> {
                // Validation stops at the first bad field and shows its toast.
                if (!validateInput()) {
                    return
                }
                val leiApply = applyParam ?: return

                leiApply.legalName = ViewUtil.getViewText(tvOrganName)
                leiApply.creditCode = ViewUtil.getViewText(tvSocietyCode)
                // Takes the code at the same position the user picked from the entity type names.
                leiApply.entityLegalCategory = presenter?.entityTypeCodes?.get(orgTypeIndex)
                leiApply.corporation = ViewUtil.getViewText(tvLegalName)
                leiApply.email = ViewUtil.getViewText(etOrgEmail)
                leiApply.usePurp = ViewUtil.getViewText(etLEIUse)

                leiApply.registerCityCode = registerCityCode
                leiApply.registerProvinceCode = registerProvinceCode
                leiApply.registerAddress = ViewUtil.getViewText(etResignAddress)
                leiApply.registerPostCode = ViewUtil.getViewText(etOrgUCode)

                leiApply.workCityCode = workCityCode
                leiApply.workProvinceCode = workProvinceCode
                leiApply.workAddress = ViewUtil.getViewText(etWorkAddress)
                leiApply.workPostCode = ViewUtil.getViewText(etWorkUCode)

                leiApply.legalFormCode = legalFormCode
                leiApply.entityCreationDate = ViewUtil.getViewText(tvCreateTime)
                // The other legal form text is passed only when 其他 was selected.
                leiApply.otherLegalFormName =
                    ViewUtil.getViewTextOrNull(otherLawFormSelected, etLawForm)

                // isBms is sent as the string "1" or "0".
                leiApply.isBms = if (rbCheck.isChecked) "1" else "0"
                leiApply.bmsCode = ViewUtil.getViewTextOrNull(rbCheck.isChecked, etFinalcialOrgCode)

                leiApply.contactName = ViewUtil.getViewText(etName)
                leiApply.contactDepartment = ViewUtil.getViewText(etBranch)
                leiApply.contactMail = ViewUtil.getViewText(etEmail)
                leiApply.contactTel = ViewUtil.getViewText(etPhone)

                // The headquarters LEI code is tied to the displayed type text 分支机构, the same test
                // validateInput uses.
                leiApply.headLeiCode =
                    ViewUtil.getViewTextOrNull(ViewUtil.getViewText(tvOrgType) == "分支机构", etLEICode)
                // Submits the same object that was just filled.
                presenter?.submitLeiApply(applyParam!!);
            }
            R.id.tvOrgType -> {
                getOptionPickerView()?.apply {
                    setPicker(presenter?.entityTypeNames);
                    show(tvOrgType);
                }
            }
            // Both area fields share one picker; the tapped view is passed to show so the callback
            // in initListener knows which field and which code pair to set.
            R.id.tvResignArea, R.id.tvWorkArea -> {
                getAreaPickerView()?.apply {
                    setPicker(provinces, cityNames)
                    show(if (v?.id == R.id.tvResignArea) tvResignArea else tvWorkArea)
                }
            }

            // The first tap with no cached types only starts the query; showLegalTypes then opens
            // the picker.
            R.id.tvLawForm -> {
                if (legalTypes.isNullOrEmpty()) {
                    presenter?.queryLegalTypes()
                    return
                }
                getOptionPickerView()?.apply {
                    setPicker(legalTypes)
                    show(tvLawForm)
                }
            }
            R.id.tvCreateTime -> {
                getTimePickerView()?.apply {
                    show(tvCreateTime)
                }
            }
            else -> {}
        }
    }

    override fun createPresenter(): CompanyInfoPresenter {
        return CompanyInfoPresenter(this, this)
    }

    /**
     * The layout must be set before initView and initListener use the synthetic view references.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lei_resign)
        initActivityTitle()
        initView()
        initListener()
    }

    /**
     * Sets up the form from the intent param, the date picker range, the user info and the
     * province asset.
     */
    fun initView() {
        // Reads the Serializable extra under the class's simple name, the same key start uses.
        val any = UncheckedUtil.cast<LEIApplyParam>(intent?.getSerializableExtra(LEIApplyParam::class.java.simpleName))
        applyParam = any

        val activityTitle = getString(R.string.lei_resign)
        setActivityTitle(activityTitle)

        val startDate = Calendar.getInstance(Locale.getDefault())
        // Kotlin's indexed assignment calls Calendar.set(year, month, day), and months start at
        // zero, so the picker's lower bound is 1 February 1900.
        startDate[1900, 1] = 1

        val endDate = Calendar.getInstance(Locale.getDefault())
        // Today is both the upper bound and the date selected at first.
        setTimePickerView(startDate, endDate, endDate) { date, _ ->
            tvCreateTime.text = DateUtil.DAY_FORMATTER.format(date)
        }

        // 获取登录信息
        val base = UserUtil.fetchUserInfo()?.data?.base
        // Without stored user info the identity fields stay blank and no company lookup is made;
        // validation then rejects the empty name.
        if (base != null) {
            tvOrganName.text = base.deptName
            tvSocietyCode.text = base.socialCreditCode
            tvLegalName.text = base.deptPerson

            // 更新工商信息
            presenter?.searchCompany(
                CompanySearchParam(
                    base.socialCreditCode, base.deptName
                )
            )
        }

        val json = CommonUtil.getJson(
            "provinceData.json", this
        )

        // ProvinceListToken keeps the generic list type for Gson at runtime.
        val allProvinceBean: List<ProvinceJsonBean> = Gson().fromJson(json, ProvinceListToken().type)
        // An empty list leaves provinces and cityNames empty, and the area picker then produces
        // empty text.
        if (allProvinceBean.isEmpty()) {
            return
        }

        provinces = allProvinceBean

        /**
         * 添加城市数据
         */
        for (i in allProvinceBean.indices) {                     //遍历省份
            var cityList = ArrayList<String>()  //该省的城市列表（第二级）
            // Provinces with no cities add no entry to cityNames.
            if (allProvinceBean[i].citys?.isNotEmpty() == true) {
                for (c in 0 until allProvinceBean[i].citys?.size!!) {
                    // A city with no name adds an empty string, so positions still line up with
                    // citys.
                    val cityName = allProvinceBean[i].citys?.get(c)?.name ?: ""
                    cityList.add(cityName)
                }
                cityNames.add(cityList)
            }
        }
    }

    fun initListener() {
        tvOrgType.setOnClickListener(this)
        tvResignArea.setOnClickListener(this)
        tvWorkArea.setOnClickListener(this)
        tvLawForm.setOnClickListener(this)
        btnNextStep.setOnClickListener(this)
        rgFinancialOrg.setOnCheckedChangeListener(this)
        tvCreateTime.setOnClickListener(this)
        // options1 is the province position and option2 the city position in that province's list.
        setAreaPickerView { options1, option2, options3, v ->
            when (v?.id) {
                R.id.tvResignArea, R.id.tvWorkArea -> {
                    val provinceName = if (provinces.isNotEmpty()) provinces[options1].pickerViewText else ""
                    val cityName = if (cityNames.size > 0 && cityNames[options1].isNotEmpty()) cityNames[options1][option2] else ""
                    if (provinces.isNotEmpty()) {
                        // The codes come from the city whose name matches the picked name, with
                        // parentsCode used as the province code; if no city matches, the earlier
                        // codes stay.
                        provinces[options1].citys?.forEach {
                            if (it.name == cityName) {
                                if (v?.id == R.id.tvResignArea) {
                                    registerCityCode = it.code
                                    registerProvinceCode = it.parentsCode
                                } else {
                                    workCityCode = it.code
                                    workProvinceCode = it.parentsCode
                                }
                            }
                        }
                    }
                    // The shown text is the province name followed directly by the city name, so
                    // "A" and "B" give "AB".
                    val text = provinceName + cityName
                    when (v?.id) {
                        R.id.tvResignArea -> tvResignArea.text = text
                        R.id.tvWorkArea -> tvWorkArea.text = text
                    }
                }
            }
        }
        // Handles both the organisation type picker and the legal form picker, told apart by the
        // anchor view.
        setOptionsPickerView({ options1, option2, options3, v ->
            when (v?.id) {
                R.id.tvOrgType -> {
                    orgTypeIndex = options1
                    tvOrgType.text = presenter?.entityTypeNames?.get(options1)
                    // The headquarters LEI input shows only for the entry at position 1.
                    etLEICode.setVisible(options1 == 1)
                }
                R.id.tvLawForm -> {
                    val legalType = legalTypes?.get(options1)
                    val value = legalType?.pickerViewText
                    otherLawFormSelected = (value == "其他")
                    // leiKey of the picked legal type is what gets submitted, not the shown text.
                    legalFormCode = legalTypes?.get(options1)?.leiKey
                    tvLawForm.text = value
                    etLawForm.setVisible(otherLawFormSelected)
                }
            }
        })
    }

    /**
     * Checks fields in a fixed order and returns false at the first failure after a toast. The
     * head LEI code, other legal form and financial code are required only when their condition is
     * set.
     */
    fun validateInput(): Boolean {
        if (ViewUtil.contentIsEmpty(tvOrganName)) {
            ToastUtil.showToastShort(this, "机构名称不能为空")
            return false
        }

        // The name must contain at least one Chinese character, not just be non-empty.
        if (!ValidateUtil.isContainChinese(ViewUtil.getViewText(tvOrganName))) {
            ToastUtil.showToastShort(this, "机构名称必须包含中文")
            return false
        }

        if (ViewUtil.contentIsEmpty(tvSocietyCode)) {
            ToastUtil.showToastShort(this, "统一社会信用代码不能为空")
            return false
        }

        if (ViewUtil.contentIsEmpty(tvOrgType)) {
            ToastUtil.showToastShort(this, "请选择机构类别")
            return false
        }

        if (ViewUtil.getViewText(tvOrgType) == "分支机构") {
            if (ViewUtil.contentIsEmpty(etLEICode)) {
                ToastUtil.showToastShort(this, "请输入总部LEI编码")
                return false
            }
        }

        if (ViewUtil.contentIsEmpty(tvLegalName)) {
            ToastUtil.showToastShort(this, "法定代表人不能为空")
            return false
        }

        if (ViewUtil.contentIsEmpty(etName)) {
            ToastUtil.showToastShort(this, "请输入联系人姓名")
            return false
        }

        if (ViewUtil.contentIsEmpty(etEmail)) {
            ToastUtil.showToastShort(this, "请输入联系人电子邮箱")
            return false
        }

        if (ViewUtil.contentIsEmpty(etPhone)) {
            ToastUtil.showToastShort(this, "请输入联系人电话/手机")
            return false
        }

        if (ViewUtil.contentIsEmpty(etOrgEmail)) {
            ToastUtil.showToastShort(this, "请输入机构邮箱")
            return false
        }

        if (ViewUtil.contentIsEmpty(tvResignArea)) {
            ToastUtil.showToastShort(this, "请选择注册地区")
            return false
        }

        if (ViewUtil.contentIsEmpty(etResignAddress)) {
            ToastUtil.showToastShort(this, "请输入注册详细地址")
            return false
        }

        if (!ValidateUtil.isContainChinese(ViewUtil.getViewText(etResignAddress))) {
            ToastUtil.showToastShort(this, "注册地址必须包含中文")
            return false
        }

        if (ViewUtil.contentIsEmpty(tvCreateTime)) {
            ToastUtil.showToastShort(this, "请选择机构成立日期")
            return false
        }

        if (ViewUtil.contentIsEmpty(etOrgUCode)) {
            ToastUtil.showToastShort(this, "请输入注册地址邮编")
            return false
        }

        // Only the length is checked: 123456 passes and 12345 fails.
        if (ViewUtil.getViewText(etOrgUCode).length < 6) {
            ToastUtil.showToastShort(this, "请输入正确的注册地区邮编")
            return false
        }

        if (ViewUtil.contentIsEmpty(tvWorkArea)) {
            ToastUtil.showToastShort(this, "请选择办公地区")
            return false
        }

        if (ViewUtil.contentIsEmpty(etWorkAddress)) {
            ToastUtil.showToastShort(this, "请输入办公详细地址")
            return false
        }

        if (!ValidateUtil.isContainChinese(ViewUtil.getViewText(etWorkAddress))) {
            ToastUtil.showToastShort(this, "办公地址必须包含中文")
            return false
        }

        if (ViewUtil.contentIsEmpty(etWorkUCode)) {
            ToastUtil.showToastShort(this, "请输入办公地址邮编")
            return false
        }

        if (ViewUtil.getViewText(etWorkUCode).length < 6) {
            ToastUtil.showToastShort(this, "请输入正确的办公地区邮编")
            return false
        }

        if (ViewUtil.contentIsEmpty(tvLawForm)) {
            ToastUtil.showToastShort(this, "请选择法律形式")
            return false
        }

        if (otherLawFormSelected) {
            if (ViewUtil.contentIsEmpty(etLawForm)) {
                ToastUtil.showToastShort(this, "请输入其他法律形式")
                return false
            }
        }

        // Neither radio button is checked until the user picks one, so a choice is required.
        if (!rbCheck.isChecked && !rbUnCheck.isChecked) {
            ToastUtil.showToastShort(this, "请选择是否为金融机构")
            return false
        }

        if (rbCheck.isChecked) {
            if (ViewUtil.contentIsEmpty(etFinalcialOrgCode)) {
                ToastUtil.showToastShort(this, "请输入金融机构编码")
                return false
            }
        }

        if (ViewUtil.contentIsEmpty(etLEIUse)) {
            ToastUtil.showToastShort(this, "请输入申请用途")
            return false
        }

        return true
    }

    companion object {
        /**
         * Starts the form with the param stored under the key initView reads; a null param is
         * passed on unchanged.
         */
        fun start(activity: Activity, param: LEIApplyParam?) {
            val intent = Intent(activity, LEIResignStepActivity::class.java)
            intent.putExtra(LEIApplyParam::class.java.simpleName, param)
            activity.startActivity(intent)
        }
    }
}
