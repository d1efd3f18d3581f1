/*
 * Shows a city picker: header rows for the current city, the located city, optional history and
 * hot cities, then every city from the bundled sortedCity.json grouped by pinyin initial. onCreate
 * reads the intent extras, fills the list, then asks the presenter for history cities; the
 * location result and the history arrive later through callbacks and fill their own adapter rows.
 * Row positions, group labels and side-bar scrolling all shift by one when history is present, so
 * getGroupName, onChooseLetter and getPositionForLetter must agree on that header count. Picking a
 * city posts a MessageEvent tagged with actionFlag and closes the screen.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.location.BDLocation
import com.google.gson.Gson
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.data.bean.AreaBean
import com.sc.icbc.data.bean.CityBean
import com.sc.icbc.data.bean.HistoryCityBean
import com.sc.icbc.event.BusUtil
import com.sc.icbc.ui.adapter.CityRecyclerAdapter
import com.sc.icbc.utils.CommonUtil
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.LocationUtil
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.widgets.CityItemDecoration
import com.sc.icbc.widgets.SideBar

import java.util.Locale

import kotlinx.android.synthetic.main.activity_cities.*

import unnamed.HistoryCityPresenter
import unnamed.HistoryCityView
import unnamed.MessageEvent
import unnamed.setVisible

class CitiesActivity : BaseMvpActivity<HistoryCityPresenter>(),
    HistoryCityView, LocationUtil.BaiDuLocationCallBack,
    CityItemDecoration.DecorationListener, SideBar.OnChooseLetterChangedListener,
    CityRecyclerAdapter.CityClickListener {

    /**
     * Read from the "action" extra; "BUSINESS_HEAT_CITY" shows the right-hand button and is passed
     * on with every posted event.
     */
    var actionFlag: String? = null
    var locationArea: String? = null
    var locationCode: String? = null
    var adapter: CityRecyclerAdapter? = null
    lateinit var cities: CityBean
    /**
     * Starts empty in initView and is replaced only by a non-empty history list, so its emptiness
     * decides whether the history header row is counted.
     */
    lateinit var historyCites: List<CityBean.DataBean>

    fun initView() {
        locationArea = intent.getStringExtra("locationArea")
        locationCode = intent.getStringExtra("locationCode")
        actionFlag = intent.getStringExtra("action")
        historyCites = mutableListOf()
        tvRightText.setVisible(actionFlag == "BUSINESS_HEAT_CITY")
        if (actionFlag == "BUSINESS_HEAT_CITY") {
            setTvRightTitle(getString(R.string.area_select_area))
        }
    }

    /**
     * Initials are computed before the adapter is built, so the adapter, the group labels and the
     * search screen launched from here all see initials rather than full pinyin.
     */
    fun loadCities() {
        rvCities.layoutManager = LinearLayoutManager(this)
        val decoration = CityItemDecoration(this)
        decoration.setmDecorationListener(this)
        rvCities.addItemDecoration(decoration)
        hintSideBar.setOnChooseLetterChangedListener(this)
        val cityJson = CommonUtil.getJson("sortedCity.json", this)
        cities = Gson().fromJson(cityJson, CityBean::class.java)
        cities.dataList?.let {
            convertPinyinToInitials()
            adapter = CityRecyclerAdapter(this, it)
            adapter?.setClickListener(this)
            rvCities.adapter = adapter
            llCitiesSearch.setOnClickListener {
                CitiesSearchActivity.Launcher.start(this, cities, actionFlag)
            }
            val areas = ArrayList<CityBean.DataBean>()
            // The type-zero row holds the city passed in by the caller, which may be null if the
            // extras were absent.
            areas.add(CityBean.DataBean(locationArea, locationCode, null))
            adapter?.setTypeZeroCities(areas)
            requestLocation()
        }
    }

    fun loadHistoryCities() {
        if (UserUtil.loggedIn()) presenter?.loadHistoryCities()
    }

    /**
     * Replaces each hyphen-separated pinyin with its initials, e.g. "bei-jing" becomes "bj"; a
     * null pinyin becomes an empty string.
     */
    fun convertPinyinToInitials() = cities.dataList!!.forEach {
        val result = it.pinyin?.split("-")
        val stringBuffer = StringBuffer()
        result?.let { cells ->
            for (v in cells) {
                stringBuffer.append(v[0])
            }
        }
        it.pinyin = stringBuffer.toString()
    }

    override fun createPresenter(): HistoryCityPresenter = HistoryCityPresenter(this, this)

    /**
     * Without network the location row is filled at once with the failure entry, whose code "-1"
     * makes a tap on it retry through onCitySelected.
     */
    fun requestLocation() {
        if (CommonUtil.checkNetWorkStatus(this)) presenter?.checkLocationPermission()
        else {
            val areas = ArrayList<CityBean.DataBean>()
            areas.add(CityBean.DataBean("定位失败,点击刷新", "-1", null))
            adapter?.setTypeOneCities(areas)
        }
    }

    override fun baiDuCallBack(location: BDLocation?) {
        val areas = ArrayList<CityBean.DataBean>()
        if (location == null || TextUtils.isEmpty(location.district)) {
            areas.add(CityBean.DataBean("定位失败,点击刷新", "-1", null))
        } else {
            val city = location.city
            val code = location.adCode
            // The area code is cut to its first four digits plus "00", e.g. "123456" becomes
            // "123400".
            areas.add(CityBean.DataBean(city, code.substring(0, 4) + "00", null))
        }
        adapter?.setTypeOneCities(areas)
    }

    /**
     * LocationUtil is built with this activity, which implements BaiDuLocationCallBack, so the
     * location result is expected back in baiDuCallBack.
     */
    override fun showEmptyState() {
        val locationUtil = LocationUtil(this)
        locationUtil.initLocationOption().startLocation()
    }

    /**
     * With history, positions 0–3 are headers and city i sits at position i + 4; without it, 0–2
     * are headers and city i sits at i + 3. A city's label is its first initial upper-cased, e.g.
     * "bj" gives "B".
     */
    override fun getGroupName(position: Int): String {
        val historyCitiesNumber = if (historyCites.isEmpty()) 0 else 1
        // Header rows (current city, location, optional history, hot cities) precede the letter groups
        val adjustedPosition = 3 + historyCitiesNumber
        return when (position) {
            0 -> "当前城市"
            1 -> "当前定位"
            2 -> if (historyCitiesNumber == 1) "历史访问城市" else "热门城市"
            else -> {
                if (position == 3 && historyCitiesNumber == 1) {
                    "热门城市"
                } else if (position >= 3) {
                    cities.dataList?.get(position - adjustedPosition)?.pinyin?.substring(0, 1)?.uppercase(Locale.getDefault()) ?: ""
                } else ""
            }
        }
    }

    override fun showHistoryCities(historyCities: List<HistoryCityBean>) {
        // An empty or null result keeps the current list, and the adapter still receives it.
        if (!EmptyUtil.isNullOrEmpty(historyCities)) historyCites = toCityDataList(historyCities)
        adapter?.setTypeTwoCities(historyCites)
    }

    fun toCityDataList(areaBeans: List<HistoryCityBean>): List<CityBean.DataBean> {
        val cityBeans = mutableListOf<CityBean.DataBean>()
        areaBeans.forEach {
            cityBeans.add(CityBean.DataBean(it.areaName, it.areaId, null))
        }
        return cityBeans
    }

    /**
     * Code "-1" is the location-failure row and retries location; code "0" is ignored and keeps
     * the screen open.
     */
    override fun onCitySelected(city: CityBean.DataBean?) {
        if (city == null) return
        if (city.code == "-1") {
            requestLocation()
            return
        } else if (city.code == "0") {
            return
        }
        BusUtil.post(MessageEvent(actionFlag, AreaBean.ChildrenBeanX.ChildrenBean(
            city.code, city.name)))
        finish()
    }

    override fun onChooseLetter(label: String?) {
        val linearLayoutManager = rvCities.layoutManager as LinearLayoutManager
        // The hot-cities header is position 2, or 3 when a history row comes before it.
        val n = 2 + (if (historyCites.isEmpty()) 0 else 1)
        if (label == "热") {
            linearLayoutManager.scrollToPositionWithOffset(n, 0)
        } else {
            linearLayoutManager.scrollToPositionWithOffset(getPositionForLetter(label), 0)
        }
    }

    override fun onNoChooseLetter() {
    }

    /**
     * Returns the first city whose initial matches the label, offset by the header rows; e.g. a
     * first match at index 10 with history gives position 14. No match or no cities gives 0, the
     * top.
     */
    fun getPositionForLetter(label: String?): Int {
        val historyCitiesNumber = if (historyCites.isEmpty()) 0 else 1
        var position = 0
        val citiesNumber = historyCitiesNumber + 3
        if (EmptyUtil.isNullOrEmpty(cities.dataList)) {
            return position
        }
        cities.dataList!!.forEach { dataBean ->
            val currentLabel = dataBean.pinyin?.substring(0, 1)?.uppercase(Locale.getDefault())
            if (currentLabel == label) {
                return cities.dataList!!.indexOf(dataBean) + citiesNumber
            }
        }
        return position
    }

    companion object Launcher {
        fun start(starter: Activity, locationArea: String?, locationCode: String?, action: String?) {
            val intent = Intent(starter, CitiesActivity::class.java)
            intent.putExtra("locationArea", locationArea)
            intent.putExtra("locationCode", locationCode)
            intent.putExtra("action", action)
            starter.startActivity(intent)
        }
    }

    /**
     * initView must run before loadCities, which reads locationArea and locationCode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cities)
        initActivityTitle()
        setActivityTitle(getString(R.string.city_select))
        AppManager.getInstance().addActivity(this)
        initView()
        loadCities()
        loadHistoryCities()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The button is visible only for "BUSINESS_HEAT_CITY"; it posts a selection carrying
            // just a name and no code.
            R.id.tvRightText -> {
                BusUtil.post(MessageEvent(actionFlag, AreaBean.ChildrenBeanX.ChildrenBean(name = "全省")))
                finish()
            }
        }
    }
}
