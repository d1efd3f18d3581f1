/*
 * Shows business-heat or industry statistics for one city and period, as a sorted list of industry
 * rows with a footer holding the total. The launcher passes the date, period name, quarter type,
 * city and detail flag as extras, and initView reads them back, builds the list and footer, then
 * asks the presenter for data. The presenter answers through onIndustryStatistics or onErrorCode.
 * The first non-empty date and month lists in a response are cached and feed the time picker. A
 * pick stores the new date and list choice and reloads without the loading screen.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.bean.IndustryStatisticsBean
import com.sc.icbc.data.param.BusinessHeatParam
import com.sc.icbc.ui.adapter.IndustryStatisticsAdapter
import com.sc.icbc.utils.DigitalUtil
import com.sc.icbc.utils.EmptyUtil
import unnamed.IndustryStatisticsPresenter
import unnamed.IndustryStatisticsView
import unnamed.setRetryAction
import unnamed.setVisible
import unnamed.showLoading

/**
 * 生意热度 - 行业统计
 */
class IndustryStatisticsActivity :
    BaseMvpActivity<IndustryStatisticsPresenter>(),
    IndustryStatisticsView {

    companion object {
        /**
         * The extra keys here must match the ones initView reads back.
         */
        fun start(
            activity: Activity,
            selectDate: String?,
            selectDateName: String?,
            quarterType: String?,
            selectCity: String?,
            isTotalDetail: Boolean,
        ) {
            activity.startActivity(Intent(activity, IndustryStatisticsActivity::class.java).also {
                it.putExtra("selectDate", selectDate)
                it.putExtra("SELECT_DATE_NAME", selectDateName)
                it.putExtra("quarterType", quarterType)
                it.putExtra("selectCity", selectCity)
                it.putExtra("IS_TOTAL_DETAL", isTotalDetail)
            })
        }
    }

    /**
     * Latest response from the presenter.
     */
    private var statisticsBean: IndustryStatisticsBean? = null
    private var selectDate: String? = null
    private var quarterType: String? = null
    private var selectCity: String? = null
    private var footerView: View? = null
    private var adapter: IndustryStatisticsAdapter? = null

    /**
     * 是否查看详情
     */
    private var isTotalDetail = false

    /** 时间选择器选中的位置 */
    private var selectedPosition = 0

    /** 缓存日期时间数据 - 月 */
    private var monthList: MutableList<IndustryStatisticsBean.Date>? = null

    /** 缓存日期时间数据 */
    private var dateList: MutableList<IndustryStatisticsBean.Date>? = mutableListOf()

    /**
     * Rows shown by the adapter; replaced, not updated in place, on each response that has rows.
     */
    private var industryList: MutableList<IndustryStatisticsBean.IndustryData> = mutableListOf()

    /**
     * Footer total as text; stays "0" until a response with rows arrives.
     */
    private var totalValue: String = "0"

    private var selectDateName = ""

    /**
     * True means the picker and requests use dateList, false means monthList; starts true, so the
     * first request sends type "2".
     */
    private var useDateList = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_industry_statistics)
        initActivityTitle()
        initView()
    }

    override fun createPresenter(): IndustryStatisticsPresenter = IndustryStatisticsPresenter(this, this)

    private fun initView() {
        selectDate = intent.getStringExtra("selectDate")
        quarterType = intent.getStringExtra("quarterType")
        selectDateName = intent.getStringExtra("SELECT_DATE_NAME") ?: ""
        selectCity = intent.getStringExtra("selectCity")
        isTotalDetail = intent.getBooleanExtra("IS_TOTAL_DETAL", false)

        // quarterType "2" picks the business-heat strings and any other value the industry ones;
        // isTotalDetail then picks the total or per-industry title.
        val title = getString(
            if (quarterType == "2") {
                if (isTotalDetail) R.string.business_heat_total_statistics else R.string.business_heat_industry_statistics
            } else {
                if (isTotalDetail) R.string.industry_total_statistics else R.string.industry_statistics
            }
        )
        setActivityTitle(title)
        findViewById<TextView>(R.id.tvIndustryDescTitle)?.text = getString(
            when (quarterType == "2") {
                true -> R.string.business_heat_type_desc
                else -> R.string.industry_type_desc
            }
        )
        // Taps on the time label are handled in onClick, which opens the picker.
        findViewById<TextView>(R.id.tvIndustryTimeSelect)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvIndustryTimeSelect)?.text = selectDateName

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator = DefaultItemAnimator()
        // The adapter gets the detail flag and quarter type so rows can be shown the same way as
        // the title.
        adapter = IndustryStatisticsAdapter(
            R.layout.item_industry_statistics,
            quarterType ?: "",
            isTotalDetail,
            industryList
        )
        // The footer is built once here, so it first shows the formatted "0" total; updateTotal
        // rewrites its text later.
        adapter?.addFooterView(createFooterView())
        adapter?.setEmptyView(createEmptyView())
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        loadStatistics(true)
    }

    /**
     * withProgress is true for the first load and for retries, and false after a time pick, so the
     * list stays visible while it reloads.
     */
    private fun loadStatistics(withProgress: Boolean) {
        if (withProgress) {
            findViewById<MultiStateView>(R.id.mMultiStateView)?.showLoading()
        }
        mPresenter?.loadIndustryStatistics(
            BusinessHeatParam(
                quarterType = quarterType,
                city = selectCity,
                monthDate = selectDate,
                type = when (useDateList) {
                    // type "2" asks for the date list's period and "1" for the month list's,
                    // following useDateList.
                    true -> "2"
                    false -> "1"
                }
            )
        )
    }

    /**
     * The RecyclerView is passed as root only so the layout's params are resolved; attachToRoot is
     * false because the adapter places the view.
     */
    private fun createEmptyView(): View {
        return LayoutInflater.from(this).inflate(
            /* resource = */ R.layout.empty_layout,
            /* root = */ findViewById<RecyclerView>(R.id.mRecyclerView),
            /* attachToRoot = */ false
        )
    }

    @SuppressLint("SetTextI18n")
    private fun createFooterView(): View? {
        // The footer is kept in a field so updateTotal can change its total text later.
        footerView = LayoutInflater.from(this).inflate(
            /* resource = */ R.layout.business_heat_footer_layout,
            /* root = */ findViewById<RecyclerView>(R.id.mRecyclerView),
            /* attachToRoot = */ false
        ).also { view ->
            view.findViewById<TextView>(R.id.tvTotalText)?.also {
                // The label reads as a detail total or a plain total, following isTotalDetail.
                it.text = getString(
                    if (isTotalDetail) {
                        R.string.business_heat_total_detail
                    } else {
                        R.string.business_heat_total
                    }
                )
            }
        }
        footerView?.findViewById<TextView>(R.id.tvTotalFamily)?.text =
            DigitalUtil.formatToSepara(totalValue)
        return footerView
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvIndustryTimeSelect -> {
                // The callback goes to onTimeSelected, and the picker gets the current position,
                // the list choice and both cached lists.
                setOptionsBusinessPickerView(
                    { useDateList, position, option2, option3, view ->
                        onTimeSelected(useDateList, position, option2, option3, view)
                    },
                    selectedPosition,
                    useDateList,
                    dateList,
                    monthList,
                )
                getGbcpOptionsPickerView()?.also {
                    // Nothing is shown until the list in use has been filled by a response.
                    val list = when (useDateList) {
                        true -> dateList
                        false -> monthList
                    }
                    if (list.isNullOrEmpty().not()) {
                        getGbcpOptionsPickerView()!!.setPicker(
                            when (useDateList) {
                                true -> dateList
                                false -> monthList
                            }
                        )
                        getGbcpOptionsPickerView()!!.show(findViewById<TextView>(R.id.tvIndustryTimeSelect))
                    }
                }
            }
        }
    }

    /**
     * Only the first option index is used, because both lists hold one level.
     */
    private fun onTimeSelected(
        useDateList: Boolean,
        position: Int,
        @Suppress("UNUSED_PARAMETER") option2: Int,
        @Suppress("UNUSED_PARAMETER") option3: Int,
        v: View?
    ) {

        // Only picks made from the time label are applied.
        if (v?.id == R.id.tvIndustryTimeSelect) {
            if (dateList.isNullOrEmpty().not()) {
                selectedPosition = position
                // The picker's list choice replaces the activity's, so the next request and the
                // next opening of the picker use the same list.
                this.useDateList = useDateList
                val dataList = when (this.useDateList) {
                    true -> dateList
                    false -> monthList
                }
                findViewById<TextView>(R.id.tvIndustryTimeSelect).also {
                    it.text = dataList?.get(selectedPosition)?.getPickerViewText()
                }
                // The date of the picked entry becomes the monthDate of the next request.
                selectDate = dataList?.get(selectedPosition)?.monthDate
                loadStatistics(false)
            }
        }
    }

    /**
     * 更新合计数据
     */
    @SuppressLint("SetTextI18n")
    private fun updateTotal(industryStatisticsBean: IndustryStatisticsBean) {
        // In detail mode the footer shows the response's total, otherwise its addUser value.
        totalValue = DigitalUtil.string2Zero(
            if (isTotalDetail) {
                industryStatisticsBean.total
            } else {
                industryStatisticsBean.addUser
            }
        )
        // The adapter's sort key is only set when the total text is not empty.
        if (TextUtils.isEmpty(totalValue).not()) adapter?.setSortKey(totalValue)
        footerView?.findViewById<TextView>(R.id.tvTotalFamily)?.text =
            DigitalUtil.formatToSepara(totalValue)
    }

    /**
     * type is a MultiStateView state, so the presenter can switch straight to error or other
     * states.
     */
    override fun onErrorCode(type: Int) {
        findViewById<MultiStateView>(R.id.mMultiStateView)?.viewState = type
        // The time selector row is hidden only in the error state, so a failed load can't start
        // another pick.
        findViewById<LinearLayout>(R.id.llIndustryTime).setVisible(type != MultiStateView.VIEW_STATE_ERROR)
        findViewById<MultiStateView>(R.id.mMultiStateView)?.getView(MultiStateView.VIEW_STATE_ERROR)?.apply {
            // Retry reloads with the loading screen, using the current date and list choice.
            this.findViewById<TextView>(R.id.tvRetry).setRetryAction {
                this@IndustryStatisticsActivity.loadStatistics(true)
            }
        }
    }

    override fun onIndustryStatistics(industryStatisticsBean: IndustryStatisticsBean) {
        statisticsBean = industryStatisticsBean
        // A missing list becomes an empty one, so the size checks below need no null handling.
        industryList = industryStatisticsBean.list?.toMutableList() ?: mutableListOf()
        // Both picker lists are filled from the first response that has entries; later responses
        // don't replace them, so the picker keeps its options while the date changes.
        if (dateList.isNullOrEmpty()) dateList = industryStatisticsBean.datelist?.toMutableList()
        if (monthList.isNullOrEmpty()) monthList = industryStatisticsBean.monthList?.toMutableList()
        // A response with no rows leaves the adapter and footer as they were.
        if (EmptyUtil.isNullOrEmpty(industryList).not()) {
            // Detail mode keeps the server's order; a single row needs no sort.
            if (isTotalDetail.not() && 1 < industryList.size) {
                /* 不是查看详情 & 行业列表长度大于1 才需要排序 */
                industryList.sortWith(AddUserDescComparator())
            }
            updateTotal(industryStatisticsBean = industryStatisticsBean)
            adapter?.setNewData(industryList)
        }
    }

    /**
     * 行业数据集排序
     */
    class AddUserDescComparator : Comparator<IndustryStatisticsBean.IndustryData> {
        override fun compare(
            a: IndustryStatisticsBean.IndustryData,
            b: IndustryStatisticsBean.IndustryData,
        ): Int {
            // b comes before a, so rows go by addUser from largest to smallest; compareValues puts
            // null first, which here puts rows with a null addUser last, e.g. "12", null, "30"
            // becomes "30", "12", null.
            return compareValues(b.addUser?.toDouble(), a.addUser?.toDouble())
        }
    }
}
