/*
 * Shows the fields of a business license read by OCR in editable text fields, lets the user
 * correct them, and checks them against a company record fetched through the presenter. start()
 * passes the OCR bean as a serializable extra. onCreate reads it back and fills the fields. The
 * commit button requires all nine fields to be non-empty, then asks the presenter to search by
 * credit code and name. The record comes back through showCompanyInfo, the LicenseVerificationView
 * callback, which compares it field by field and passes the result list to
 * LicenseVerificationResultActivity. onCreate sends a page-enter tracking event and onDestroy
 * sends the matching page-exit event.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.BusinessLicenseData
import com.sc.icbc.data.bean.CompanyInfoBean
import com.sc.icbc.data.bean.OcrLicenseBean
import com.sc.icbc.data.param.CompanySearchParam
import com.sc.icbc.utils.DateUtil
import com.sc.icbc.utils.DigitalUtil
import com.sc.icbc.utils.MoneyUtil
import com.sc.icbc.utils.StringUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.ViewUtil
import unnamed.LicenseVerificationPresenter
import unnamed.LicenseVerificationView
import unnamed.TrackReporter

/**
 * @description: 营业执照核验
 **/

class LicenseVerificationActivity : BaseMvpActivity<LicenseVerificationPresenter>(),
    LicenseVerificationView {

    /**
     * Holds the OCR bean read from the intent extra. It stays null if the cast yields null, and
     * then every field in initView receives null.
     */
    private var ocrLicense: OcrLicenseBean? = null

    override fun createPresenter(): LicenseVerificationPresenter {
        return LicenseVerificationPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license_verification)
        initActivityTitle()
        val title = getString(R.string.license_verification)
        setActivityTitle(title)
        // The key must match the one start() writes, which is the simple class name of
        // OcrLicenseBean.
        ocrLicense =
            UncheckedUtil.cast(intent.getSerializableExtra(OcrLicenseBean::class.java.simpleName))

        // initView must run after ocrLicense is assigned, or every field would be filled from
        // null.
        initView()

        findViewById<Button>(R.id.btnCommit).setOnClickListener {
            // The search runs only when checkInputs passes. It uses the text now in the fields, so
            // the user's edits to the OCR values are what get queried, not the bean.
            if (checkInputs())
                presenter?.searchCompany(
                    CompanySearchParam(
                        no = ViewUtil.getViewText(findViewById<EditText>(R.id.etSocietyCode)),
                        name = ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyName))
                    )
                )
        }
        // Sends the page-enter event for the OCR license page. onDestroy sends the exit event with
        // the same page and event-type constants.
        val trackReporter: TrackReporter = TrackReporter.getInstance(this)
        trackReporter.track(
            TrackConstant.BURIED_OCR_LICENSE,
            TrackConstant.BURIED_EVENT_TYPE_PAGE,
            TrackConstant.BURIED_ACTION_TYPE_IN
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        val trackReporter: TrackReporter = TrackReporter.getInstance(this)
        trackReporter.track(
            TrackConstant.BURIED_OCR_LICENSE,
            TrackConstant.BURIED_EVENT_TYPE_PAGE,
            TrackConstant.BURIED_ACTION_TYPE_OUT
        )
    }

    /**
     * Copies each OCR value into its EditText. Nothing else reads the bean afterwards, so later
     * checks and comparisons see only what the user leaves in the fields.
     */
    private fun initView() {
        findViewById<EditText>(R.id.etCompanyName).setText(ocrLicense?.name)
        findViewById<EditText>(R.id.etSocietyCode).setText(ocrLicense?.registration_number)
        findViewById<EditText>(R.id.etType).setText(ocrLicense?.type)
        findViewById<EditText>(R.id.etLegalName).setText(ocrLicense?.legal_representative)
        findViewById<EditText>(R.id.etBusinessScope).setText(ocrLicense?.business_scope)
        findViewById<EditText>(R.id.etRegisterCapital).setText(ocrLicense?.registered_capital)
        findViewById<EditText>(R.id.etAddress).setText(ocrLicense?.address)
        findViewById<EditText>(R.id.etCreateTime).setText(ocrLicense?.found_date)
        findViewById<EditText>(R.id.etOperationTerm).setText(ocrLicense?.business_term)
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one. It shows a toast naming
     * that field and returns false. It returns true only when all nine fields have content.
     */
    private fun checkInputs(): Boolean {
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etCompanyName))) {
            ToastUtil.showToastShort(this, "请输入企业名称")
            return false
        }
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etSocietyCode))) {
            ToastUtil.showToastShort(this, "请输入统一社会信用代码")
            return false
        }
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etType))) {
            ToastUtil.showToastShort(this, "请输入类型")
            return false
        }

        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etLegalName))) {
            ToastUtil.showToastShort(this, "请输入法定代表人")
            return false
        }
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etBusinessScope))) {
            ToastUtil.showToastShort(this, "请输入经营范围")
            return false
        }

        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etRegisterCapital))) {
            ToastUtil.showToastShort(this, "请输入注册资本")
            return false
        }
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etCreateTime))) {
            ToastUtil.showToastShort(this, "请输入成立日期")
            return false
        }
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etOperationTerm))) {
            ToastUtil.showToastShort(this, "请输入营业期限")
            return false
        }
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etAddress))) {
            ToastUtil.showToastShort(this, "请输入住所")
            return false
        }
        return true
    }

    /**
     * Reads the current text of all nine fields, then builds one BusinessLicenseData per compared
     * item. Each item holds a label, the registry value to display, and whether the entered value
     * matches it. Items are appended in a fixed order, and the result screen lists them in that
     * order.
     */
    @SuppressLint("SimpleDateFormat")
    override fun showCompanyInfo(companyInfo: CompanyInfoBean.ResultBody) {

        val businessLicenses = ArrayList<BusinessLicenseData>()
        val etpsName = ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyName))
        val uniScid = ViewUtil.getViewText(findViewById<EditText>(R.id.etSocietyCode))
        val etpsType = ViewUtil.getViewText(findViewById<EditText>(R.id.etType))
        val legal = ViewUtil.getViewText(findViewById<EditText>(R.id.etLegalName))
        val trdScope = ViewUtil.getViewText(findViewById<EditText>(R.id.etBusinessScope))
        val fund = ViewUtil.getViewText(findViewById<EditText>(R.id.etRegisterCapital))
        val address = ViewUtil.getViewText(findViewById<EditText>(R.id.etAddress))
        val companyTime = ViewUtil.getViewText(findViewById<EditText>(R.id.etCreateTime))
        val companyScaleTime = ViewUtil.getViewText(findViewById<EditText>(R.id.etOperationTerm))
        // Name, type, scope and address pass both sides through StringUtil.convertKuoHao before
        // comparing. The credit code below is compared as an exact string.
        businessLicenses.add(
            BusinessLicenseData(
                getString(R.string.enterprise_name),
                companyInfo.etpsName,
                StringUtil.convertKuoHao(etpsName) == StringUtil.convertKuoHao(companyInfo.etpsName)
            )
        )

        businessLicenses.add(
            BusinessLicenseData(
                getString(R.string.social_unified_code),
                companyInfo.uniScid,
                uniScid == companyInfo.uniScid
            )
        )

        businessLicenses.add(
            BusinessLicenseData(
                getString(R.string.enterprise_type),
                companyInfo.etpsType,
                StringUtil.convertKuoHao(etpsType) == StringUtil.convertKuoHao(companyInfo.etpsType)
            )
        )

        // Adds one legal-person row for each member whose legalSign is "1". No such member, or a
        // null set, adds no row, and several members add several rows. Each row compares the
        // member's name exactly with the entered name.
        companyInfo.etpsMemberSet?.forEach {
            if (it?.legalSign == "1") {
                businessLicenses.add(
                    BusinessLicenseData(
                        getString(R.string.lbl_legal_person),
                        it?.name,
                        legal == it?.name
                    )
                )
            }
        }
        businessLicenses.add(
            BusinessLicenseData(
                getString(R.string.album_validate_business_scope),
                companyInfo.trdScope,
                StringUtil.convertKuoHao(trdScope) == StringUtil.convertKuoHao(companyInfo.trdScope)
            )
        )

        // cny is null when cptlTotal is null, because the let block is skipped. Otherwise "人民币"
        // and "整" are stripped before deleteKuoHao and CNYtoN. For example, "人民币100万元整" becomes
        // "100万元" before deleteKuoHao.
        val cny = companyInfo.cptlTotal?.let {
            MoneyUtil.CNYtoN(
                StringUtil.deleteKuoHao(
                    fund.replace("人民币", "").replace("整", "")
                ).orEmpty()
            )
        }
        // The registry capital is shown with a 万元 suffix. For the match it is multiplied by 10000,
        // formatted by save2Point and compared as text with cny. For example, a cptlTotal of 50
        // gives 500000.0 to save2Point.
        businessLicenses.add(
            BusinessLicenseData(
                getString(R.string.lbl_register_capital),
                "${companyInfo.cptlTotal}" + "万元",
                DigitalUtil.save2Point((companyInfo.cptlTotal?.toDouble() ?: 0.0) * 10000) == "$cny"
            )
        )
        // Both dates are parsed with DateUtil.strToDate before comparing, so the raw texts are not
        // compared directly.
        val compareCompanyTime =
            if (DateUtil.strToDate(companyTime) == DateUtil.strToDate(companyInfo.establishDate)) {
                true
            } else {
                false
            }

        businessLicenses.add(
            BusinessLicenseData(
                getString(R.string.lbl_create_time),
                companyInfo.establishDate,
                compareCompanyTime
            )
        )
        var isSameCompanyScaleTime = false
        // An unparsable registry start date falls back to its raw text. A missing or unparsable
        // registry end date becomes "长期", the same value an entered end of "长期" or "永久" maps to
        // below.
        val strtDate = DateUtil.strToDate(companyInfo.tradeStartDate) ?: companyInfo.tradeStartDate
        val endDate = DateUtil.strToDate(companyInfo.tradeEndDate) ?: "长期"
        // 无结束日期时展示的文字，输入为“永久”时沿用“永久”
        var defaultEndDate = "长期"
        // The entered term is expected as a start and an end joined by "至". For example,
        // "2010-01-01至长期" splits into two parts, its end maps to "长期", and it matches when the
        // parsed starts are equal and the registry has no end date. Empty input, or input without
        // "至", leaves the match false.
        if (!TextUtils.isEmpty(companyScaleTime)) {
            val companyScaleTimes = companyScaleTime.split("至")
            val strtCompanyScaleTime = DateUtil.strToDate(companyScaleTimes[0])
            if (companyScaleTimes.size > 1) {
                val endCompanyScaleTime =
                    when (companyScaleTimes[1]) {
                        "长期", "永久" -> "长期"
                        else -> {
                            DateUtil.strToDate(companyScaleTimes[1])
                        }
                    }
                // Affects only the displayed end text, not the match result.
                if (companyScaleTimes[1] == "永久") {
                    defaultEndDate = companyScaleTimes[1]
                }
                isSameCompanyScaleTime =
                    strtDate == strtCompanyScaleTime && endDate == endCompanyScaleTime
            }
        }
        // The displayed term uses the registry's raw start and end dates. Without a registry end
        // date it shows "长期", or "永久" when the user typed that.
        businessLicenses.add(
            BusinessLicenseData(
                getString(R.string.lbl_operation_term),
                "${companyInfo.tradeStartDate}至${companyInfo.tradeEndDate ?: defaultEndDate}",
                isSameCompanyScaleTime
            )
        )
        businessLicenses.add(
            BusinessLicenseData(
                getString(R.string.album_validate_address),
                companyInfo.address,
                StringUtil.convertKuoHao(address) == StringUtil.convertKuoHao(companyInfo.address)
            )
        )
        // Opens the result screen without finishing this one, so pressing back returns to the
        // edited form.
        LicenseVerificationResultActivity.start(this, businessLicenses)
    }

    companion object {
        /**
         * Writes the bean under its simple class name, the key onCreate reads it back with.
         */
        fun start(activity: Activity, ocrLicenseBean: OcrLicenseBean) {
            val intent = Intent(activity, LicenseVerificationActivity::class.java)
            intent.putExtra(OcrLicenseBean::class.java.simpleName, ocrLicenseBean)
            activity.startActivity(intent)
        }
    }
}
