/*
 * Parses an amount written in Chinese financial numerals into a BigDecimal. One left-to-right pass
 * keeps a pending digit (tmpNum), a running group below the larger unit (tmpResult), the last
 * multiplying unit (lastUnit) and the grand total (result). On the last character it adds tmpNum
 * plus tmpResult into the total.
 */
package com.sc.icbc.utils

import java.math.BigDecimal

object MoneyUtil {
    /**
     * 大写人民币转小写
     * @param amount 大写金额
     * @return 小写金额,长度小于2时返回null
     */
    fun CNYtoN(amount: String): BigDecimal? {
        val cnyNumMap: MutableMap<Char, Double> = HashMap()
        val cnyUnitMap: MutableMap<Char, Double> = HashMap()
        cnyNumMap['零'] = 0.0
        cnyNumMap['壹'] = 1.0
        cnyNumMap['贰'] = 2.0
        cnyNumMap['叁'] = 3.0
        cnyNumMap['肆'] = 4.0
        cnyNumMap['伍'] = 5.0
        cnyNumMap['陆'] = 6.0
        cnyNumMap['柒'] = 7.0
        cnyNumMap['捌'] = 8.0
        cnyNumMap['玖'] = 9.0
        cnyUnitMap['亿'] = 1.0E8
        cnyUnitMap['万'] = 10000.0
        cnyUnitMap['仟'] = 1000.0
        cnyUnitMap['佰'] = 100.0
        cnyUnitMap['拾'] = 10.0
        cnyUnitMap['角'] = 0.1
        cnyUnitMap['分'] = 0.01
        cnyUnitMap['厘'] = 0.001
        var lastMoneyUnit = true
        // Inputs of zero or one character, e.g. "壹", return null.
        if (amount.length < 2) {
            return null
        }
        //以拾开头的金额转换,如:拾壹=>壹拾壹
        val first2 = amount[0] == '拾'
        var result = 0.0
        var tmpResult = 0.0
        var lastUnit = 0.0
        var strIdx = 0
        val idxInc = 1
        val strLen = amount.length
        var tmpNum = 0.0
        while (strIdx < strLen) {
            val c = amount[strIdx++]
            // Characters in neither map, such as 元 or 整, add nothing except that 元 moves a pending
            // digit into the total; they still reset after a unit and flush the total on the last
            // character.
            if (!cnyNumMap.containsKey(c) && !cnyUnitMap.containsKey(c)) {
                if (c == '元') {
                    result += tmpNum
                    tmpNum = 0.0
                }
                if (lastMoneyUnit || c == '拾') {
                    tmpNum = 0.0
                }
                if (strIdx - idxInc == amount.length - 1) {
                    result += tmpNum + tmpResult
                }
                continue
            }
            // Trace of 壹佰贰拾元: 壹 sets tmpNum to 1; 佰 is the first unit, so tmpResult becomes 100
            // and lastUnit 100; 贰 sets tmpNum to 2; 拾 is smaller, so tmpResult becomes 120; 元 is
            // at the last index and adds 120, giving 120.00.
            if (!cnyNumMap.containsKey(c) && (!first2 || (strIdx - idxInc != 0 && strIdx - idxInc != idxInc))) { //单位
                if (cnyUnitMap[c]!! > lastUnit) { //当前单位比上一个单位大时累乘,否则累加
                    if (lastUnit == 0.0) {
                        tmpResult = cnyUnitMap[c]!! * tmpNum
                    } else {
                        result += (tmpResult + tmpNum) * cnyUnitMap[c]!!
                        tmpResult = 0.0
                    }
                    // After a multiply, lastUnit drops to 0. For 贰拾万, tmpResult becomes 20, then 万
                    // adds 20 × 10000 to result, and any later unit starts a fresh group.
                    lastUnit = if (lastUnit == 0.0) cnyUnitMap[c]!! else 0.0
                } else {
                    tmpResult += cnyUnitMap[c]!! * tmpNum
                }
                lastMoneyUnit = true
            } else { //数字
                // When first2 holds, positions 0 and 1 always come here, even if they are units.
                // For 拾壹, the leading 拾 sets tmpNum to 10, but the 拾 reset below clears it; 壹 then
                // sets tmpNum to 1 and tmpResult to 10, for a total of 11. For 拾万, the second
                // character instead sets result to 100000.
                if (first2 && (strIdx - idxInc == 0 || strIdx - idxInc == idxInc)) { //拾壹=>壹拾壹
                    if (strIdx - idxInc == 0) { //拾壹中的'拾'
                        tmpNum = 10.0
                    } else {
                        if (cnyNumMap.containsKey(amount[1])) {
                            tmpNum = cnyNumMap[c]!!
                            tmpResult = 10.0
                            lastUnit = 10.0
                        } else { //拾万 拾亿
                            result = cnyUnitMap[c]!! * 10
                            lastUnit = 0.0
                        }
                    }
                } else {
                    tmpNum = cnyNumMap[c]!!
                }
                lastMoneyUnit = false
            }
            if (lastMoneyUnit || c == '拾') {
                tmpNum = 0.0
            }
            if (strIdx - idxInc == amount.length - 1) {
                result += tmpNum + tmpResult
            }
        }
        // Rounding mode 1 is ROUND_DOWN, so digits past the second decimal, such as a trailing 厘,
        // are cut off rather than rounded.
        return BigDecimal.valueOf(result).setScale(2, 1)
    }
}
