/*
 * Shows a business-heat breakdown for a chosen area and period: a circle chart, a row of category
 * cards and a bubble with the two leading figures for the selected card. The screen first checks
 * location permission, which leads to a data request through the presenter. onHeatDataLoaded then
 * stores the result and rebuilds the screen in refreshView. Tab, type, time and city changes
 * update shared fields such as heatTab, circleType, heatType, areaName and monthDate, then either
 * redraw from the cached heatBean or request again. City picks come back as a message event tagged
 * "BUSINESS_HEAT_CITY".
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baidu.location.BDLocation
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.AreaBean
import com.sc.icbc.data.bean.BusinessHeatBean
import com.sc.icbc.data.param.BusinessHeatParam
import com.sc.icbc.utils.DimensionUtil
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.LocationUtil
import com.sc.icbc.utils.StatisticsUtil
import com.sc.icbc.utils.StringUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.widgets.CircleBean
import com.sc.icbc.widgets.CircleTempleBean

import kotlinx.android.synthetic.main.activity_business_heat.*

import unnamed.BusinessHeatPresenter
import unnamed.BusinessHeatView
import unnamed.MessageEvent
import unnamed.TrackReporter
import unnamed.setClickEnabled
import unnamed.setRetryClickListener
import unnamed.setVisible
import unnamed.showLoading

//商圈热度详情
class BusinessHeatActivity : BaseMvpActivity<BusinessHeatPresenter>(), BusinessHeatView,
    LocationUtil.BaiDuLocationCallBack {

    companion object {
        /**
         * Opens the screen with no extras, so it always starts with the whole-province area and
         * the default tabs.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, BusinessHeatActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private var heatTab = 0 //heatTab  0 表示全部 1 表示新增
    private var selectedIndex = 0 // 选择企业下标

    private var dateList: MutableList<BusinessHeatBean.Date>? = null// 日期
    private var monthList: MutableList<BusinessHeatBean.Date>? = null// 月份

    private var monthDate: String? = null// 当前查询日期
    private var timeIndex = 0 // 时间选择的下标
    private var cityCode: String? = null // 城市编码

    /**
     * Kept in step with heatTab through heatType, so change both together.
     */
    private var circleType = 2 //圆圈类型 2市场主体 3新增市场主体
    private var areaName = "全省" //当前区域名称
    /**
     * Worked from the click handlers: heatTab 0 with circleType 2 gives "1", heatTab 1 with
     * circleType 2 gives "2", heatTab 0 with circleType 3 gives "3", and heatTab 1 with circleType
     * 3 gives "4".
     */
    private var heatType = "1" //当前tab类型 1 全部市场主体 2今日市场主体 3全部新增 4今日新增
    private var heatBean: BusinessHeatBean? = null //页面数据
    private var useDateList = true //使用天数据
    /**
     * Sends the current area, monthDate and list kind (day or month) to the presenter. showLoading
     * switches the state view to loading first; isRefresh is passed through unchanged.
     */
    private fun requestHeatData(showLoading: Boolean, isRefresh: Boolean) {
        if (showLoading) {
            mMultiStateView?.showLoading()
        }
        presenter?.queryBusinessHeat(
            BusinessHeatParam(
                quarterType = "1",
                city = areaName,
                monthDate = monthDate,
                type = when {
                    useDateList -> "2" //日期
                    else -> "1" //月
                }
            ), isRefresh
        )
    }

    override fun createPresenter() = BusinessHeatPresenter(this, this)

    //查询企业热度返回
    override fun onHeatDataLoaded(businessHeatBean: BusinessHeatBean) {
        // The bean is cached so later tab, type and card clicks can redraw without a new request.
        heatBean = businessHeatBean
        refreshView()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshView() {
        //无日期数据时不显示时间
        llTime.setVisible(!EmptyUtil.isNullOrEmpty(heatBean?.datelist))
        //第一次进入，才初始化
        if (!EmptyUtil.isNullOrEmpty(heatBean?.datelist)) {
            // dateList and monthList are filled only on the first load that has dates. Later loads
            // keep the picker lists and the chosen monthDate; the first date entry becomes the
            // starting query date.
            if (dateList.isNullOrEmpty()) {
                dateList = heatBean?.datelist?.toMutableList()
                monthList = heatBean?.monthList?.toMutableList()
                monthDate = dateList?.get(0)?.monthDate
                tvTimeSelect.text = dateList?.get(0)?.nodeName
            }
        }
        tvDescTitle.text = getString(if (heatTab == 0) R.string.summary_of_average_heat_index else R.string.newly_added_enterprise_categories)
        val circleTempleBean = CircleTempleBean().apply {
            centerTitle = getString(if (circleType == 2) R.string.market_subject else R.string.new_market_subject)
            // Falls back to an empty string when no figure exists for the current heatType.
            centerData = StatisticsUtil.getHeatData(heatType, heatBean) ?: ""
            currentCircleType = circleType
            circleBeans = java.util.ArrayList<CircleBean>()
        }
        // The cards are rebuilt from scratch each time, so the card click listeners always see
        // fresh selection state.
        llMarketType.removeAllViews()
        // With no categories, the bubble is hidden but the circle view still gets the centre title
        // and an empty circle list.
        if (EmptyUtil.isNullOrEmpty(heatBean?.list)) {
            mBubbleLayout.visibility = View.INVISIBLE
            dnvHeat.setData(circleTempleBean)
            return
        }
        for ((index, companyList) in heatBean?.list!!.withIndex()) {
            // Stops at the colour table's size, which also bounds the icon and background tables
            // that createTabView indexes by the same position.
            if (index == CommonConstant.mTemperColors.size) {
                break
            }
            //圆圈数据
            circleTempleBean.circleBeans?.add(CircleBean().apply {
                name = StringUtil.notEmpty(companyList.type)
                percent = StatisticsUtil.getRangeData(heatType, companyList)
                isShowIng = selectedIndex == index
                circleColor = CommonConstant.mTemperColors[index]
            })
            //cardView
            llMarketType.addView(createTabView(companyList, index))
        }
        // Done before setData, so the bubble and circles reflect the same selectedIndex.
        updateBubble()
        dnvHeat.setData(circleTempleBean)
    }

    @SuppressLint("SetTextI18n")
    private fun updateBubble() {
        //数据为空时直接返回
        if (EmptyUtil.isNullOrEmpty(heatBean?.list)) {
            return
        }
        // 数据为空时直接隐藏气泡
        if (heatBean?.list!!.size <= selectedIndex || EmptyUtil.isNullOrEmpty(heatBean?.list!![selectedIndex].companyList)) {
            mBubbleLayout.visibility = View.GONE;
            return
        }
        val companyList = heatBean?.list!![selectedIndex]
        if (EmptyUtil.isNullOrEmpty(companyList.companyList)) {
            mBubbleLayout.visibility = View.INVISIBLE;
        } else {
            // The first company entry fills the inner figures. The outer figures are written only
            // when a second entry exists.
            companyList.companyList?.get(0)?.apply {
                tvCompanyInCount.text = StatisticsUtil.getInnerData(heatType, this)
                tvCompanyInRate.text = StatisticsUtil.getInnerRate(heatType, this)
            }
            companyList.companyList?.apply {
                if (size > 1) {
                    this[1].apply {
                        tvCompanyOutCount.text = StatisticsUtil.getInnerData(heatType, this)
                        tvCompanyOutRate.text = StatisticsUtil.getInnerRate(heatType, this)
                    }
                }
            }
            //有数据显示气泡
            mBubbleLayout.visibility = View.VISIBLE;
        }
    }

    /**
     * Builds one category card. The selected card gets the default book icon, white text and
     * isSelected true; the others use their indexed icon and colours.
     */
    private fun createTabView(list: BusinessHeatBean.CompanyList, index: Int): View {
        val item = LayoutInflater.from(this).inflate(R.layout.item_company_view, null, false)
        // Equal weight with MATCH_PARENT width shares the row evenly between cards.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
        val margin = DimensionUtil.dpToPx(5F, this).toInt()
        // Left, top and right margins are 5dp converted to pixels, while the bottom margin is a
        // raw 10 pixels.
        layoutParams.setMargins(margin, margin, margin, 10)
        item.layoutParams = layoutParams
        item.findViewById<ImageView>(R.id.ivCompany)
            .setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (selectedIndex == index) R.drawable.ic_book_default else CommonConstant.mTemperTabIcons[index]
                )
            )
        item.findViewById<ConstraintLayout>(R.id.llTemperCompany).background =
            ContextCompat.getDrawable(this, CommonConstant.mTemperTabBg[index])
        item.findViewById<ConstraintLayout>(R.id.llTemperCompany).isSelected =
            selectedIndex == index
        item.findViewById<TextView>(R.id.tvTemperCompanyName).apply {
            text = list.type
            setTextColor(if (selectedIndex == index) Color.WHITE else ContextCompat.getColor(this@BusinessHeatActivity,R.color.text_alarm_details) )
        }
        item.findViewById<TextView>(R.id.tvTemperCompanyCount).apply {
            text = StatisticsUtil.getCardData(heatType, list)
            setTextColor(if(selectedIndex == index) Color.WHITE else ContextCompat.getColor(this@BusinessHeatActivity, R.color.text_query_condition))
        }
        item.setOnClickListener {
            // Only the selection changes here; the redraw reuses the cached heatBean with no
            // request.
            selectedIndex = index
            refreshView()
        }
        return item
    }


    private fun trackPageEvent(types: String) {
        TrackReporter.getInstance(this).track(
            TrackConstant.BURIED_ENTERPRISE_HOT,
            TrackConstant.BURIED_EVENT_TYPE_PAGE,
            types
        )
    }

    override fun onDestroy() {
        // The exit event is sent before super.onDestroy, while the activity is still intact.
        trackPageEvent(TrackConstant.BURIED_ACTION_TYPE_OUT)
        super.onDestroy()
    }

    override fun showViewState(viewState: Int) {
        mMultiStateView?.apply { setViewState(viewState) }
        // On error, the title row is hidden so the error view stands alone.
        llTitle.setVisible(viewState != MultiStateView.VIEW_STATE_ERROR)
        // The time row stays hidden until dates have been loaded at least once.
        llTime.setVisible(viewState != MultiStateView.VIEW_STATE_ERROR && !EmptyUtil.isNullOrEmpty(dateList))
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.apply {
            // Retry repeats the request with the loading state shown.
            findViewById<TextView>(R.id.tvStateError).setRetryClickListener { requestHeatData(true,false) }
        }
    }


    override fun baiDuCallBack(result: BDLocation?) {
        // A null location or city falls back to the whole-province area.
        areaName = result?.city ?: "全省"
        //切换时区域统计
        tvAreaStatistics.setClickEnabled(circleType == 2 && areaName != "全省")
        tvRightText.text = areaName
        requestHeatData(true, false)
    }

    override fun onLocationPermissionResult(hasPermission: Boolean) {
        if (hasPermission) {
            // Its result arrives later through baiDuCallBack, which then makes the request.
            val locationUtils = LocationUtil(this)
            locationUtils
                .initLocationOption()
                .startLocation()
        } else {
            // Without permission the screen loads province-wide data right away.
            areaName = "全省"
            requestHeatData(true, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_heat)
        initActivityTitle()
        setActivityTitle(getString(R.string.business_heat))
        tvRightText.setVisible(true)
        setTvRightTitle(areaName, R.drawable.ic_arrow_down)
        initView()
        initListener()
        // Leads to the first data request, either through baiDuCallBack or directly when
        // permission is refused, so it comes after the views and listeners are ready.
        presenter?.checkLocationPermission()
        trackPageEvent(TrackConstant.BURIED_ACTION_TYPE_IN)
    }

    private fun initView() {
        // 默认全部
        tvHeatAll.isSelected = heatTab == 0
        //默认选择市场主体
        tvSelectMarket.isSelected = circleType == 2
        tvAreaStatistics.setClickEnabled(areaName != "全省")
    }

    private fun initListener() {
        tvHeatAll.setOnClickListener(this)
        tvHeatNew.setOnClickListener(this)
        tvTimeSelect.setOnClickListener(this)
        tvSelectMarket.setOnClickListener(this)
        tvSelectCapital.setOnClickListener(this)
        tvIndustryStatistics.setOnClickListener(this)
        tvAreaStatistics.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvRightText -> {
                // Falls back to the code 510000 until a city has been picked.
                CitiesActivity.start(
                    this,
                    areaName,
                    cityCode ?: "510000",
                    "BUSINESS_HEAT_CITY"
                )
            }
            // Switching between all and new changes which figures are shown but keeps the loaded
            // data, so only a redraw follows.
            R.id.tvHeatAll, R.id.tvHeatNew -> {
                val newHeatType = v?.id == R.id.tvHeatAll
                tvHeatAll.isSelected = newHeatType
                tvHeatNew.isSelected = !newHeatType
                heatTab = if (newHeatType) 0 else 1
                heatType = if (circleType == 2) {
                    if (newHeatType) "1" else "2"
                } else {
                    if (newHeatType) "3" else "4"
                }
                refreshView()
            }
            // Switching subject type recomputes heatType from the current heatTab. Area statistics
            // also need a specific city; industry statistics only need the market type.
            R.id.tvSelectMarket, R.id.tvSelectCapital -> {
                val mark = v.id == R.id.tvSelectMarket
                tvSelectMarket.isSelected = mark
                tvSelectCapital.isSelected = !mark
                circleType = if (mark) 2 else 3 //2市场主体 3 新增
                heatType = if (heatTab == 0) {
                    if (mark) "1" else "3"
                } else {
                    if (mark) "2" else "4"
                }
                //联动更新统计
                tvAreaStatistics.setClickEnabled(mark && areaName != "全省")
                tvIndustryStatistics.setClickEnabled(mark)
                refreshView()
            }
            R.id.tvTimeSelect -> {
                setOptionsBusinessPickerView(
                    { useDate1, index, option2, option3, event ->
                        when (event?.id) {
                            R.id.tvTimeSelect -> {
                                // Ignores picks before any dates have loaded, since index would
                                // have nothing to point into.
                                if (dateList.isNullOrEmpty()) {
                                    return@setOptionsBusinessPickerView
                                }
                                // Whether index refers to dateList or monthList depends on
                                // useDate1, which also decides the request's list kind.
                                timeIndex = index
                                useDateList = useDate1
                                tvTimeSelect.text =
                                    if (useDateList) dateList?.get(index)?.pickerViewText else monthList?.get(
                                        index
                                    )?.pickerViewText
                                monthDate =
                                    if (useDateList) dateList?.get(index)?.monthDate else monthList?.get(
                                        index
                                    )?.monthDate
                                // Requests the new period without the loading screen.
                                requestHeatData(false, true)
                            }
                        }
                    },
                    timeIndex,
                    useDateList,
                    dateList,
                    monthList
                )
                gbcpOptionsPickerView?.run {
                    // The picker is filled and shown only when the list for the current mode has
                    // entries.
                    val readyToPick = if (useDateList) dateList else monthList
                    if (!readyToPick.isNullOrEmpty()) {
                        // 刷新数据
                        setPicker(if (useDateList) dateList else monthList)
                        show(tvTimeSelect)
                    }
                }
            }
            R.id.tvAreaStatistics, R.id.tvIndustryStatistics -> {
                // Requires loaded dates because the statistics screen is opened with the first
                // date entry, not the period chosen in the picker.
                if (dateList.isNullOrEmpty()) {
                    return
                }
                val monthDate = dateList?.get(0)?.monthDate
                val nodeName = dateList?.get(0)?.nodeName
                IndustryStatisticsActivity.start(
                    this,
                    monthDate,
                    StringUtil.notEmpty(nodeName),
                    quarterType = if (v.id == R.id.tvAreaStatistics) "2" else "3",
                    selectCity = areaName,
                    isTotalDetail = heatTab == 0
                )

            }
            else -> {
            }
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        when (event.tag) {
            "BUSINESS_HEAT_CITY" -> {
                // A null payload or name falls back to the whole-province area. cityCode is stored
                // for the next time the city picker opens.
                val city = UncheckedUtil.cast<AreaBean.ChildrenBeanX.ChildrenBean?>(event.data)
                areaName = city?.name ?: "全省"
                cityCode = city?.code

                // Picking the province itself is treated the same as whole-province data.
                when (areaName) {
                    "四川" -> areaName = "全省"
                }
                //切换时区域统计
                tvAreaStatistics.setClickEnabled(circleType == 2 && areaName != "全省")
                tvRightText.text = areaName
                // Requests the new area's data without the loading screen.
                requestHeatData(false, false)
            }
        }
    }
}
