/*
 * Shows a four-column grid of function entries loaded by the presenter, with a header strip of
 * icons for the user's own functions that the caller passes in. start puts that list into the
 * intent, and onCreate reads it back before it builds the grid and header and asks the presenter
 * to load. The presenter answers through showHomeFunctions, showViewType, onFunctionAvailability
 * and handleFunctionOpen. Taps on grid items go through handleFunctionClick, which either opens a
 * screen directly or asks the presenter to check permissions or status first. Page-in and page-out
 * events are tracked in onCreate and onDestroy.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.OcrLicenseBean
import com.sc.icbc.data.param.LEIApplyParam
import com.sc.icbc.ui.adapter.HomeFunctionAdapter
import com.sc.icbc.utils.DimensionUtil
import com.sc.icbc.utils.GlideUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.UserUtil
import kotlinx.android.synthetic.main.activity_all_function.*
import unnamed.FunctionView
import unnamed.FunctionPresenter
import unnamed.IntentUtil
import unnamed.TrackReporter
import unnamed.setOnRetryClick
import unnamed.showLoading
import java.io.Serializable

/**
 * @Description 全部功能
 */
class AllFunctionActivity : BaseMvpActivity<FunctionPresenter>(), FunctionView,
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        fun start(activity: Activity, myFunctionBean: List<HomeFunctionBean>?) {
            val intent = Intent(activity, AllFunctionActivity::class.java)
            val bundle = Bundle()
            // A null list fails this cast to a non-null Serializable, so callers must pass a list.
            // The key must match the one read back in onCreate.
            bundle.putSerializable("MY_FUNCTION_BEAN", myFunctionBean as Serializable)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
    private var functionAdapter: HomeFunctionAdapter? = null

    private var headerView: View? = null

    /**
     * Backs the grid adapter and is replaced by showHomeFunctions. onItemClick looks up the tapped
     * entry here by position.
     */
    private var functions: MutableList<HomeFunctionBean>? = mutableListOf()
    private var myFunctions: List<HomeFunctionBean>? = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_function)
        initActivityTitle()
        setActivityTitle(getString(R.string.all_function_application))
        // Must run before initRecyclerView, because createHeaderView reads myFunctions when it
        // builds the header.
        myFunctions = UncheckedUtil.cast(intent.getSerializableExtra("MY_FUNCTION_BEAN"))
        initRecyclerView()
        TrackReporter.getInstance(this).track(
            TrackConstant.BURIED_FUNCTION_MENU, TrackConstant.BURIED_EVENT_TYPE_PAGE,
            TrackConstant.BURIED_ACTION_TYPE_IN
        )
        loadData(true)
    }

    private fun initRecyclerView() {
        mRecyclerView?.layoutManager = GridLayoutManager(this, 4)
        mRecyclerView?.setHasFixedSize(true)
        // The adapter starts with the empty list; showHomeFunctions swaps in the loaded data
        // later.
        functionAdapter = HomeFunctionAdapter(R.layout.view_function_item, functions)

        mRecyclerView?.adapter = functionAdapter

        functionAdapter?.addHeaderView(createHeaderView())
        functionAdapter?.setOnItemClickListener(this)
    }

    override fun createPresenter(): FunctionPresenter {
        return FunctionPresenter(this, this)
    }

    override fun showHomeFunctions(functions: MutableList<HomeFunctionBean>?) {
        this.functions = functions
        functionAdapter?.setNewData(this.functions)
    }

    /**
     * handleFunctionClick calls checkTaxStatus with true for 1022 and false for 1023. Here true
     * opens PayTaxActivity and false opens LEIResignStepActivity, and both paths run only when
     * available is true.
     */
    override fun onFunctionAvailability(requestLoan: Boolean, available: Boolean) {
        if (!available) {
            ToastUtil.showToastShort(this, "暂不能使用该功能")
            return
        }
        if (requestLoan) {
            IntentUtil.startActivity(this, PayTaxActivity::class.java, emptyArray())
        } else {
            LEIResignStepActivity.start(this, LEIApplyParam())
        }
    }
    override fun onLicenseRecognized(bean: OcrLicenseBean?) {
    }

    /**
     * The retry listener is attached again on every state change. Tapping lookErrBean on the error
     * view reloads through loadData(true), which shows the loading state first.
     */
    override fun showViewType(viewState: Int) {
        mMultiStateView?.viewState = viewState
        val endView = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (endView != null) {
            val errLookBean = endView.findViewById<TextView>(R.id.lookErrBean)
            errLookBean.setOnRetryClick {
                loadData(true)
            }
        }
    }

    /*
     * 处理功能回调事件
     *
     */
    override fun handleFunctionOpen(funcId: String, status: Boolean) {
        // Receives function IDs from the presenter, such as those passed to
        // requestLocationPermission and checkCameraAndStoragePermission. status is not read, and
        // IDs not listed here do nothing.
        when (funcId) {
            "1005" ->
                BusinessHeatActivity.start(this)
            "1012" -> BankOutletsMapActivity.start(this, CommonConstant.FROM_GUIDE, null)
            "1020" -> CustomerCameraActivity.start(
                this,
                "KEY_ACTION_BUSINESS_LICENSE_NAME"
            )
        }
    }

    /**
     * Built once in initRecyclerView. The edit button opens MyFunctionActivity with both lists
     * when the user is logged in, and the login screen otherwise.
     */
    private fun createHeaderView(): View? {
        headerView = View.inflate(this, R.layout.view_function_header, null)
        val llMyFunction = headerView?.findViewById<LinearLayout>(R.id.llMyFunction)
        val btnEdit = headerView?.findViewById<Button>(R.id.btnEdit)
        btnEdit?.setOnClickListener {
            if (UserUtil.loggedIn()) {
                MyFunctionActivity.start(this, myFunctions, functions)
            } else {
                IntentUtil.startActivity(this, GbcpLoginActivity::class.java, emptyArray())
            }
        }
        // 我的功能
        val myFunctions = this.myFunctions
        if (myFunctions != null) {
            // When the list is longer than FUNCTION_MUN, only the first FUNCTION_MUN entries are
            // kept and the presenter's camera entry is appended. With a limit of N and N+2
            // entries, that gives N+1 icons. The element type is nullable because that appended
            // entry may be null.
            val myFunction: List<HomeFunctionBean?> = if (myFunctions.size > CommonConstant.FUNCTION_MUN) {
                val cameraBean: HomeFunctionBean? = presenter?.buildCameraFunction()
                myFunctions.subList(0, CommonConstant.FUNCTION_MUN) + cameraBean
            } else {
                myFunctions
            }
            for (i in 0 until myFunction.size) {
                val imageView = ImageView(this)
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DimensionUtil.dpToPx(24f, this).toInt()
                )
                params.leftMargin = DimensionUtil.dpToPx(8f, this).toInt()
                imageView.layoutParams = params
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                // A non-empty funcImg is loaded from the network. Otherwise a local iconId is
                // used, but only in the truncated case; a short list with an empty funcImg leaves
                // the icon blank.
                if (!TextUtils.isEmpty(myFunction[i]?.funcImg))
                    GlideUtil.showNetImage(this, myFunction[i]?.funcImg!!, imageView)
                else {
                    if (myFunctions.size > CommonConstant.FUNCTION_MUN) myFunction[i]?.iconId?.let {
                        imageView.setImageResource(it)
                    }
                }
                llMyFunction?.addView(imageView)
            }
        }
        return headerView
    }
    /**
     * The flag only decides whether the loading state is shown before the presenter request.
     */
    private fun loadData(loading: Boolean) {
        if (loading)
            mMultiStateView?.showLoading()
        presenter?.loadHomeFunctions()
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item and its fields may be null. handleFunctionClick ignores a null funcId after the
        // login check.
        val item = functions?.get(position)
        handleFunctionClick(item?.funcId, item?.funcUrl)
    }

    private fun handleFunctionClick(funcId: String?, funcUrl: String?) {
        if (!UserUtil.loggedIn()) {
            // Only these IDs require login: a logged-out tap on one of them opens the login screen
            // and stops, while every other ID goes on to the dispatch below.
            if (setOf("1001","1002","1003","1004", "1022", "1023", "1024").contains(funcId)) {
                IntentUtil.startActivity(this, GbcpLoginActivity::class.java, emptyArray())
                return
            }
        }

        if (funcId != null) {
            when (funcId) {
                "1001", "1002" ->
                    BusinessActivity.start(this, funcId)
                "1003" ->
                    startActivity(Intent(this, ChooseBankActivity::class.java))
                "1004" ->
                    BankFinancingActivity.start(this)
                "1005" ->
                    presenter?.requestLocationPermission("1005")
                "1006" ->{
                    // The page URL is funcUrl plus fixed query parameters, ending with the current
                    // time in milliseconds, so every request URL is distinct.
                    WebViewActivity.start(
                        this,
                        "经营范围",
                        funcUrl + "?back=false&plugin=true&ac=510000&appType=android&authCode=YOUR_AUTH_CODE&s=" + System.currentTimeMillis()
                    )
                } //经营范围地址
                "1007" ->
                    NoticeCenterActivity.start(this,"1")
                "1008" ->
                    AdministrationQueryActivity.start(this,"2")
                "1009" ->
                    AdministrationQueryActivity.start(this,"1")
                "1010" ->
                    AdministrationQueryActivity.start(this,"3")
                "1011" ->
                    AdministrationQueryActivity.start(this,"4")
                "1012" -> {
                    // For 1012 a point event is tracked before the location permission request,
                    // unlike 1005, which goes straight to the request.
                    TrackReporter.getInstance(this).track(
                        TrackConstant.BURIED_FUNCTION_GUIDE,
                        TrackConstant.BURIED_EVENT_TYPE_POINT
                    )
                    presenter?.requestLocationPermission("1012")
                }

                "1013" ->
                    AdministrationQueryActivity.start(this,"6")
                "1014" ->
                    AdministrationQueryActivity.start(this,"5")
                "1019" ->
                    IntentUtil.startActivity(this, VideoListActivity::class.java, emptyArray())
                "1020" ->
                    presenter?.checkCameraAndStoragePermission(funcId)
                "1021" ->
                    CompanySearchActivity.start(this,false,true, null)
                "1022" ->
                    presenter?.checkTaxStatus(true)
                "1023" ->
                    presenter?.checkTaxStatus(false)
                "1024" ->
                    IntentUtil.startActivity(this, SignActivity::class.java, emptyArray())
            }
        }
    }

    /**
     * Mirrors the page-in event tracked in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        TrackReporter.getInstance(this)
            .track(
                TrackConstant.BURIED_FUNCTION_MENU,
                TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_OUT
            )
    }
}
