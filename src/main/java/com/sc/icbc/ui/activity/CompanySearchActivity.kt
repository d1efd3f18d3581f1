/*
 * Lets the user look up a company by unified social credit code and name, typed by hand or filled
 * in from a scanned QR code. The confirm button validates both fields and hands them to the
 * presenter, which answers through showCompanyInfo or showCompanyError. When started with
 * fromCompanySearch, a found company opens a detail screen. Otherwise it is shown inline and kept
 * in selectedCompany, which the choose and jump actions pass to CompanyInfoActivity along with
 * fromBankGuide and applyParam. The title-bar scan icon asks the presenter for camera permission,
 * and showEmpty starts the scanner whose result comes back in onActivityResult.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.bean.CompanyInfoBean
import com.sc.icbc.data.param.CompanySearchParam
import com.sc.icbc.data.param.SubmitApplyParam
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.ViewUtil

import unnamed.CompanySearchView
import unnamed.CompanySearchPresenter
import unnamed.setVisible

//MVP：输入企业信息-查询企业。
class CompanySearchActivity : BaseMvpActivity<CompanySearchPresenter>(), CompanySearchView {
    /**
     * Last company found in inline mode. It is null until a search succeeds, is reset to null on a
     * search error, and is passed as is, possibly null, to CompanyInfoActivity.
     */
    private var selectedCompany: ChooseCompanyBean.X? = null
    /**
     * Only filled in onCreate when fromBankGuide is true, so it stays null for every other entry
     * point.
     */
    private var applyParam: SubmitApplyParam? = null
    private var fromBankGuide: Boolean = false
    /**
     * Chooses between opening a detail screen and showing the result inline, and also picks the
     * screen title.
     */
    private var fromCompanySearch: Boolean = false
    companion object CompanySearchLauncher{
        fun start(
            activity: Activity, fromBankGuide: Boolean, fromCompanySearch: Boolean,
            applyParam: SubmitApplyParam?
        ) {
            // These extra keys must match the ones onCreate reads. The apply parameter is keyed by
            // its class's simple name, the same key that getSerializableExtra uses.
            val intent = Intent(activity, CompanySearchActivity::class.java).apply {
                putExtra("BANK_ACCOUNT_FROM_GUIDE", fromBankGuide)
                putExtra("FROM_COMPANY_SEARCH", fromCompanySearch)
                putExtra(SubmitApplyParam::class.java.simpleName, applyParam)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Copies the bean's address, name, legal representative, ID and credit code into the shape
     * CompanyInfoActivity takes. Call it only after the legal-representative fields have been
     * filled from the member list.
     */
    private fun toChooseCompany(body: CompanyInfoBean.ResultBody): ChooseCompanyBean.X =
        ChooseCompanyBean.X(dom = body.address, entname = body.etpsName, lerepName = body.lerepName,
            legalCerNo = body.legalCerNo, uniscid = body.uniScid)

    /**
     * Checks the credit code first, so at most one toast is shown. An empty code or one shorter
     * than COMPANY_SOCIETY_CODE_LENGTH fails, but a longer code is not rejected here. The name
     * only has to be non-empty.
     */
    private fun validateInput(): Boolean {
        //企业统一信用代码，位数不足18位
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etCompanySocietyCode)) || ViewUtil.contentLength(
                findViewById<EditText>(R.id.etCompanySocietyCode)
            ) < CommonConstant.COMPANY_SOCIETY_CODE_LENGTH
        ) {
            ToastUtil.showToastShort(this, getString(R.string.pls_input_socrity_code))
            return false
        }
        //企业名称输入为空
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etCompanyName))) {
            ToastUtil.showToastShort(this, getString(R.string.pls_input_company_name))
            return false
        }
        return true
    }

    override fun createPresenter(): CompanySearchPresenter {
        return CompanySearchPresenter(this, this)
    }

    /**
     * Starts a scan limited to QR codes; the result is delivered to onActivityResult under
     * REQUEST_CODE_SCAN_ONE.
     */
    override fun showEmpty() {
        // 设置扫码参数
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE)
            .create()
        ScanUtil.startScan(this, CommonConstant.REQUEST_CODE_SCAN_ONE, options)
    }

    /**
     * All three views route to this activity's onClick, where layoutChooseCompany and tvJump share
     * one branch.
     */
    private fun initListener() {
        findViewById<Button>(R.id.btnSure).setOnClickListener(this)
        findViewById<View>(R.id.layoutChooseCompany).setOnClickListener(this)
        findViewById<TextView>(R.id.tvJump).setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun showCompanyInfo(companyInfo: CompanyInfoBean.ResultBody) {
        // In search mode the presenter converts the result, and the detail screen opens only if
        // that conversion returns non-null. Nothing on this screen changes.
        if (fromCompanySearch) {
            mPresenter?.let {
                val detail = it.toCompanyDetail(companyInfo)
                if (detail != null) {
                    CompanyDetailActivity.open(this, null, true, detail)
                }
            }
        } else {
            // Inline mode shows the result group and hides the other group.
            setVisible(findViewById<Group>(R.id.mGroup1), true)
            setVisible(findViewById<Group>(R.id.mGroup2), false)
            findViewById<TextView>(R.id.tv_company_name).text = companyInfo.etpsName
            findViewById<TextView>(R.id.tv_company_tyshxydm).text = companyInfo.uniScid
            findViewById<TextView>(R.id.tv_company_address).text =
                "地址：" + companyInfo.address
            // Scans the members for legalSign "1" and writes that member's name and ID into the
            // bean itself; if several match, the last one wins. This must run before
            // toChooseCompany, which reads those fields.
            if (!EmptyUtil.isNullOrEmpty(companyInfo.etpsMemberSet)) {
                for (member in companyInfo.etpsMemberSet!!) {
                    if ("1" == member?.legalSign) {
                        companyInfo.lerepName = member.name
                        companyInfo.legalCerNo = member.cetfId
                    }
                }
            }
            selectedCompany = toChooseCompany(companyInfo)
        }
    }

    /**
     * Hides the result group and shows the second group only outside search mode. It also clears
     * the selection, so later choose or jump clicks pass null.
     */
    override fun showCompanyError() {
        setVisible(findViewById<Group>(R.id.mGroup1), false)
        setVisible(findViewById<Group>(R.id.mGroup2), !fromCompanySearch)
        selectedCompany = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == CommonConstant.REQUEST_CODE_SCAN_ONE && resultCode == Activity.RESULT_OK) {
            val hmsScan = data.getParcelableExtra<HmsScan>(ScanUtil.RESULT)
            val text: String? = hmsScan?.originalValue
            // A missing scan object or missing raw text counts as a failed scan.
            if (hmsScan == null || text == null) {
                ToastUtil.showToastShort(this, getString(R.string.scan_fail))
                return
            } else {
                val urlResult = hmsScan.linkUrl
                // Codes that carry a link URL, and codes whose scanTypeForm is 1006, are rejected
                // as failed scans.
                if (!TextUtils.isEmpty(urlResult?.linkvalue) || hmsScan.scanTypeForm == 1006) {
                    ToastUtil.showToastShort(this, getString(R.string.scan_fail))
                    return
                }
                try {
                    // Each line is trimmed and matched against two labels. substring(9) drops the
                    // 9-character credit-code label with its full-width colon, and substring(3)
                    // drops the 3-character name label, so "名称：ABC" fills the name field with
                    // "ABC". If a label appears on several lines, the last value is kept.
                    for (line in text
                        .split("\n")) {
                        val s: String = line.trim()
                        if (s.startsWith("统一社会信用代码：")) {
                            findViewById<EditText>(R.id.etCompanySocietyCode)?.setText(s.substring(9, s.length))
                        }
                        if (s.startsWith("名称：")) {
                            findViewById<EditText>(R.id.etCompanyName)?.setText(s.substring(3, s.length))
                        }
                    }
                    // The failure toast appears only when both fields are empty afterwards; text
                    // typed before the scan counts as filled.
                    if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etCompanySocietyCode)) && ViewUtil.contentIsEmpty(
                            findViewById<EditText>(R.id.etCompanyName)
                        )
                    ) {
                        ToastUtil.showToastShort(
                            this,
                            getString(R.string.scan_fail)
                        )
                    }
                } catch (e: Exception) {
                    // Any exception while parsing the lines is reported as a failed scan.
                    ToastUtil.showToastShort(
                        this,
                        getString(R.string.scan_fail)
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Both views open the company-info screen with whatever selection exists, including
            // none.
            R.id.layoutChooseCompany, R.id.tvJump -> {
                CompanyInfoActivity.start(this, selectedCompany, fromBankGuide, applyParam)
            }
            R.id.btnSure -> {
                // The search runs only after validation passes; the flag tells the presenter which
                // mode it is in.
                if (!validateInput()) return
                mPresenter?.searchCompany(
                    CompanySearchParam(
                        ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanySocietyCode)),
                        ViewUtil.getViewText(findViewById<EditText>(R.id.etCompanyName))
                    ),
                    fromCompanySearch
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_search)
        initActivityTitle()
        setVisible(findViewById<ImageView>(R.id.ivRightTitle), true)
        findViewById<ImageView>(R.id.ivRightTitle).setPadding(20, 20, 20, 20)
        findViewById<ImageView>(R.id.ivRightTitle).setImageResource(R.mipmap.ic_scan)
        AppManager.getInstance().addActivity(this)
        initListener()
        // Read before the title is set, because the title depends on it.
        fromCompanySearch = intent.getBooleanExtra("FROM_COMPANY_SEARCH", false)
        setActivityTitle(
            if (fromCompanySearch)
                getString(R.string.company_search_title)
            else getString(R.string.company_info)
        )
        fromBankGuide = intent.getBooleanExtra("BANK_ACCOUNT_FROM_GUIDE", false)
        // The apply parameter is only read on the bank-guide path.
        if (fromBankGuide) {
            applyParam =
                UncheckedUtil.cast(intent
                    .getSerializableExtra(SubmitApplyParam::class.java.simpleName))
        }
    }

    /**
     * Only requests camera permission here; the scan itself is started by showEmpty.
     */
    override fun onTitleRightImageClick() {
        mPresenter?.requestCameraPermission()
    }
}
