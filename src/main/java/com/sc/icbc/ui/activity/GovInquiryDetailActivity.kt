/*
 * Shows the details of one government inquiry record as a vertical list of label and value rows.
 * start packs the bean, a type code and a title into an Intent, and onCreate reads them back into
 * two fields. initRecyclerView then builds the list. buildDetailItems picks one of six builders by
 * the type code, and each builder turns the bean's non-empty fields into rows in a fixed order.
 * The fields must be set before initRecyclerView runs, because the builders read them while the
 * adapter is being created.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.data.bean.CommonBean
import com.sc.icbc.data.bean.GovernmentInquiryBean
import com.sc.icbc.utils.UncheckedUtil

class GovInquiryDetailActivity : BaseActivity() {

    companion object {
        /**
         * 打开查询详情页
         */
        fun start(
            activity: Activity,
            governmentInquiryBean: GovernmentInquiryBean,
            inquiryType: String?,
            title: String
        ) {
            // All three extras are read back in onCreate under the same keys, so any key change
            // must be made on both sides.
            val intent = Intent(activity, GovInquiryDetailActivity::class.java)
            // The key is the bean class's simple name. onCreate reads it back with
            // getSerializableExtra, so the bean has to travel as a Serializable extra for the
            // lookup to find it.
            intent.putExtra(GovernmentInquiryBean::class.java.simpleName, governmentInquiryBean)
            // inquiryType may be null, or a code other than "1" to "6". In either case
            // buildDetailItems returns null instead of a list.
            intent.putExtra("GOV_INQUIRY_TYPE", inquiryType)
            // title is non-null here, which keeps the non-null assertion in onCreate from failing
            // when the screen is opened through start.
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    /**
     * Holds the type code that selects a builder in buildDetailItems. It stays null until onCreate
     * reads the intent.
     */
    private var inquiryType: String? = null
    /**
     * Every builder reads this bean through safe calls. If it is null, each isEmpty check is true
     * and the builder returns an empty list rather than throwing.
     */
    private var inquiryBean: GovernmentInquiryBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gov_inquiry_detail)
        initActivityTitle()
        // Throws NullPointerException if the screen is opened by an intent with no "title" extra,
        // since getStringExtra then returns null.
        setActivityTitle(intent.getStringExtra("title")!!)

        inquiryType = intent.getStringExtra("GOV_INQUIRY_TYPE")
        inquiryBean = UncheckedUtil.cast(intent.getSerializableExtra(GovernmentInquiryBean::class.java.simpleName))

        // Must come after both fields are assigned. The adapter below calls buildDetailItems at
        // construction time, and a later change to the fields would not update the list.
        initRecyclerView()
    }

    fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@GovInquiryDetailActivity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = object :
                BaseQuickAdapter<CommonBean, BaseViewHolder>(R.layout.item_gov_inquiry_detail, buildDetailItems()) {
                // Each row puts the builder's label in tvTitle and the bean value in tvContent.
                override fun convert(holder: BaseViewHolder, item: CommonBean) {
                    holder.setText(R.id.tvTitle, item.title)
                    holder.setText(R.id.tvContent, item.content)
                }
            }
        }
    }

    /**
     * Maps each type code to one builder. For example, "3" gives the enterprise rows, while "7" or
     * a null code falls to the else branch and gives null.
     */
    fun buildDetailItems(): MutableList<CommonBean>? {
        return when (inquiryType) {
            "1" -> buildSummaryItems()
            "2" -> buildPermitItems()
            "3" -> buildEnterpriseItems()
            "4" -> buildProductItems()
            "5" -> buildApprovalItems()
            "6" -> buildBusinessItems()
            else -> null
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so only fields with at least one character
     * become rows. A whitespace-only value still passes. For example, a bean with only
     * organizationName "A" and status "B" set yields two rows, 单位名称 then 当前状态.
     */
    fun buildSummaryItems(): MutableList<CommonBean> {
        val items = mutableListOf<CommonBean>()
        if (!TextUtils.isEmpty(inquiryBean?.organizationName))
            items.add(CommonBean("单位名称", inquiryBean?.organizationName))
        if (!TextUtils.isEmpty(inquiryBean?.certificateNumber))
            items.add(CommonBean("证书编号", inquiryBean?.certificateNumber))
        if (!TextUtils.isEmpty(inquiryBean?.openingDate))
            items.add(CommonBean("发证日期", inquiryBean?.openingDate))
        if (!TextUtils.isEmpty(inquiryBean?.effectiveDate))
            items.add(CommonBean("有效期", inquiryBean?.effectiveDate))
        if (!TextUtils.isEmpty(inquiryBean?.licensedContent))
            // Removes every space from the value, so "A 级" shows as "A级". Only this builder strips
            // spaces. The permit builder shows licensedContent unchanged under a different label.
            items.add(CommonBean("许可项目和级别", inquiryBean?.licensedContent?.replace(" ", "")))
        if (!TextUtils.isEmpty(inquiryBean?.status))
            items.add(CommonBean("当前状态", inquiryBean?.status))
        if (!TextUtils.isEmpty(inquiryBean?.type))
            items.add(CommonBean("类型", inquiryBean?.type))
        if (!TextUtils.isEmpty(inquiryBean?.remark))
            items.add(CommonBean("备注", inquiryBean?.remark))
        return items
    }

    /**
     * 许可信息
     */
    fun buildPermitItems(): MutableList<CommonBean> {
        // Shares several fields with the summary builder but orders them differently. It adds the
        // address, area and decision-date fields that the summary builder does not show.
        val items = mutableListOf<CommonBean>()
        if (!TextUtils.isEmpty(inquiryBean?.organizationName))
            items.add(CommonBean("单位名称", inquiryBean?.organizationName))
        if (!TextUtils.isEmpty(inquiryBean?.productionAddress))
            items.add(CommonBean("生产地址", inquiryBean?.productionAddress))
        if (!TextUtils.isEmpty(inquiryBean?.address))
            items.add(CommonBean("地址", inquiryBean?.address))
        if (!TextUtils.isEmpty(inquiryBean?.licensedContent))
            items.add(CommonBean("许可内容", inquiryBean?.licensedContent))
        if (!TextUtils.isEmpty(inquiryBean?.authorityZone))
            items.add(CommonBean("授权区域", inquiryBean?.authorityZone))
        if (!TextUtils.isEmpty(inquiryBean?.certificateNumber))
            items.add(CommonBean("证书编号", inquiryBean?.certificateNumber))
        if (!TextUtils.isEmpty(inquiryBean?.legalRepresentative))
            items.add(CommonBean("法定代表人", inquiryBean?.legalRepresentative))
        if (!TextUtils.isEmpty(inquiryBean?.openingDate))
            items.add(CommonBean("发证日期", inquiryBean?.openingDate))
        if (!TextUtils.isEmpty(inquiryBean?.certificateDecisionDate))
            items.add(CommonBean("证书决定日期", inquiryBean?.certificateDecisionDate))
        if (!TextUtils.isEmpty(inquiryBean?.effectiveDate))
            items.add(CommonBean("有效日期", inquiryBean?.effectiveDate))
        return items
    }

    /**
     * Puts uniscid first, so the credit code heads the list whenever it is present.
     */
    fun buildEnterpriseItems(): MutableList<CommonBean> {
        val items = mutableListOf<CommonBean>()
        if (!TextUtils.isEmpty(inquiryBean?.uniscid))
            items.add(CommonBean("统一社会信用代码", inquiryBean?.uniscid))
        if (!TextUtils.isEmpty(inquiryBean?.organizationName))
            items.add(CommonBean("单位名称", inquiryBean?.organizationName))
        if (!TextUtils.isEmpty(inquiryBean?.region))
            items.add(CommonBean("所在区域", inquiryBean?.region))
        if (!TextUtils.isEmpty(inquiryBean?.address))
            items.add(CommonBean("地址", inquiryBean?.address))
        if (!TextUtils.isEmpty(inquiryBean?.certificateNumber))
            items.add(CommonBean("证书编号", inquiryBean?.certificateNumber))
        if (!TextUtils.isEmpty(inquiryBean?.openingDate))
            items.add(CommonBean("发证日期", inquiryBean?.openingDate))
        if (!TextUtils.isEmpty(inquiryBean?.effectiveDate))
            items.add(CommonBean("有效期", inquiryBean?.effectiveDate))
        if (!TextUtils.isEmpty(inquiryBean?.licenceCategory))
            items.add(CommonBean("许可类别", inquiryBean?.licenceCategory))
        if (!TextUtils.isEmpty(inquiryBean?.industryCategory))
            items.add(CommonBean("行业类别", inquiryBean?.industryCategory))
        if (!TextUtils.isEmpty(inquiryBean?.status))
            items.add(CommonBean("状态", inquiryBean?.status))
        return items
    }

    /**
     * Labels organizationName as 企业名称 here, whereas the other builders use 单位名称 for the same
     * field.
     */
    fun buildProductItems(): MutableList<CommonBean> {
        val items = mutableListOf<CommonBean>()
        if (!TextUtils.isEmpty(inquiryBean?.productType))
            items.add(CommonBean("产品类型", inquiryBean?.productType))
        if (!TextUtils.isEmpty(inquiryBean?.organizationName))
            items.add(CommonBean("企业名称", inquiryBean?.organizationName))
        if (!TextUtils.isEmpty(inquiryBean?.productName))
            items.add(CommonBean("产品名称", inquiryBean?.productName))
        if (!TextUtils.isEmpty(inquiryBean?.productInfo))
            items.add(CommonBean("明细", inquiryBean?.productInfo))
        if (!TextUtils.isEmpty(inquiryBean?.certificateNumber))
            items.add(CommonBean("证书编号", inquiryBean?.certificateNumber))
        if (!TextUtils.isEmpty(inquiryBean?.openingDate))
            items.add(CommonBean("发证日期", inquiryBean?.openingDate))
        if (!TextUtils.isEmpty(inquiryBean?.effectiveDate))
            items.add(CommonBean("有效期", inquiryBean?.effectiveDate))
        if (!TextUtils.isEmpty(inquiryBean?.explain))
            items.add(CommonBean("说明", inquiryBean?.explain))
        if (!TextUtils.isEmpty(inquiryBean?.region))
            items.add(CommonBean("地区", inquiryBean?.region))
        return items
    }

    /**
     * 广告批准文号信息
     */
    fun buildApprovalItems(): MutableList<CommonBean> {
        val items = mutableListOf<CommonBean>()
        if (!TextUtils.isEmpty(inquiryBean?.approvalNumber))
            items.add(CommonBean("广告批准文号", inquiryBean?.approvalNumber))
        if (!TextUtils.isEmpty(inquiryBean?.applicantName))
            items.add(CommonBean("申请人名称", inquiryBean?.applicantName))
        if (!TextUtils.isEmpty(inquiryBean?.effectiveDate))
            items.add(CommonBean("广告批准文号有效期", inquiryBean?.effectiveDate))
        if (!TextUtils.isEmpty(inquiryBean?.type))
            items.add(CommonBean("广告类型", inquiryBean?.type))
        if (!TextUtils.isEmpty(inquiryBean?.productName))
            items.add(CommonBean("产品名称", inquiryBean?.productName))
        return items
    }

    /**
     * Uses businessName instead of organizationName and labels certificateNumber as 许可证编号.
     * Validity is shown from effectiveDateStart and effectiveDateEnd rather than effectiveDate, so
     * a bean that sets only effectiveDate shows no validity row here.
     */
    fun buildBusinessItems(): MutableList<CommonBean> {
        val items = mutableListOf<CommonBean>()
        if (!TextUtils.isEmpty(inquiryBean?.businessName))
            items.add(CommonBean("经营者名称", inquiryBean?.businessName))
        if (!TextUtils.isEmpty(inquiryBean?.certificateNumber))
            items.add(CommonBean("许可证编号", inquiryBean?.certificateNumber))
        if (!TextUtils.isEmpty(inquiryBean?.legalRepresentative))
            items.add(CommonBean("法定代表人", inquiryBean?.legalRepresentative))
        if (!TextUtils.isEmpty(inquiryBean?.businessAddress))
            items.add(CommonBean("经营场所", inquiryBean?.businessAddress))
        if (!TextUtils.isEmpty(inquiryBean?.businessItem))
            items.add(CommonBean("经营项目", inquiryBean?.businessItem))
        if (!TextUtils.isEmpty(inquiryBean?.licenceIssuingAuthority))
            items.add(CommonBean("发证机关", inquiryBean?.licenceIssuingAuthority))
        if (!TextUtils.isEmpty(inquiryBean?.openingDate))
            items.add(CommonBean("发证日期", inquiryBean?.openingDate))
        // The start and end rows are checked separately, so a record with only one of the two
        // dates shows just that row.
        if (!TextUtils.isEmpty(inquiryBean?.effectiveDateStart))
            items.add(CommonBean("有效期起", inquiryBean?.effectiveDateStart))
        if (!TextUtils.isEmpty(inquiryBean?.effectiveDateEnd))
            items.add(CommonBean("有效期止", inquiryBean?.effectiveDateEnd))
        return items
    }

}
