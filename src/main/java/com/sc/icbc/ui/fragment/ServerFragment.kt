/*
 * Builds the home service screen: a company list whose header view holds a banner, a scrolling
 * notice line, a four-column grid of home entries, the user name and the chosen city. initView
 * restores the saved city, builds the list and its header, then refreshData asks ServerPresenter
 * for companies, home data and, when logged in, user info. The presenter answers through the
 * ServerView callbacks, which fill the header. The selected city is shared state saved in SpHelper
 * and replaced by the location dialog, the "selectCity" event and sign-out; each change leads to a
 * new company query. Header widgets live in rootView, which exists only once initCompanyList has
 * run.
 */
package com.sc.icbc.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.torromex.sccaauthsdk.activity.LoginActivity
import cn.com.torromex.sccaauthsdk.utils.ActivityManager

import com.baidu.location.BDLocation
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpFragment
import com.sc.icbc.base.GbcpApplication
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.AdBannerBean
import com.sc.icbc.data.bean.AreaBean
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.bean.HomeConfigBean
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.data.param.CityParam
import com.sc.icbc.event.BusUtil
import com.sc.icbc.ui.activity.CitiesActivity
import com.sc.icbc.ui.activity.GovernmentIssuesActivity
import com.sc.icbc.ui.activity.MyCompanyActivity
import com.sc.icbc.ui.activity.NoticeCenterActivity
import com.sc.icbc.ui.activity.WebViewActivity
import com.sc.icbc.ui.adapter.CompanyAdapter
import com.sc.icbc.ui.adapter.HomeConfigAdapter
import com.sc.icbc.widgets.BannerImageLoader
import com.sc.icbc.widgets.VerticalScrollTextView
import com.youth.banner.Banner

import unnamed.ActivityNavigator
import unnamed.CollectionUtils
import unnamed.CompanyItemClickListener
import unnamed.ConfirmDialogCallback
import unnamed.DisplayNameFormatter
import unnamed.HomeConfigItemClickListener
import unnamed.JsonConverter
import unnamed.TaxSignView
import unnamed.LocationDialog
import unnamed.LocationHelper
import unnamed.MessageEvent
import unnamed.NoOpDialogListener
import unnamed.SelectedCityHolder
import unnamed.ServerPresenter
import unnamed.ServerView
import unnamed.SessionManager
import unnamed.SpHelper
import unnamed.StatusBarHelper
import unnamed.TrackingManager
import unnamed.Tx
import unnamed.UserManager
import unnamed.ViewUtils

/**
 * Screen controller for the home tab; it is the listener for clicks, location results,
 * pull-to-refresh, notice taps and the location dialog.
 */
class ServerFragment : BaseMvpFragment<ServerPresenter>(), ServerView, View.OnClickListener,
    LocationHelper.LocationListener, TaxSignView, SwipeRefreshLayout.OnRefreshListener,
    VerticalScrollTextView.OnMyClickListener<VerticalScrollTextView.IGeneralNotice>,
    LocationDialog.LocationDialogListener {

    /**
     * Created in initView with this fragment as listener, so fixes arrive in onLocationReceived.
     */
    private var locationHelper: LocationHelper? = null
    var companyAdapter: CompanyAdapter? = null
    var homeConfigAdapter: HomeConfigAdapter? = null
    /**
     * Backs the scrolling notice view; a tapped notice's position indexes this list.
     */
    private var adBanners: List<AdBannerBean.AdBanner>? = null
    /**
     * City used for company queries; initView and resetUserView fall back to a new empty bean, but
     * the "selectCity" event can set it to null.
     */
    private var selectedCity: AreaBean.ChildrenBeanX.ChildrenBean? = null
    private var location: BDLocation? = null
    /**
     * The inflated list header, not the fragment's own view; every header widget lookup goes
     * through it, so those updates do nothing while it is null.
     */
    var rootView: View? = null
    private var banner: Banner? = null
    private var noticeView: VerticalScrollTextView? = null
    private var homeRecycler: RecyclerView? = null
    /**
     * Holds at most three companies; showCompanyList trims longer lists.
     */
    var companies: List<ChooseCompanyBean.X> = ArrayList()
    var homeConfigs: List<HomeConfigBean.X> = mutableListOf()

    private var locationDialog: LocationDialog? = null
    /**
     * Server total, shown in the "全部企业(n)" label even when the list is trimmed.
     */
    var companyTotal: Int = 0
    /**
     * Banner entries in image order; onBannerClick indexes it by banner position.
     */
    private var adBannerList: List<AdBannerBean.AdBanner> = ArrayList();

    override fun getLayoutId(): Int {
        return R.layout.fragment_server
    }

    /**
     * The city must be restored before initCompanyList, because building the header writes
     * selectedCity's name into tvLocation.
     */
    override fun initView(view: View) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener(this)
        locationHelper = LocationHelper(this)
        // Falls back to a new empty bean when nothing was saved under this key.
        selectedCity = SpHelper.getObject(
            AreaBean::class.java.getSimpleName(),
            AreaBean.ChildrenBeanX.ChildrenBean::class.java
        ) ?: AreaBean.ChildrenBeanX.ChildrenBean()

        initCompanyList()
        refreshData()
    }

    /**
     * Shared by initView, pull-to-refresh, becoming visible again and login success.
     */
    private fun refreshData() {
        requestCompanies(selectedCity)
        presenter.loadHomeData()
        if (UserManager.isLogin()) {
            presenter.loadUserInfo()
        }
    }

    /**
     * The permission request is made only while the KEY_LOCATION flag is unset; granting
     * permission or picking a city in the dialog sets it.
     */
    fun checkLocationChanged() {
        if (!SpHelper.getBoolean("KEY_LOCATION")) presenter.requestLocationPermission();
    }

    /**
     * 加载服务列表 解析数据
     *
     * @param companyBean
     */
    @SuppressLint("SetTextI18n")
    override fun showCompanyList(companyBean: ChooseCompanyBean) {
        // The total is stored first so the label is updated on both branches.
        companyTotal = companyBean.totalNum
        if (companyTotal > 0 && !CollectionUtils.isEmpty(companyBean.list)) {
            // Only the first three are shown: with five companies the list shows three and the
            // label reads 全部企业(5).
            companies = if (companyBean.list!!.size > 3) companyBean.list.subList(0, 3) else companyBean.list
            rootView?.findViewById<FrameLayout>(R.id.flAddCompany)?.let { fl -> ViewUtils.setVisible(fl, false) }
            rootView?.findViewById<LinearLayout>(R.id.llEmptyView)?.let { layout -> ViewUtils.setVisible(layout, false) }
            companyAdapter?.a(companies)
        } else {
            companyAdapter?.a(ArrayList<ChooseCompanyBean.X>())
            rootView?.findViewById<FrameLayout>(R.id.flAddCompany)?.let { fl -> ViewUtils.setVisible(fl, true) }
            rootView?.findViewById<LinearLayout>(R.id.llEmptyView)?.let { layout -> ViewUtils.setVisible(layout, true) }
        }
        rootView?.findViewById<TextView>(R.id.tvMyCompany)?.setText("全部企业($companyTotal)")
    }

    /**
     * Called by the location dialog; a city without a name is ignored, but companies are still
     * re-queried for the current city.
     */
    override fun onCitySelected(city: AreaBean.ChildrenBeanX.ChildrenBean?) {
        if (city != null && !TextUtils.isEmpty(city.name)) {
            SpHelper.put("KEY_LOCATION", true)
            rootView?.findViewById<TextView>(R.id.tvLocation)?.setText(city.name)
            selectedCity = city
            SpHelper.saveObject(AreaBean::class.java.getSimpleName(), city)
        }
        requestCompanies(selectedCity)
    }

    /**
     * 广告区域显示
     */
    override fun showAdNotices(adList: List<AdBannerBean.AdBanner>) {
        adBanners = adList
        noticeView?.clearData()
        noticeView?.addMsg(adList)
        // The notice view and the empty-notice label are always toggled in opposite directions.
        noticeView?.let { ViewUtils.setVisible(it, !CollectionUtils.isEmpty(adList)) }
        rootView?.findViewById<TextView>(R.id.tvEmptyNotice)?.let { ViewUtils.setVisible(it, CollectionUtils.isEmpty(adList)) }
    }

    /**
     * Building the adapter's header creates rootView, banner, noticeView and homeRecycler, so this
     * must run before anything that updates the header.
     */
    fun initCompanyList() {
        requireView().findViewById<RecyclerView>(R.id.rvServer).run {
            layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvServer).setHasFixedSize(true)
            companyAdapter = CompanyAdapter(R.layout.item_choose_company, companies)
            requireView().findViewById<RecyclerView>(R.id.rvServer).adapter = companyAdapter
            // createHeaderView also builds the home entry grid and fills in the user view.
            companyAdapter?.b(createHeaderView())
            companyAdapter?.setOnItemClickListener(CompanyItemClickListener(this@ServerFragment))
        }
    }

    /**
     * Runs from createHeaderView after homeRecycler has been found; a null homeRecycler leaves the
     * adapter unattached.
     */
    fun initHomeConfigList() {
        homeRecycler?.run {
            this.layoutManager = GridLayoutManager(hostActivity, 4)
            hasFixedSize()
        }
        // Starts with the current homeConfigs; onHomeConfigLoaded later replaces the data through
        // the adapter.
        homeConfigAdapter = HomeConfigAdapter(R.layout.item_server, homeConfigs)
        homeRecycler?.adapter = homeConfigAdapter
        homeConfigAdapter?.setOnItemClickListener(HomeConfigItemClickListener(this))
    }

    fun createHeaderView(): View? {
        // Inflated without a parent; the status-bar spacer is then given the status bar's height.
        rootView = View.inflate(hostActivity, R.layout.include_server, null)
        rootView?.findViewById<View>(R.id.viewStatusBar)?.let { view ->
            view.layoutParams?.height = StatusBarHelper.getStatusBarHeight(hostActivity)
        }

        // The casts assume include_server contains these ids with these widget types.
        banner = rootView?.let { it.findViewById<View>(R.id.banner) as Banner }
        noticeView = rootView?.let { it.findViewById<View>(R.id.headVerticalScroll) as VerticalScrollTextView }
        homeRecycler = rootView?.let { it.findViewById<View>(R.id.rvHomeConfig) as RecyclerView }

        rootView?.findViewById<TextView>(R.id.tvMyCompany)?.let { textView -> ViewUtils.setOnClick(textView, this) }
        rootView?.findViewById<TextView>(R.id.tvName)?.let { textView -> ViewUtils.setOnClick(textView, this) }
        rootView?.findViewById<TextView>(R.id.tvAddCompany)?.let { textview -> ViewUtils.setOnClick(textview, this) }
        rootView?.findViewById<TextView>(R.id.tvLocation)?.let { textview -> ViewUtils.setOnClick(textview, this) }
        rootView?.findViewById<ImageView>(R.id.ivNotice)?.let { imageView -> ViewUtils.setOnClick(imageView, this) }
        rootView?.findViewById<TextView>(R.id.tvService)?.let { textView -> ViewUtils.setOnClick(textView, this) }

        rootView?.findViewById<VerticalScrollTextView>(R.id.headVerticalScroll)?.setOnMyClickListener(this)
        updateUserView()

        initHomeConfigList()

        // Shows the city restored in initView.
        rootView?.findViewById<TextView>(R.id.tvLocation)?.setText(selectedCity?.name)
        return rootView
    }

    protected override fun createPresenter(): ServerPresenter {
        return ServerPresenter(hostActivity, this)
    }

    /**
     * Guests may only use the notice icon, the location label and the service entry; any other
     * click opens login.
     */
    override fun onClick(view: View?) {
        if (!UserManager.isLogin() && !arrayOf<Int?>(R.id.ivNotice, R.id.tvLocation, R.id.tvService).contains(view?.id)) {
            gotoLogin()
            return
        }
        when (view?.id) {
            // The notice icon opens the notice centre; the add-company and all-companies labels
            // open MyCompanyActivity.
            R.id.tvAddCompany, R.id.ivNotice, R.id.tvMyCompany -> startActivity(
                if (view?.id == R.id.ivNotice) Intent(
                    hostActivity,
                    NoticeCenterActivity::class.java
                ) else Intent(hostActivity, MyCompanyActivity::class.java)
            )

            R.id.tvService -> ActivityNavigator.start(hostActivity, GovernmentIssuesActivity::class.java)
            R.id.tvLocation -> {
                // True only when the selected city has both a name and a code.
                val seleted =
                    selectedCity != null && !TextUtils.isEmpty(selectedCity!!.name) && !TextUtils.isEmpty(
                        selectedCity!!.code
                    )
                // The picker gets the city name and a code built from the first four code digits
                // plus "00", so "510104" becomes "510100"; codes of four digits or fewer and unset
                // cities use the default pair. "selectCity" is the action the picker's result
                // comes back under in onMessageEvent.
                CitiesActivity.start(
                    hostActivity,
                    if (seleted) selectedCity!!.name else "四川", if (seleted) (if (selectedCity!!.code!!.length > 4) selectedCity!!
                        .code!!.substring(0, 4) + "00" else "510000") else "510000", "selectCity"
                )
            }
        }
    }

    /**
     * On grant, the flag is saved and a fix is requested; without permission the current city is
     * queried directly.
     */
    override fun onLocationPermission(granted: Boolean) {
        if (granted) {
            SpHelper.put("KEY_LOCATION", true)
            locationHelper?.startLocation(hostActivity)
        } else {
            // 如果没有定位权限，就只查询默认城市的公司数据
            requestCompanies(selectedCity)
        }
    }

    /**
     * With adCode "510104" the city code is "510100"; if that differs from the selected city's
     * code, a dialog offers the located city and the query is left to onCitySelected. A null
     * location or empty district requests nothing.
     */
    override fun onLocationReceived(location: BDLocation?) {
        this.location = location
        if (location != null && !TextUtils.isEmpty(location.getDistrict())) {
            if (!TextUtils.isEmpty(location.getAdCode()) && location.getAdCode().length >= 4) {
                // 取区县编码前四位补 "00" 作为市级编码
                if (selectedCity?.code != (location.getAdCode().substring(0, 4) + "00")) {
                    val city = AreaBean.ChildrenBeanX.ChildrenBean()
                    if (location.getAdCode() != null && location.getAdCode().length >= 4) {
                        city.code = location.getAdCode().substring(0, 4) + "00"
                    }
                    city.name = location.getCity()
                    // The dialog reports the user's choice back to onCitySelected through the
                    // listener set next.
                    locationDialog = LocationDialog(hostActivity, city, 17)
                    locationDialog?.setListener(this)
                    locationDialog?.show()
                    return
                }
            }
            requestCompanies(selectedCity)
        }
    }

    /**
     * Null city, code or name is passed through to CityParam as is.
     */
    private fun requestCompanies(city: AreaBean.ChildrenBeanX.ChildrenBean?) {
        var param = CityParam(city?.code, city?.name);
        presenter.queryCompanies(param)
    }

    fun gotoLogin() {
        startActivity(Intent(hostActivity, LoginActivity::class.java))
    }

    /**
     * Reloads all data each time the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshData()
        }
    }

    /**
     * Dismisses a location dialog that is still showing so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (locationDialog != null && locationDialog!!.isShowing) {
            locationDialog?.dismiss()
        }
    }


    /**
     * The list is stored even when empty, but images are only replaced for a non-empty list, so
     * earlier banner images stay.
     */
    override fun onAdBannersLoaded(bannerList: List<AdBannerBean.AdBanner>) {
        adBannerList = bannerList;
        if (!CollectionUtils.isEmpty(bannerList)) {
            val images = ArrayList<String>();
            bannerList.forEach { item ->
                images.add(item.serveImg)
            }
            setBannerImages(images)
        }
    }

    /**
     * Returns early when the header has not been built yet.
     */
    private fun setBannerImages(images: List<String>) {
        if (banner == null) return;
        banner?.let {
            it.a(BannerImageLoader()).a(images).a(Tx.b)
                .a(2000).b(6).a(this)
                .g()
        }
    }

    /**
     * Relies on the image order matching adBannerList; only an empty list is guarded.
     */
    override fun onBannerClick(position: Int) {
        if (CollectionUtils.isEmpty(adBannerList)) return
        WebViewActivity.start(
            hostActivity, getString(R.string.text_security),
            adBannerList[position].serveUrl
        )
    }

    override fun onUserInfoUpdated() {
        updateUserView()
    }

    override fun reloadCompanies() {
        requestCompanies(selectedCity)
    }

    /**
     * The header is reset to the guest state before local user data and the session are cleared,
     * then login is opened and the sign-out is tracked.
     */
    override fun onSignOutSuccess() {
        resetUserView()
        UserManager.clear()
        SessionManager.clear(GbcpApplication.instance)
        ActivityNavigator.start(hostActivity, LoginActivity::class.java)
        TrackingManager.getInstance(hostActivity).track(
            TrackConstant.BURIED_APP_LOGIN_LOGIN_OUT,
            TrackConstant.BURIED_EVENT_TYPE_POINT,
            TrackConstant.BURIED_ACTION_TYPE_OUT
        )
    }

    @SuppressLint("SetTextI18n")
    fun updateUserView() {
        val userInfo = UserManager.getUserInfo();
        val isLogin = UserManager.isLogin()

        rootView?.findViewById<TextView>(R.id.tvName)?.let { textView ->
            textView.setText(if (isLogin) DisplayNameFormatter.format(if (userInfo?.type == "manager") userInfo?.data?.base?.deptName else userInfo?.data?.real?.realName) else getString(R.string.text_default_name))
        }

        rootView?.findViewById<TextView>(R.id.tvName)?.setTextColor(
            ContextCompat.getColor(
                hostActivity,
                if (isLogin) R.color.color_ff2b2b2b else R.color.color_ffb7b7b7
            )
        )
        updateAddCompanyVisibility()
        // Uses the last total from showCompanyList, or zero before any result.
        rootView?.findViewById<TextView>(R.id.tvMyCompany)?.setText("全部企业($companyTotal)")
    }

    /**
     * Puts the header into the guest state and reloads the saved city.
     */
    fun resetUserView() {
        rootView?.findViewById<ImageView>(R.id.imgHeadPortrait)?.setImageResource(R.mipmap.img_default_head)
        rootView?.findViewById<TextView>(R.id.tvName)?.setText(getString(R.string.text_default_name))

        companyAdapter?.a(ArrayList<ChooseCompanyBean.X>())

        rootView?.findViewById<LinearLayout>(R.id.llEmptyView)?.let { view -> ViewUtils.setVisible(view, true) }
        rootView?.findViewById<FrameLayout>(R.id.flAddCompany)?.let { view -> ViewUtils.setVisible(view, false) }
        rootView?.findViewById<LinearLayout>(R.id.llCompanyHeader)?.let { view -> ViewUtils.setVisible(view, false) }

        selectedCity = SpHelper.getObject(
            AreaBean::class.java.getSimpleName(),
            AreaBean.ChildrenBeanX.ChildrenBean::class.java
        ) ?: AreaBean.ChildrenBeanX.ChildrenBean()
    }

    /**
     * Logged in, the add prompt and empty view follow whether companies is empty and the company
     * header shows; guests get the empty view only.
     */
    private fun updateAddCompanyVisibility() {
        if (UserManager.isLogin()) {
            rootView?.findViewById<FrameLayout>(R.id.flAddCompany)
                ?.let { fl -> ViewUtils.setVisible(fl,CollectionUtils.isEmpty(companies)) }
            rootView?.findViewById<LinearLayout>(R.id.llEmptyView)?.let { view ->
                ViewUtils.setVisible(
                    view,
                    CollectionUtils.isEmpty(companies)
                )
            }
            rootView?.findViewById<LinearLayout>(R.id.llCompanyHeader)?.let { view ->
                ViewUtils.setVisible(
                    view, true
                )
            }
        } else {
            rootView?.findViewById<LinearLayout>(R.id.llEmptyView)?.let { view -> ViewUtils.setVisible(view, true) }
            rootView?.findViewById<FrameLayout>(R.id.flAddCompany)?.let { view -> ViewUtils.setVisible(view, false) }
            rootView?.findViewById<LinearLayout>(R.id.llCompanyHeader)?.let { view -> ViewUtils.setVisible(view, false) }
        }
    }

    /**
     * Dispatches bus events by action string; unknown actions are ignored.
     */
    override fun onMessageEvent(event: MessageEvent) {
        when (event.action) {
            "KEY_ACTION_SAVE_USER_INFO" -> {
                if (event.data != null) {
                    // The event data is expected to be a JSON string of UserInfoBean.
                    val userInfo: UserInfoBean = JsonConverter().fromJson(
                        event.data as String,
                        UserInfoBean::class.java
                    )
                    presenter.saveUserInfo(userInfo);
                }
            }

            "selectCity" -> {
                // The data is cast to a nullable city bean, so a null payload clears selectedCity
                // and a payload of another type throws.
                SelectedCityHolder.update(event.data)
                selectedCity = event.data as AreaBean.ChildrenBeanX.ChildrenBean?
                SpHelper.saveObject(AreaBean::class.java.getSimpleName(), selectedCity)
                rootView?.findViewById<TextView>(R.id.tvLocation)?.let { tv ->
                    tv.setText(
                        selectedCity?.name
                    )
                }
                requestCompanies(selectedCity)
            }

            "KEY_ACTION_SIGN_OUT" -> presenter.signOut()
            "KEY_CHANGE_CITY" -> {
                checkLocationChanged()
            }

        }

    }

    /**
     * 用户登录成功回调处理
     *
     * @param userInfoBean        用户信息
     */
    override fun onLoginSuccess(isSuccess: Boolean, userInfoBean: UserInfoBean) {
        // The token and uuid are saved and the login flag set before refreshData, which checks
        // UserManager.isLogin to decide whether to load user info.
        SpHelper.put("key_safeToken", userInfoBean.jwtToken)
        SpHelper.put("key_uuid", userInfoBean.data?.base?.uuid)
        UserManager.setLogin(true)
        UserManager.saveUserInfo(userInfoBean)
        ActivityManager.getInstance().logout()

        refreshData();
        updateUserView()

        // Runs after the user view is updated, so the dialog appears over the logged-in header.
        if (needsFaceAuth(userInfoBean)) {
            showFaceAuthDialog()
        }
        BusUtil.post(MessageEvent("KEY_ACTION_LOGIN_SUCCESS", null))
    }


    /**
     * Managers are judged by authenLevel, others by faceLevel; any value other than "1", null
     * included, needs face auth.
     */
    fun needsFaceAuth(userInfo: UserInfoBean?): Boolean {
        return (if (userInfo?.type == "manager") userInfo?.data?.base?.authenLevel else userInfo?.data?.base?.faceLevel) != "1"
    }


    fun showFaceAuthDialog() {
        // Cancel does nothing; confirm is handled by ConfirmDialogCallback with this fragment.
        showConfirmDialog(
            getString(R.string.text_tip),
            getString(R.string.facial_certification_not_completed),
            getString(R.string.text_cancel),
            NoOpDialogListener,
            getString(R.string.face_auth_sure),
            ConfirmDialogCallback(this)
        )
    }

    /**
     * 滚动通知点击事件
     *
     * @param view          view
     * @param position      当前点击下标
     * @param notice        通知对象
     */
    override fun onClick(view: View?, position: Int, notice: VerticalScrollTextView.IGeneralNotice?) {
        // The tapped position indexes adBanners; the web page opens only when the list is
        // non-empty and the entry has a URL.
        val serveUrl = adBanners?.get(position)?.serveUrl
        if (!CollectionUtils.isEmpty(adBanners) && !TextUtils.isEmpty(serveUrl)) WebViewActivity.start(
            hostActivity, getString(R.string.integration_supply_station), serveUrl!!
        )
    }

    override fun onRefresh() {
        refreshData()
    }

    /**
     * The refresh layout belongs to the fragment's own view, not rootView.
     */
    override fun hideRefreshing() {
        val mRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)
        mRefreshLayout?.isRefreshing = false
    }

    /**
     * Local entries come first, then server entries. Entries with funcId "1002" are removed for
     * managers only when the server list is non-null: with two local and three server entries, one
     * of them "1002", a manager sees four.
     */
    override fun onHomeConfigLoaded(homeConfigBean: HomeConfigBean) {
        val localConfigs = mutableListOf<HomeConfigBean.X>()
        localConfigs.addAll(presenter.getLocalConfigs())
        homeConfigBean.list?.let {
            localConfigs.addAll(it)

            val iterator = localConfigs.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.getFuncId() == "1002" && UserManager.isManager()) {
                    iterator.remove()
                }
            }
        }
        homeConfigs = localConfigs
        homeConfigAdapter?.a(homeConfigs)
    }


    companion object {
        /**
         * Lazily created once; every access returns the same fragment.
         */
        val instance: ServerFragment by lazy { ServerFragment() }
    }

}
