/*
 * Orders investor entries by subscribed amount parsed with DigitalUtil.string2Float. It passes
 * right before left, reversing FloatCompare.compareFloats's own order. Both arguments must be
 * InvListBean instances for the casts to succeed.
 */
package com.sc.icbc.ui.fragment

import com.sc.icbc.data.bean.CompanyDetailBean
import com.sc.icbc.utils.DigitalUtil
import unnamed.FloatCompare

internal class InvestAmountComparator<T> : Comparator<T?> {
    override fun compare(left: T?, right: T?): Int {
        val a =
            DigitalUtil.string2Float((right as CompanyDetailBean.InvListBean).subconam)
        val b =
            DigitalUtil.string2Float((left as CompanyDetailBean.InvListBean).subconam)
        return FloatCompare.compareFloats(a, b)
    }
}
