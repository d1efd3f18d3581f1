/*
 * Shows a company's registered capital, company type and investors from a CompanyDetailBean that
 * newInstance stores in the arguments and initView reads back. Investors are sorted in place by
 * subscribed amount and inflated as rows labeled by their type code. The first six rows go into a
 * visible list and the rest into an overflow list that the "more" text toggles. The same sorted
 * list is then turned into percentages and angles for the sector and ring charts. With more than
 * six investors, everything after the fifth is merged into one "其他" slice.
 */
package com.sc.icbc.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sc.icbc.R
import com.sc.icbc.base.BaseFragment
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.bean.CompanyDetailBean
import com.sc.icbc.utils.CommonUtil
import com.sc.icbc.utils.DigitalUtil
import com.sc.icbc.utils.StringUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.widgets.RingView
import com.sc.icbc.widgets.SectorView
import unnamed.setVisible

class CompanyBusinessFragment : BaseFragment() {
    /**
     * Flipped on every tap. While false, the next tap shows the overflow rows and relabels the
     * link "收起"; while true, the next tap hides them and restores "更多".
     */
    private var expanded = false
    private fun toggleMore(view: View) {
        this.view?.findViewById<TextView>(R.id.tvCompanyBusMore)!!.text = if (expanded) "更多" else "收起"
        val llCompanyBusMembersMore =
            this.view?.findViewById<View>(R.id.llCompanyBusMembersMore)!!
        setVisible(llCompanyBusMembersMore,
            !expanded
        )
        expanded = !expanded
    }

    private fun showBusiness(business: CompanyDetailBean) {
        view?.findViewById<TextView>(R.id.tvBusRegcap)!!.text =
            if (TextUtils.isEmpty(business.regcap)) "" else DigitalUtil.save2Point(business.regcap) + "万元"
        view?.findViewById<TextView>(R.id.tvBusEnttype)!!.text = StringUtil.notEmpty(business.enttype)
        // The link appears only for more than six investors, which matches the six-row split
        // below.
        setVisible(view?.findViewById<View>(R.id.tvCompanyBusMore)!!,
            business.invList != null && business.invList.size > 6
        )
        //根据折叠展开决定隐藏展示
        view?.findViewById<TextView>(R.id.tvCompanyBusMore)!!.setOnClickListener { toggleMore(it) }
        //添加投资人
        if (business.invList == null || business.invList.isEmpty()) {
            return
        }
        (business.invList as MutableList<CompanyDetailBean.InvListBean>).sortWith(InvestAmountComparator<Any?>())
        for (i in 0 until business.invList.size) {
            val itemView =
                LayoutInflater.from(hostActivity).inflate(R.layout.item_company_business_ms,null)
            itemView.findViewById<TextView>(R.id.tvCompanyBusMemberName).text =
                business.invList[i].name ?: ""
            itemView.findViewById<TextView>(R.id.tvCompanyBusMemberPost).text =
                when (business.invList[i].invType) {
                    "1" -> "自然人股东"
                    "2" -> "企业法人"
                    "3" -> "外商投资企业"
                    "4" -> "外商投资投资性公司"
                    "5" -> "外商投资创业投资企业"
                    "6" -> "合伙企业"
                    "7" -> "个人独资企业"
                    "8" -> "其他投资者"
                    "9" -> "农民自然人"
                    "10" -> "非农民自然人"
                    "11" -> "外籍自然人"
                    "12" -> "华侨"
                    else -> business.invList[i].invTypeName
                }
            // Indices 0 to 5 fill the visible list and index 6 onward fills the overflow list, so
            // eight investors give six visible rows and two hidden ones.
            if (i < 6) {
                view?.findViewById<LinearLayout>(R.id.llCompanyBusMembers)!!.addView(itemView)
            } else {
                view?.findViewById<LinearLayout>(R.id.llCompanyBusMembersMore)!!.addView(itemView)
            }
        }
        val percentages: ArrayList<CompanyDetailBean.InvListBean>? =
            computePercentages(business.invList as ArrayList<CompanyDetailBean.InvListBean>)
        view?.findViewById<SectorView>(R.id.company_sx)!!.setData(percentages)
        view?.findViewById<RingView>(R.id.rvShareholder)!!.setData(percentages)


    }

    /**
     * 计算每个部分的占百分比
     */
    private fun computePercentages(amounts: ArrayList<CompanyDetailBean.InvListBean>?): ArrayList<CompanyDetailBean.InvListBean>? {
        val percentages =
            ArrayList<CompanyDetailBean.InvListBean>()
        // An empty or missing list gives null, and the same null reaches both charts.
        if (amounts == null || amounts.size == 0) {
            return null
        }
        var total = 0.0f
        for (e in amounts) {
            total +=
                DigitalUtil.string2Float(e.subconam)
        }
        // An all-zero total also returns null, before any division by it.
        if (total == 0.0f) {
            return null
        }
        // Up to six investors each take the color at their own index, so mColors needs at least
        // six entries here.
        if (amounts.size <= 6) {
            for (i in amounts.indices) {
                val amount = amounts[i]
                amount.color = ConfigConstant.mColors[i]
                // Each share is the amount over the total. 250 of 1000 gives 25.0, and 3.6 degrees
                // per percent gives 90 degrees. A total of 0 returns null before this.
                amount.percentage = CommonUtil.keepPointFloat(DigitalUtil.string2Float(
                    amount.subconam
                ) / total * 100,
                    2
                )
                amount.angle = amount.percentage * 3.6f
                percentages.add(amount)
            }
        } else {
            for (i in amounts.indices) {
                // With more than six investors, the sixth entry is a synthetic "其他" item holding
                // 100 minus the first five percentages. For example, 30, 20, 15, 10 and 5 leave
                // 20, which becomes 72 degrees in mColors[5]. The loop then stops.
                if (i >= 5) {
                    val percentage =
                        100.toDouble() - percentages[0].percentage - percentages[1].percentage - percentages[2].percentage - percentages[3].percentage - percentages[4].percentage
                    percentages.add(
                        CompanyDetailBean.InvListBean(
                            "其他",  "", "",
                            ConfigConstant.mColors[5],
                            percentage,
                            percentage * 3.6f, ""
                        )
                    )
                    break
                } else {
                    val amount = amounts[i]
                    amount.color = ConfigConstant.mColors[i]
                    amount.percentage = CommonUtil.keepPointFloat(DigitalUtil.string2Float(
                        amount.subconam
                    ) / total * 100, 2)
                    amount.angle = amount.percentage * 3.6f
                    percentages.add(amount)
                }
            }
        }
        return percentages
    }

    /**
     * The bean is read under the same simple-name key newInstance writes; if it is missing, the
     * views keep their layout defaults.
     */
    override fun initView(view: View) {
        val business: CompanyDetailBean? =
            UncheckedUtil.cast(arguments?.getSerializable(CompanyDetailBean::class.java.simpleName))
        if (business != null) {
            showBusiness(business)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_company_business

    companion object {
        /**
         * Pass the bean here rather than calling the constructor, because initView finds it only
         * under this argument key.
         */
        fun newInstance(companyInfo: CompanyDetailBean): CompanyBusinessFragment {
            val fragment = CompanyBusinessFragment()
            val bundle = Bundle()
            bundle.putSerializable(CompanyDetailBean::class.java.simpleName,companyInfo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
