/*
 * View callbacks for industry statistics: either a loaded bean or an error code.
 */
package unnamed

import com.sc.icbc.data.bean.IndustryStatisticsBean

interface IndustryStatisticsView: LoadingView {
    fun onErrorCode(code: Int)
    fun onIndustryStatistics(bean: IndustryStatisticsBean)
}
