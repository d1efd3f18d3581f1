/*
 * Drives a service home screen: a swipe-to-refresh vertical list of plate function groups, topped
 * by a header that holds the user's name, a scrolling notice strip and a four-column grid of home
 * functions. initView sets the refresh listener, builds the list and header, then calls
 * refreshData, which asks HomePresenter for home functions, plate functions and, when logged in,
 * messages. The presenter answers through the HomeView callbacks here, which push data into the
 * two adapters or the notice strip. Taps from the grid and from posted plate items go through
 * handleFuncClick, which sends logged-out users to login for a fixed set of ids and otherwise
 * opens an activity or asks the presenter for a permission or status check. Login and logout
 * callbacks update stored tokens, cached user info and the header.
 */
package com.sc.icbc.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import cn.com.torromex.sccaauthsdk.utils.ActivityManager
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpFragment
import com.sc.icbc.base.GbcpApplication
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.AdBean
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.HomePlateFunctionBean
import com.sc.icbc.data.bean.OcrLicenseBean
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.data.param.LEIApplyParam
import com.sc.icbc.event.BusUtil
import com.sc.icbc.ui.activity.AdministrationQueryActivity
import com.sc.icbc.ui.activity.AllFunctionActivity
import com.sc.icbc.ui.activity.ApplyProgressActivity
import com.sc.icbc.ui.activity.BankFinancingActivity
import com.sc.icbc.ui.activity.BankOutletsMapActivity
import com.sc.icbc.ui.activity.BusinessActivity
import com.sc.icbc.ui.activity.BusinessGuideActivity
import com.sc.icbc.ui.activity.BusinessHeatActivity
import com.sc.icbc.ui.activity.ChooseBankActivity
import com.sc.icbc.ui.activity.CloudTownActivity
import com.sc.icbc.ui.activity.CompanySearchActivity
import com.sc.icbc.ui.activity.CustomerCameraActivity
import com.sc.icbc.ui.activity.GbcpLoginActivity
import com.sc.icbc.ui.activity.GovernmentIssuesActivity
import com.sc.icbc.ui.activity.LEIResignStepActivity
import com.sc.icbc.ui.activity.LicenseVerificationActivity
import com.sc.icbc.ui.activity.MyCompanyActivity
import com.sc.icbc.ui.activity.NoticeCenterActivity
import com.sc.icbc.ui.activity.PayTaxActivity
import com.sc.icbc.ui.activity.SignActivity
import com.sc.icbc.ui.activity.VideoListActivity
import com.sc.icbc.ui.activity.WebViewActivity
import com.sc.icbc.ui.adapter.FuncItemAdapter
import com.sc.icbc.ui.adapter.HomeFunctionAdapter
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.GlideUtil
import com.sc.icbc.utils.SPUtil
import com.sc.icbc.utils.StatusBarUtil
import com.sc.icbc.utils.StringUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.widgets.VerticalScrollTextView
import java.io.IOException
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.IntentUtil
import unnamed.MessageEvent
import unnamed.TrackReporter
import unnamed.setOnClick
import unnamed.setVisible

/**
 * Implements three listener roles so one instance handles header clicks, swipe refresh and notice
 * taps; header views and adapters stay null until initView has run.
 */
class ServerNewFragment : BaseMvpFragment<HomePresenter>(), HomeView, View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener
    ,VerticalScrollTextView.OnMyClickListener<VerticalScrollTextView.IGeneralNotice?>{

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_service
    }

    private  var funcItemAdapter: FuncItemAdapter? = null
    // Handed to FuncItemAdapter at construction; later plate data reaches the adapter through
    // setNewData rather than through this list.
    private  var plateFunctionList:MutableList<HomePlateFunctionBean> = mutableListOf()

    // Set by createHeaderView; every header lookup uses safe calls, so updateUserName or
    // resetUserHeader do nothing if they run before initView.
    private var headerView: View? = null

    private var homeFunctionRecycler: RecyclerView?=null

    private var noticeScrollView: VerticalScrollTextView?=null

    private var homeFunctionAdapter: HomeFunctionAdapter? = null
    // Replaced as a whole in onHomeFunctionsLoaded, so the grid click listener and the -1 branch
    // index the newest merged list, not the one given to the adapter at setup.
    private var homeFunctionList = mutableListOf<HomeFunctionBean>()

    override fun createPresenter(): HomePresenter {
        return HomePresenter(hostActivity, this)
    }

    override fun initView(view: View) {
        // The non-null assertion makes initView throw at once if the layout has no mRefreshLayout.
        this.view?.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)!!.setOnRefreshListener(this)
        // The list and its header must exist before refreshData, so that presenter callbacks find
        // adapters to fill.
        initPlateList()
        refreshData()
    }

    private fun createHeaderView(): View? {
        headerView = View.inflate(hostActivity,R.layout.fragment_my_service_header,null)
        val flStatusBar =
            headerView?.findViewById<View>(R.id.viewStatusBar)
        val lp = flStatusBar?.layoutParams
        // Sizes the placeholder view to the status bar height so the header content starts below
        // the system bar.
        lp?.height = StatusBarUtil.getStatusBarHeight(hostActivity)
        // Cast lookups: a missing view or one of another type throws here rather than later.
        noticeScrollView= headerView?.run { findViewById<View>(R.id.noticeScrollView) as VerticalScrollTextView }
        homeFunctionRecycler = headerView?.run { findViewById<View>(R.id.homeFunctionRecycler) as RecyclerView }

        headerView?.findViewById<ImageView>(R.id.cloudTownImage)?.setOnClick(this)
        headerView?.findViewById<TextView>(R.id.tvName)?.setOnClick(this)
        headerView?.findViewById<TextView>(R.id.tvService)?.setOnClick(this)

        // The same notice view is looked up again to register this fragment for taps on its items.
        headerView?.findViewById<VerticalScrollTextView>(R.id.noticeScrollView)?.setOnMyClickListener(this)

        // Runs after the lookups so tvName is set; the grid is built last because it needs
        // homeFunctionRecycler from above.
        updateUserName()
        initHomeFunctionGrid()
        return headerView

    }

    private fun initPlateList() {
        //设置线性布局
        requireView().findViewById<RecyclerView>(R.id.rvServer).layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvServer).setHasFixedSize(true)
        // The header is added after the adapter is attached, so it sits above every plate row and
        // scrolls with them.
        funcItemAdapter = FuncItemAdapter(R.layout.item_server_func, plateFunctionList!!)
        requireView().findViewById<RecyclerView>(R.id.rvServer).adapter = funcItemAdapter
        funcItemAdapter?.addHeaderView(createHeaderView())
    }

    override fun onRefresh() {
        refreshData()
    }


    // Called from initView, pull-to-refresh, becoming visible again and login; messages are
    // requested only while UserUtil reports a logged-in user.
    private fun refreshData() {
        presenter.loadHomeFunctions()
        presenter.loadPlateFunctions()
        if (UserUtil.loggedIn()){
            presenter.loadMineMessages()
        }
    }


    private fun initHomeFunctionGrid() {

        // Four columns per row; for example nine functions lay out as rows of 4, 4 and 1.
        homeFunctionRecycler?.layoutManager = GridLayoutManager(hostActivity,4)
        homeFunctionRecycler?.hasFixedSize()
        homeFunctionAdapter = HomeFunctionAdapter(R.layout.item_home_function, homeFunctionList!!)
        homeFunctionRecycler?.adapter = homeFunctionAdapter
        // Finds the tapped item in the current homeFunctionList by adapter position and routes its
        // id and URL through handleFuncClick, the same path plate items use.
        homeFunctionAdapter?.setOnItemClickListener { _, _, position ->
            val item = homeFunctionList!![position]
            handleFuncClick(item.funcId, item.funcUrl)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateUserName() {
        val info = UserUtil.fetchUserInfo()
        val logged = UserUtil.loggedIn()
        // When logged in, a user of type manager sees the department name and anyone else the real
        // name, both passed through StringUtil.notEmpty; when logged out the login prompt string
        // is shown.
        headerView?.findViewById<TextView>(R.id.tvName)?.text  = if (logged) StringUtil.notEmpty(
            if (info != null && info.type == "manager") info.data?.base?.deptName else info?.data?.real?.realName
        ) else getString(
            R.string.login_now
        )
        // Colour also marks login state: color_E2010C when logged in, color_184FEF when not,
        // matching resetUserHeader.
        headerView?.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(hostActivity,if (logged) R.color.color_E2010C else R.color.color_184FEF))
    }

    private fun goToLogin() {
        IntentUtil.start(hostActivity, GbcpLoginActivity::class.java)
    }

    override fun onUserChanged() {
        updateUserName()
    }

    // Order: the header is reset, cached user data and the Glide disk cache are cleared, then the
    // login screen opens and the logout is tracked.
    override fun onLogout() {
        resetUserHeader()
        UserUtil.clearCache()
        GlideUtil.clearDiskCache(GbcpApplication.getAppContext())
        goToLogin()
        //埋点
        TrackReporter.getInstance(hostActivity).track(
            TrackConstant.BURIED_APP_LOGIN_LOGIN_OUT,
            TrackConstant.BURIED_EVENT_TYPE_POINT, null
        )
    }

    fun resetUserHeader() {
        headerView?.findViewById<ImageView>(R.id.imgHeadPortrait)?.setImageResource(R.drawable.default_header)
        headerView?.findViewById<TextView>(R.id.tvName)?.text = getString(
            R.string.login_now
        )
        headerView?.findViewById<TextView>(R.id.tvName)?.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_184FEF))
        // An empty list hides the notice strip and shows tvEmptyNotice.
        showAdNotices(ArrayList())
    }

    override fun onLoginSuccess(isFinish: Boolean?, data: UserInfoBean) {
        // Token and uuid are stored before login status is set and before refreshData runs below;
        // the uuid is read through safe calls and may be null.
        SPUtil.saveValue("key_safeToken",data.jwtToken)
        val loginUUID = data.data?.base?.uuid
        SPUtil.saveValue("key_uuid",loginUUID)
        UserUtil.setLoginStatus(true)
        (data)?.also {
            UserUtil.saveUserInfo(it)
            ActivityManager.getInstance().logout()
            //埋点
            TrackReporter.getInstance(hostActivity).track(
                TrackConstant.BURIED_APP_LOGIN_LOGIN,
                TrackConstant.BURIED_EVENT_TYPE_POINT
            )
        }
        // After the gray tag and list reloads start and the name is updated, other listeners get
        // KEY_ACTION_LOGIN_SUCCESS with no payload.
        presenter.loadGrayTag()
        refreshData()
        updateUserName()
        BusUtil.post(MessageEvent("KEY_ACTION_LOGIN_SUCCESS", null))

    }

    override fun onPlateFunctionsLoaded(data: MutableList<HomePlateFunctionBean>?) {
        // Replaces all plate rows with whatever list the presenter delivers.
        funcItemAdapter?.setNewData(data)
    }


    // Handles the three ids that handleFuncClick routes through a permission request; grayValue is
    // not read, and any other id does nothing.
    override fun onFuncResult(funcId: String, grayValue: Boolean) {
        when (funcId) {
            "1005" -> BusinessHeatActivity.start(hostActivity)
            "1012" -> BankOutletsMapActivity.start(hostActivity, CommonConstant.FROM_GUIDE, null)
            "1020" -> CustomerCameraActivity.start(
                hostActivity,
                "KEY_ACTION_BUSINESS_LICENSE_NAME"
            )
        }
    }

    // Reached for ids 1022 and 1023 through checkTaxStatus. With taxGrayValue false only a toast
    // appears; otherwise a logged-in user opens PayTaxActivity and anyone else starts
    // LEIResignStepActivity with a new LEIApplyParam.
    override fun openTaxOrResign(userLoggedIn: Boolean, taxGrayValue: Boolean) {
        if (!taxGrayValue) {
            ToastUtil.showToastShort(hostActivity, "暂不能使用该功能")
            return
        }
        if (userLoggedIn) IntentUtil.start(hostActivity, PayTaxActivity::class.java) else LEIResignStepActivity.start(
            hostActivity,
            LEIApplyParam()
        )
    }

    override fun onHomeFunctionsLoaded(data: MutableList<HomeFunctionBean>?) {

        // A fresh list is built so the list the presenter passed in is not changed by the removals
        // below.
        val mergedList = mutableListOf<HomeFunctionBean>()
        data?.let {
            mergedList.addAll(it)
            // 创建迭代器以便安全删除元素
            val iterator = mergedList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()

                // 根据条件删除项
                val shouldRemove =
                    (item.funcId == "1002" && UserUtil.judgeLegalUser()) ||
                            (item.funcId in arrayOf("1022", "1023") && !UserUtil.judgeLegalUser())
                if (shouldRemove) {
                    iterator.remove()
                }
            }
        }
        // The presenter's own entries are appended after the filtered server ones; when data is
        // null the grid shows only these.
        mergedList.addAll(presenter.createAllFunctionList())
        this.homeFunctionList = mergedList
        homeFunctionAdapter?.setNewData(homeFunctionList)
    }


    override fun onAdListLoaded(adList: List<AdBean>) {
        showAdNotices(adList)
    }


    // Clearing first keeps repeated loads from stacking notices; exactly one of the strip and
    // tvEmptyNotice is visible, with null counted as empty.
    private fun showAdNotices(adList: List<AdBean>?) {
        noticeScrollView?.clearData()
        noticeScrollView?.addMsg(adList)
        noticeScrollView?.setVisible(!EmptyUtil.isNullOrEmpty(adList))
        headerView?.findViewById<TextView>(R.id.tvEmptyNotice)?.setVisible(EmptyUtil.isNullOrEmpty(adList))
    }

    override fun stopRefreshing() {
        // Safe call: does nothing once the fragment's view is gone.
        view?.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)?.isRefreshing = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads every time the fragment is shown again after being hidden.
        if (!hidden) {
            refreshData()
        }
    }

    @Throws(IOException::class)
    override fun onMessageEvent(event: MessageEvent) {
        // Events without a key are ignored, and each handled key returns right after its work.
        val type = event.key ?: return
        when (type) {
            "KEY_ACTION_BUSINESS_LICENSE_NAME" -> {
                // Payload for this key, the same key passed to CustomerCameraActivity in
                // onFuncResult, is a file name; a null name stops here.
                val filename = UncheckedUtil.cast<String?>(event.data)
                presenter.recognizeLicenseImage(filename ?: return)
                return
            }
            "KEY_INNER_FUNC_LIST" -> {
                // Plate items reuse the grid's routing; a null payload reaches handleFuncClick
                // with a null id, which passes the login check and matches no branch.
                val item = UncheckedUtil.cast<HomePlateFunctionBean.FunctionBean?>(event.data)
                handleFuncClick(item?.funcId, item?.funcUrl)
                return
            }
            "KEY_ACTION_SIGN_OUT" -> {
                presenter.reloadPage()
                return
            }
            "KEY_ACTION_SAVE_USER_INFO" -> {
                val data = event.data
                    ?: return
                // With NEED_LOGIN_FACE_AUTH the payload is used as a UserInfoBean; otherwise it is
                // cast to String and parsed as JSON, and a payload of another type throws at that
                // cast.
                val userInfo: UserInfoBean = if (ConfigConstant.NEED_LOGIN_FACE_AUTH) {
                    UncheckedUtil.cast<UserInfoBean>(event.data)
                } else {
                    Gson().fromJson(
                        data as String,
                        UserInfoBean::class.java
                    )
                }
                presenter.saveUserInfo(userInfo)
                return
            }
            else -> {}
        }
    }

    private fun handleFuncClick(data: String?, funcUrl: String?) {
        // Only ids in this list need a logged-in user; every other id, including -1 and null, goes
        // straight to the when below.
        if (!UserUtil.loggedIn() && data in arrayOf(
                "1001",
                "1002",
                "1003",
                "1004",
                "1018",
                "1022",
                "1023",
                "1024"
            )
        ) {
            goToLogin()
            return
        }
        when (data) {
            "-1" -> {
                // Opens the full function screen with every grid entry except -1 itself; for
                // example a grid of 1001, 1002, -1 hands over 1001 and 1002.
                val listAll: MutableList<HomeFunctionBean> = ArrayList<HomeFunctionBean>()
                for (bean in homeFunctionList) {
                    if (bean.funcId != "-1") {
                        listAll.add(bean)
                    }
                }
                TrackReporter.getInstance(hostActivity).track(
                    com.sc.icbc.constant.TrackConstant.BURIED_FUNCTION_MENU,
                    com.sc.icbc.constant.TrackConstant.BURIED_EVENT_TYPE_POINT
                )
                AllFunctionActivity.start(hostActivity, listAll)
            }

            "1024" -> IntentUtil.start(hostActivity, SignActivity::class.java)
            "1023", "1022" -> presenter.checkTaxStatus(data == "1022")
            "1021" -> CompanySearchActivity.start(hostActivity, false, true, null)
            "1020" -> presenter.requestFunctionPermissions(data)
            "1019" -> IntentUtil.start(hostActivity, VideoListActivity::class.java)
            "1018" -> IntentUtil.start(hostActivity, MyCompanyActivity::class.java)
            "1001", "1002" -> BusinessActivity.start(hostActivity, data)
            "1003" ->
                startActivity(Intent(hostActivity, ChooseBankActivity::class.java))
            "1004" -> BankFinancingActivity.start(hostActivity)
            "1005" -> presenter.requestLocationPermission(data)
            "1012" -> {
                //银行网点地图
                TrackReporter.getInstance(hostActivity).track(
                    com.sc.icbc.constant.TrackConstant.BURIED_FUNCTION_GUIDE,
                    com.sc.icbc.constant.TrackConstant.BURIED_EVENT_TYPE_POINT
                )
                // Like 1005 and 1020, this asks for a permission first; onFuncResult handles these
                // same three ids.
                presenter.requestLocationPermission(data)
            }

            "1013" -> AdministrationQueryActivity.start(
                hostActivity,
                "6"
            )

            "1014" -> AdministrationQueryActivity.start(
                hostActivity,
                "5"
            )

            "1016" -> //"操作指南"
                BusinessGuideActivity.start(hostActivity, "操作指南", "2")

            "1017" -> BusinessGuideActivity.start(hostActivity, "政策查询", "3")
            "1015" -> //"咨询服务"
                BusinessGuideActivity.start(hostActivity, "咨询服务", "1")

            "1011" -> AdministrationQueryActivity.start(
                hostActivity,
                "4"
            )

            "1006" -> {
                // The function's URL gets fixed query parameters, with the current time in
                // milliseconds as s so each opened URL differs.
                val WEB_BUSINESS_SCOPE= funcUrl+"?back=false&plugin=true&ac=510000&appType=android&authCode=YOUR_AUTH_CODE&s="+ System.currentTimeMillis()
                WebViewActivity.start(hostActivity, "经营范围", WEB_BUSINESS_SCOPE)}
            "1010" -> AdministrationQueryActivity.start(
                hostActivity,
                "3"
            )

            "1009" -> AdministrationQueryActivity.start(
                hostActivity,
                "1"
            )

            "1008" -> AdministrationQueryActivity.start(
                hostActivity,
                "2"
            )

            "1007" -> NoticeCenterActivity.start(hostActivity, "1")
        }
    }

    // A null recognition result opens nothing.
    override fun showLicenseVerification(result: OcrLicenseBean?) {
        if (result != null) {
            LicenseVerificationActivity.start(hostActivity, result)
        }
    }

    override fun onClick(v: View?) {
        // Logged-out users may use only tvService and cloudTownImage; a tap on tvName sends them
        // to login, and when logged in tvName matches no branch.
        if (!UserUtil.loggedIn() && v?.id !in arrayOf(R.id.tvService, R.id.cloudTownImage)) {
            goToLogin()
            return
        }
        when (v?.id) {
            R.id.cloudTownImage -> IntentUtil.start(hostActivity, CloudTownActivity::class.java)
            R.id.tvService ->   IntentUtil.start(hostActivity,GovernmentIssuesActivity::class.java)
        }
    }

    override fun onClick(
        itemView: View?,
        position: Int,
        obj: VerticalScrollTextView.IGeneralNotice?
    ) {
        // Every notice tap opens ApplyProgressActivity with 0, whatever item or position was
        // tapped.
        ApplyProgressActivity.start(
            hostActivity,
            0
        )
    }
    companion object {
        /**
         * lazy builds the fragment on the first getInstance call and returns that same instance
         * afterwards.
         */
        private val INSTANCE = lazy { ServerNewFragment() }
        fun getInstance() = INSTANCE.value
    }

}
