/*
 * Maps a tab code from "1" to "4" onto one of four figures of a BusinessHeatBean, its CompanyList
 * footer or a nested Company: total users, added users, total capital and added capital. All four
 * helpers branch on the same tab codes, so a new tab must be added to each `when`. Numeric results
 * go through DigitalUtil.string2Zero or string2Float. The rate-text helper returns the raw field
 * instead.
 */
package com.sc.icbc.utils

import com.sc.icbc.data.bean.BusinessHeatBean

/**
 * @Description: 行业热表统计工具
 */
class StatisticsUtil {
    companion object {
        // 获取色块里的参数
        fun getHeatData(tabType: String?, content: BusinessHeatBean?): String? {
            // An unknown tab passes "" into string2Zero here, while the card and inner helpers
            // pass "0".
            return DigitalUtil.string2Zero(when (tabType) {
                "1" -> content?.totalUser
                "2" -> content?.addUser
                "3" -> content?.totalCapital
                "4" -> content?.addCapital
                else -> ""
            })
        }

        // 获取底部卡片里的数值（增长量 or 数字）
        fun getCardData(tabType: String?, footer: BusinessHeatBean.CompanyList?): String? {
            return DigitalUtil.string2Zero(when (tabType) {
                "1" -> footer?.totalUser
                "2" -> footer?.addUser
                "3" -> footer?.registCapital
                "4" -> footer?.addRegistCapital
                else -> "0"
            })
        }

        // 获取底部卡片的行业内集合里的参数
        fun getInnerData(tabType: String?, inner: BusinessHeatBean.CompanyList.Company?): String? {
            val sucData = DigitalUtil.string2Zero(when (tabType) {
                "1" -> inner?.totalUser
                "2" -> inner?.addUser
                "3" -> inner?.registCapital
                "4" -> inner?.addRegistCapital
                else -> "0"
            })
            // The label is "type: value". A null inner or a null type renders as "null" in the
            // template, because Kotlin prints null that way.
            return "${inner?.type}: $sucData"
        }

        // 获取占比的文本值
        fun getInnerRate(tabType: String?, inner: BusinessHeatBean.CompanyList.Company?): String? {
            // Returns the text as it is, with no DigitalUtil conversion, so a null inner or a null
            // field gives null.
            return when (tabType) {
                "1" -> inner?.totalUserPropTxt
                "2" -> inner?.addUserPropTxt
                "3" -> inner?.capitalPropTxt
                "4" -> inner?.addRegistCapitalPropTxt
                else -> "0"
            }
        }

        // 获取占比的数值
        fun getRangeData(tabType: String?, footer: BusinessHeatBean.CompanyList?): Float {
            // Unlike the helpers above, this one parses the proportion into a Float through
            // DigitalUtil.string2Float.
            val sucData = DigitalUtil.string2Float(when (tabType) {
                "1" -> footer?.totalUserProp
                "2" -> footer?.addUserProp
                "3" -> footer?.capitalProp
                "4" -> footer?.addRegistCapitalProp
                else -> "0"
            })
            return sucData
        }

    }
}
