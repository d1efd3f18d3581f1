/*
 * Shows bank outlets on a Baidu map around the user's position or the current map centre, lets the
 * user pick one by tapping its marker, and sends that choice on to the next screen or to an
 * external navigation app. onCreate reads the launch mode, initView sets up the map and bottom
 * buttons, and initListener starts a location request and attaches the map status listener. The
 * location callback moves the map through moveMapTo. Finished map moves ask the presenter for
 * outlets, and onOutletsLoaded redraws the markers, each carrying a bundle index back into the
 * outlets list. fromType, outlets and selectedIndex are shared by the click handlers, and every
 * new outlet list clears the selection.
 */
package com.sc.icbc.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.UiSettings
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.BankOutletsBean
import com.sc.icbc.data.bean.BranchesBean
import com.sc.icbc.data.param.BankOutletsParam
import com.sc.icbc.data.param.SubmitApplyParam
import com.sc.icbc.dialog.MapNavigationDialog
import com.sc.icbc.utils.CommonUtil
import com.sc.icbc.utils.DigitalUtil
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.LocationUtil
import com.sc.icbc.utils.MapUtils
import com.sc.icbc.utils.PermissionUtil
import com.sc.icbc.utils.StatusBarUtil
import com.sc.icbc.utils.StringUtil
import com.sc.icbc.utils.SystemUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.widgets.IcbcBaiDuMapListener
import kotlinx.android.synthetic.main.activity_bank_outlets_map.*
import unnamed.BankOutletsPresenter
import unnamed.BankOutletsView
import unnamed.IntentUtil
import unnamed.MessageEvent
import unnamed.TrackReporter
import unnamed.onClick
import unnamed.onClickAction
import unnamed.visibleOrGone

/**
 * The activity is its own marker-click and map-click listener, which initView registers, and its
 * own location callback, which startLocation registers by passing this to LocationUtil.
 */
class BankOutletsMapActivity : BaseMvpActivity<BankOutletsPresenter>(), BankOutletsView,
    BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, LocationUtil.BaiDuLocationCallBack {

    /***网点类型 1-开户 2-查询*/
    private var fromType = CommonConstant.FROM_GUIDE
    /**
     * Only coarse location is checked; updateBottomButtons stores the result in
     * hasLocationPermission.
     */
    private val locationPermissions: Array<String> = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
    private var mapView: MapView? = null
    /**
     * Kept as text because they are passed as strings to the search and all-outlets screens;
     * updateCurrentLocation overwrites them.
     */
    private var mCurrentLatitude = "30.556759"
    private var mCurrentLongitude = "104.05229"
    /**
     * 地图组件
     */
    private var baiduMap: BaiduMap? = null
    // 地图其他设置
    private var mUiSettings: UiSettings? = null

    /**
     * Assigned in initView when permission is missing, otherwise in updateCurrentLocation; reading
     * it before either assignment throws.
     */
    lateinit var latLng: LatLng
    /**
     * Stays null until the first location callback; mapStatusListener uses a non-null value to
     * start requesting outlets straight away.
     */
    private var location: BDLocation? = null
    /**申请信息*/
    private var applyParam: SubmitApplyParam? = null
    private var locationUtil: LocationUtil? = null
    private var hasLocationPermission = false
    /**
     * Replaced as a whole by onOutletsLoaded; marker_index values and selectedIndex are positions
     * in this list.
     */
    private var outlets: List<BankOutletsBean.X>? = null
    private var navigationDialog: MapNavigationDialog? = null
    /**
     * False until the first finished map status change; after that, moveMapTo also requests
     * outlets itself.
     */
    private var userMoved = false
    private var userLatLng: LatLng? = null//用户的经纬度
    private var branchLatLng: LatLng? = null//网点在地图上的经纬度
    /**
     * -1 means nothing is selected. onMarkerClick sets it, showOutletMarkers resets it, and the
     * confirm and navigation handlers require a value above -1.
     */
    private var selectedIndex = -1
    /**
     * Kept so the previously highlighted marker can get its plain icon back when another marker is
     * tapped.
     */
    private var selectedMarker: Marker? = null

    companion object {
        fun start(activity: Activity, fromType: Int, applyParam: SubmitApplyParam?) {
            val intent = Intent(activity, BankOutletsMapActivity::class.java)
            // onCreate reads "keyFrom" back, and reads the apply param under the class simple
            // name.
            intent.putExtra("keyFrom", fromType)
            intent.putExtra(SubmitApplyParam::class.java.simpleName, applyParam)
            activity.startActivity(intent)
        }
    }


    fun onSizeChanged(w: Int, h: Int) {
    }

    override fun onMapPoiClick(mapPoi: MapPoi?) {

    }

    override fun onMapClick(point: LatLng?) {
        // Tapping empty map space hides the outlet card; map movement start hides it too.
        cvOutletsMsg.visibility = View.GONE
    }

    /**
     * Reads the index that addOutletMarker stored in the marker bundle, swaps the highlight icon
     * from the old marker to the new one, and fills the card. In bank-account mode the distance
     * comes from the outlet's own field. In other modes it is the straight-line metres from
     * userLatLng to the outlet, which save2Point formats to two decimals before distanceExchange
     * converts it for display.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        val index = marker?.extraInfo?.getInt("marker_index", 0)
        selectedMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_outlet_marker))
        marker?.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_outlet_marker_selected))
        selectedMarker = marker
        val outletSelected = index?.let { outlets?.get(it) }
        // When no outlet matches, the card falls back to the same fixed coordinates used elsewhere
        // in the class.
        val lat = outletSelected?.latitude?.toDouble() ?: 30.556759
        val lon = outletSelected?.longitude?.toDouble() ?: 104.05229
        val selectedLatLng = LatLng(lat, lon)//选中的网点经纬度
        cvOutletsMsg.visibility = View.VISIBLE
        tvMapOutletsName.text = outletSelected?.name
        tvMapOutletsAddress.text = outletSelected?.address
        val distance: String = if (fromType == CommonConstant.FROM_BANK_ACCOUNT) {
            StringUtil.notEmpty(outletSelected?.distance)
        } else {
            DigitalUtil.save2Point(DistanceUtil.getDistance(userLatLng, selectedLatLng))
        }
        tvDistanceMap.text = CommonUtil.distanceExchange(distance)
        if (fromType != CommonConstant.FROM_BANK_ACCOUNT) {
            tvTelephone?.visibleOrGone(!TextUtils.isEmpty(outletSelected?.phone))
            tvTelephone?.text = outletSelected?.phone
            tvTelephone?.onClickAction {
                SystemUtil.go2CallPhone(this, outletSelected?.phone!!)
            }
        }
        // The distance line and text are shown only if coarse permission was granted when
        // updateBottomButtons last checked.
        lineDistance.visibleOrGone(hasLocationPermission)
        tvDistanceMap.visibleOrGone(hasLocationPermission)
        selectedIndex = index ?: -1
        return false
    }

    /**
     * A non-null city counts as a usable fix; without one, the fixed fallback point is used as the
     * user position. Either way the map is moved, so the outlet requests that follow are centred
     * on whichever point was chosen.
     */
    override fun baiDuCallBack(location: BDLocation?) {
        this.location = location
        if (location?.city != null) {
            userLatLng = LatLng(location.latitude, location.longitude)
            updateCurrentLocation(location.latitude, location.longitude)
        } else {
            userLatLng = LatLng("30.556759".toDouble(), "104.05229".toDouble())
            updateCurrentLocation("30.556759".toDouble(), "104.05229".toDouble())
        }
    }

    private val mapStatusListener = object : IcbcBaiDuMapListener {
        override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
            super.onMapStatusChangeStart(mapStatus, reason)
            // Any pan or zoom that starts hides the card, because the selected outlet may move off
            // screen.
            cvOutletsMsg.visibility = View.GONE
        }

        override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
            // The first finished status change only sets userMoved, unless a location fix has
            // already come. From then on, every finished pan, zoom or animation requests outlets
            // around the new map centre.
            if ((userMoved || location != null) && mapStatus != null) {
                mapStatus.target?.let {
                    requestOutlets(it.latitude.toString(), it.longitude.toString())
                }
            }
            userMoved = true
        }
    }


    /**
     * 初始化地图设置，包括位置等
     */
    private fun initListener() {
        // Every button sends its clicks to onClick, which tells them apart by view id.
        llSearchOutlets?.onClick(this)
        ivBankOutletsBack?.onClick(this)
        ivOutletsMap?.onClick(this)
        butNavigation?.onClick(this)
        btnEnsureNext?.onClick(this)
        //定位
        startLocation()
        baiduMap?.setOnMapStatusChangeListener(mapStatusListener)
    }

    private fun initView() {
        // Runs before initListener in onCreate, so baiduMap exists when the status listener is
        // attached.
        mapView = findViewById<View>(R.id.mMapView) as MapView
        //移除百度logo
        mapView?.removeViewAt(1)
        mapView?.showScaleControl(false)
        mapView?.showZoomControls(false)
        baiduMap = mapView?.map
        mUiSettings = baiduMap?.uiSettings
        // Turns on the map's my-location layer; onDestroy turns it off again before the map view
        // is destroyed.
        baiduMap?.isMyLocationEnabled = true// 位置
        baiduMap?.mapType = BaiduMap.MAP_TYPE_NORMAL
        baiduMap?.setOnMarkerClickListener(this)
        baiduMap?.setOnMapClickListener(this)
        //固定按钮
        updateBottomButtons()
        if (!hasLocationPermission) {
            // Without permission no real fix is expected, so the map starts at the fixed fallback
            // point.
            latLng = LatLng("30.556759".toDouble(), "104.05229".toDouble())
            val update: MapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng)
            baiduMap?.setMapStatus(update)
        }
    }

    private fun updateBottomButtons() {
        hasLocationPermission = PermissionUtil.checkPermissions(this, locationPermissions)
        // The navigation button appears only in guide mode, with permission granted and at least
        // one of the two navigation apps installed.
        butNavigation.visibleOrGone(fromType == CommonConstant.FROM_GUIDE && hasLocationPermission && (MapUtils.haveBaiduMap(this) || MapUtils.haveGaodeMap(this)))
        // Bank-account mode confirms the choice ("ensure"); guide mode moves to the next step.
        btnEnsureNext.text = if (fromType == CommonConstant.FROM_BANK_ACCOUNT) getString(R.string.ensure) else getString(R.string.next_step)
        tvOutlets.visibleOrGone(fromType == CommonConstant.FROM_BANK_ACCOUNT)
    }

    override fun onOutletsLoaded(fromType: Int, bankOutletsBean: BankOutletsBean) {
        // The fromType argument is not used; the activity's own fromType decides how markers and
        // the card behave.
        outlets = (bankOutletsBean.list)
        showOutletMarkers()
    }

    /**
     * 定位
     */
    private fun startLocation() {
        locationUtil = LocationUtil(this)
        locationUtil?.initLocationOption()?.startLocation()
    }

    private fun moveToBranch(latitude: Double, longitude: Double) {
        // Remembered so that, when the refreshed outlets arrive, addOutletMarker can highlight the
        // outlet at exactly these coordinates and open its card.
        branchLatLng = LatLng(latitude, longitude)
        branchLatLng?.let { moveMapTo(it) }
    }

    private fun moveMapTo(latLng: LatLng) {
        // Zoom level 15 is applied on every move, including moves from the location callback and
        // from branch events.
        val mapStatus = MapStatus.Builder().target(latLng).zoom(15f).build()
        baiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
        // Once userMoved is set, the outlets for the target are requested here directly, in
        // addition to any request the status listener makes when the animation finishes.
        if (userMoved) {
            requestOutlets(latLng.latitude.toString(), latLng.longitude.toString())
        }
    }

    /**
     * 设置当前精度纬度
     *
     * @param currentLat 当前纬度
     * @param currentLng 当前经度
     */
    private fun updateCurrentLocation(currentLat: Double, currentLng: Double) {
        latLng = LatLng(currentLat, currentLng)
        // These strings are what the search and all-outlets screens receive as the current
        // position.
        mCurrentLatitude = latLng.latitude.toString()
        mCurrentLongitude = latLng.longitude.toString()
        //移动地图到当前定位点
        moveMapTo(latLng)
    }

    private fun showOutletMarkers() {
        // Removes all overlays, old markers included, before the new list is drawn.
        baiduMap?.clear()
        // 旧的选中下标不再对应新的网点列表
        selectedIndex = -1

        if (EmptyUtil.isNullOrEmpty(outlets)) {
            return
        }

        // Outlets with an empty latitude or longitude get no marker, but the loop index still
        // advances, so marker_index stays a true list position: for [A without coordinates, B],
        // B's marker stores index 1.
        for (i in 0 until outlets!!.size) {
            val latitude = outlets?.get(i)?.latitude
            val longitude = outlets?.get(i)?.longitude
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                val latLng = LatLng(java.lang.Double.parseDouble(latitude!!), java.lang.Double.parseDouble(longitude!!))
                addOutletMarker(latLng, i)
            }
        }
    }

    private fun addOutletMarker(latLng: LatLng?, index: Int) {
        // Uses exact double equality. When branchLatLng is null, no marker is pre-selected.
        val isSelected = branchLatLng?.latitude == latLng?.latitude && branchLatLng?.longitude == latLng?.longitude
        val bitmapDescriptor = BitmapDescriptorFactory.fromResource(if (isSelected) R.mipmap.ic_outlet_marker_selected else R.mipmap.ic_outlet_marker)
        val option = MarkerOptions()
            .position(latLng)
            .icon(bitmapDescriptor)
            .draggable(true)
            .flat(false)
            .zIndex(9)
            .animateType(MarkerOptions.MarkerAnimateType.grow)
        val marker = baiduMap?.addOverlay(option)
        marker?.apply {
            val bundle = Bundle()
            bundle.putInt("marker_index", index)
            extraInfo = bundle
        }
        if (isSelected) {
            // Reuses the tap logic, so a pre-selected outlet gets the same icon swap, card and
            // selectedIndex as a tapped one.
            onMarkerClick(marker as Marker)
        }
    }

    /**
     * navigation
     */
    private fun openNavigation() {
        // If latitude, longitude or address is missing, the method returns without any message.
        val latitude = outlets?.get(selectedIndex)?.latitude
        if (latitude == null) {
            return
        }
        val longitude = outlets?.get(selectedIndex)?.longitude
        if (longitude == null) {
            return
        }
        val address = outlets?.get(selectedIndex)?.address
        if (address == null) {
            return
        }
        when {
            // When both apps are installed the user picks one in a dialog; when only Baidu is
            // installed it opens directly; otherwise the other app opens.
            MapUtils.haveBaiduMap(this) && MapUtils.haveGaodeMap(this) -> {
                showNavigationDialog(latitude, longitude, address)
            }
            MapUtils.haveBaiduMap(this) -> MapUtils.openBaiduMap(this, latitude, longitude, address)
            else -> MapUtils.openGaodeMap(this, latitude, longitude, address)
        }
    }

    /**
     * 显示导航地图应用
     */
    private fun showNavigationDialog(latitude: String, longitude: String, address: String) {
        navigationDialog = MapNavigationDialog(this)
        navigationDialog?.onMapTypeListener = object : MapNavigationDialog.OnMapTypeListener{
            override fun onMapListener(mapType: String) {
                // Any label other than this literal opens the second map app.
                if (mapType == "百度地图")
                    MapUtils.openBaiduMap(this@BankOutletsMapActivity, latitude, longitude, address)
                else MapUtils.openGaodeMap(this@BankOutletsMapActivity, latitude, longitude, address)
            }
        }
        navigationDialog?.show()
    }

    /**
     * 请求网点
     */
    private fun requestOutlets(latitude: String?, longitude: String?) {
        // branchType is always "1". Missing coordinates fall back to the fixed point, and only
        // guide mode limits results with distance "1000".
        val bankOutletsParam = BankOutletsParam().apply {
            branchType = "1"
            this.latitude = latitude ?: "30.556759"
            this.longitude = longitude ?: "104.05229"
            if (fromType == CommonConstant.FROM_GUIDE) {
                distance = "1000"
            }
        }
        presenter?.loadOutlets(CommonConstant.TYPE_REFRESH, bankOutletsParam, fromType == CommonConstant.FROM_GUIDE)
    }

    override fun createPresenter(): BankOutletsPresenter? {
        return BankOutletsPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_outlets_map)
        // Sizes the status bar spacer view to the real status bar height; the layout must be set
        // first for the view to exist.
        viewStatusBar?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)
        AppManager.getInstance().addActivity(this)
        // Read before initView, because updateBottomButtons and the marker handlers depend on it.
        fromType = intent.getIntExtra("keyFrom", CommonConstant.FROM_GUIDE)
        if (fromType == CommonConstant.FROM_BANK_ACCOUNT) {
            // Only bank-account mode receives an apply param; in guide mode it stays null until a
            // confirm builds one.
            applyParam = UncheckedUtil.cast(intent.getSerializableExtra(SubmitApplyParam::class.java.simpleName))
            tvTelephone.visibility = View.GONE
        } else {
            // Page entry is tracked only outside bank-account mode, matching the exit event
            // tracked in onDestroy.
            TrackReporter.getInstance(this)
                .track(TrackConstant.BURIED_FUNCTION_GUIDE, TrackConstant.BURIED_EVENT_TYPE_PAGE, TrackConstant.BURIED_ACTION_TYPE_IN)
        }
        initView()
        initListener()
    }

    private fun goToSupplyInfo() {
        // Copies trimmed fields of the selected outlet into the apply param passed in at launch;
        // if that param is null, nothing is set and null is forwarded.
        applyParam?.zoneno = if (outlets?.get(selectedIndex)?.regionId != null) outlets?.get(selectedIndex)?.regionId?.trim() else null
        applyParam?.brno = if (outlets?.get(selectedIndex)?.netTerminal != null) outlets?.get(selectedIndex)?.netTerminal?.trim() else null
        applyParam?.branchAddress = if (outlets?.get(selectedIndex)?.address != null) outlets?.get(selectedIndex)?.address?.trim() else null
        applyParam?.branchName = outlets?.get(selectedIndex)?.name?.trim()
        SupplyInfoActivity.start(this, applyParam)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.btnEnsureNext -> {
                // Login is checked before selection, so a logged-out user is sent to login even
                // when no outlet is chosen.
                if (!UserUtil.loggedIn()) {
                    IntentUtil.startActivity(this, GbcpLoginActivity::class.java, arrayOf())
                    return
                }
                if (selectedIndex > -1 && !EmptyUtil.isNullOrEmpty(outlets)) {
                    if (fromType == CommonConstant.FROM_BANK_ACCOUNT) {
                        goToSupplyInfo()
                    } else {
                        val outlet = outlets?.get(selectedIndex)
                        // The tracked event name is the appointment constant with the outlet's
                        // branchSubjection appended.
                        TrackReporter.getInstance(this).track(TrackConstant.BURIED_APPOINT_ACCOUNT + outlet?.branchSubjection,
                            TrackConstant.BURIED_EVENT_TYPE_POINT, null)
                        // Only this branchSubjection value builds a fresh apply param and goes on
                        // to company selection. Other outlets open their serverUrl in a web
                        // screen, or show a toast when the URL is empty.
                        if (outlet?.branchSubjection == "ICBC") {
                            applyParam = SubmitApplyParam()
                            applyParam?.zoneno = if (outlets?.get(selectedIndex)?.regionId != null) outlets?.get(selectedIndex)?.regionId?.trim() else null
                            applyParam?.brno = if (outlets?.get(selectedIndex)?.netTerminal != null) outlets?.get(selectedIndex)?.netTerminal?.trim() else null
                            applyParam?.branchAddress = if (outlets?.get(selectedIndex)?.address != null) outlets?.get(selectedIndex)?.address?.trim() else null
                            applyParam?.branchName = outlets?.get(selectedIndex)?.name?.trim()
                            ChooseCompanyActivity.startChooseCompany(this, true, applyParam)
                        } else {
                            if (!TextUtils.isEmpty(outlet?.serverUrl)) {
                                BankAccountWebActivity.start(this, outlet?.serverUrl, outlet?.branchSubjection)
                            } else {
                                ToastUtil.showToastShort(this, getString(R.string.toast_server_url))
                            }
                        }
                    }
                } else {
                    ToastUtil.showToastShort(this, getString(R.string.choose_outlet_tip))
                }
            }

            R.id.ivBankOutletsBack -> onBackPressed()

            R.id.llSearchOutlets -> {
                // Passes the last located coordinates as strings, or the initial fallback strings
                // if no fix has arrived yet.
                BankOutletsSearchActivity.start(this, this@BankOutletsMapActivity.fromType, this@BankOutletsMapActivity.mCurrentLatitude, this@BankOutletsMapActivity.mCurrentLongitude, this@BankOutletsMapActivity.applyParam)
            }

            R.id.butNavigation -> {
                // Shares the same selection test as confirm; openNavigation may still return
                // silently when outlet fields are missing.
                if (selectedIndex > -1 && !EmptyUtil.isNullOrEmpty(outlets)) {
                    openNavigation()
                } else {
                    ToastUtil.showToastShort(this, getString(R.string.choose_outlet_tip))
                }
            }

            R.id.ivOutletsMap -> {
                BankAllOutletsActivity.start(this, fromType, applyParam, mCurrentLatitude, mCurrentLongitude)
            }
        }
    }

    override fun onResume() {
        // The MapView is told about lifecycle changes so it can pause and resume its rendering
        // together with the activity.
        mapView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }


    override fun onMessageEvent(event: MessageEvent) {
        // Only this key is handled; its value is taken as a BranchesBean and the map moves to that
        // branch, which then gets highlighted when its outlets reload.
        if (event.key == "KEY_ACTION_MAP_MARKER") {
            val branch = event.value as BranchesBean
            moveToBranch(branch.latitude.toDouble(), branch.longitude.toDouble())
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity goes so it does not outlive its window.
        if (navigationDialog?.isShowing == true) {
            navigationDialog?.dismiss()
        }
        // Location updates stop and the my-location layer is turned off before the map view is
        // destroyed and released.
        locationUtil?.stopLocation()
        baiduMap?.isMyLocationEnabled = false
        mapView?.onDestroy()
        mapView = null
        if (fromType != CommonConstant.FROM_BANK_ACCOUNT) {
            TrackReporter.getInstance(this@BankOutletsMapActivity).track(TrackConstant.BURIED_FUNCTION_GUIDE, TrackConstant.BURIED_EVENT_TYPE_PAGE, TrackConstant.BURIED_ACTION_TYPE_OUT)
        }
        super.onDestroy()
    }
}
