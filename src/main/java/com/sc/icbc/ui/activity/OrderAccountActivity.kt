/*
 * Shows the user's orders and starts video authentication from them. The presenter loads the list
 * and returns it through updateOrders, which replaces the list the click handler reads. Tapping an
 * order ignores it, asks the presenter for video authorization, or queries its apply status,
 * depending on its videoAuth value. A successful authorization reported through onAuthResult
 * starts a recording session. The session's JSON response either submits the result and the
 * attempt count, or reopens the recording screen. The first load and every retry go through
 * retryLoad, which calls hideView on the state view before asking the presenter to reload.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.icbc.video.dmsprecordservice.VideoRecordActivity
import com.icbc.video.dmsprecordservice.controller.DmspActivityController
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.bean.OrderListBean
import com.sc.icbc.data.param.VideoAuthParam
import com.sc.icbc.data.param.VideoTimesParam
import com.sc.icbc.ui.adapter.OrderAdapter

import org.json.JSONObject

import unnamed.IntentUtil
import unnamed.OrderAccountPresenter
import unnamed.OrderAccountView
import unnamed.hideView
import unnamed.setOnClick

class OrderAccountActivity : BaseMvpActivity<OrderAccountPresenter>(), OrderAccountView {


    /**
     * Replaced as a whole by updateOrders; the click handler indexes this field, so it must match
     * the list the adapter shows.
     */
    private var orders: List<OrderListBean>
    private var adapter: OrderAdapter? = null

    init {
        orders = ArrayList()
    }


    override fun createPresenter(): OrderAccountPresenter = OrderAccountPresenter(this, this)

    private fun initRecyclerView() {
        val rvOrders: RecyclerView = findViewById(R.id.rvOrders)
        rvOrders.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvOrders.setHasFixedSize(true)
        // The adapter starts with the empty initial list; later data reaches it through
        // setNewData.
        adapter = OrderAdapter(R.layout.item_rv_order, orders)
        rvOrders.adapter = adapter
        // The handler reads orders at click time, so it uses whatever list updateOrders assigned
        // last.
        adapter?.setOnItemClickListener { adapter, _, position ->
            when (orders[position].videoAuth) {
                "1" -> {
                    // An order whose videoAuth is "1" ignores the tap.
                    return@setOnItemClickListener
                }
                "3" -> {
                    // For "3", the order's stored videoCode is sent with its applyNo, in the same
                    // parameter type used after a recording finishes.
                    getPresenter()?.requestVideoAuth(
                        VideoAuthParam(
                            orders[position].applyNo,
                            orders[position].videoCode
                        )
                    )
                }
                else -> {
                    // Any other videoAuth value, including null, only queries the application
                    // status by applyNo.
                    getPresenter()?.queryApplyStatus(orders[position].applyNo)
                }
            }


        }
    }

    override fun retry() {
        retryLoad()
    }

    override fun showViewType(state: Int) {
        // Each state change re-fetches the view and rebinds the retry button of its error layout.
        findViewById<MultiStateView>(R.id.mMultiStateView)?.setViewState(state)
        val errorView = findViewById<MultiStateView>(R.id.mMultiStateView)?.getView(MultiStateView.VIEW_STATE_ERROR)
        errorView?.let {
            // The listener is set again on every call, so the button always triggers retryLoad.
            it.findViewById<TextView>(R.id.mTitleRightBtn).setOnClick {
                retryLoad()
            }
        }
    }

    override fun updateOrders(orders: MutableList<OrderListBean>) {
        this.orders = orders
        adapter?.setNewData( orders)
    }

    private fun retryLoad() {
        findViewById<MultiStateView>(R.id.mMultiStateView)?.hideView()
        getPresenter()?.loadOrders()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_account)
        initActivityTitle()
        setActivityTitle(getString(R.string.order_list))
        // Starts the first load; initRecyclerView then binds the adapter to the current orders
        // list.
        retryLoad()
        initRecyclerView()
    }


    override fun onAuthResult(applyNo: String?, status: Boolean?, hint: String?) {
        // Only an explicit true starts recording; false or null shows the hint in a dialog whose
        // single button dismisses it.
        if (status == true) {
            startVideoRecord(applyNo)
        } else {
            showCommonDialog(
                "温馨提示", hint, null, null, "好的"
            ) { dialog, _ -> dialog.dismiss() }
        }

    }

    /**
     * 开始视频认证
     */
    private fun startVideoRecord(applicationNo: String?) {
        // The session id gets the current time in milliseconds, so each call uses a new id; the
        // callback carries applicationNo, so the response stays tied to the order.
        DmspActivityController(
            this,
            "gbcp_android_${System.currentTimeMillis()}", ConfigConstant.VIDEO_RECORD_URL,
            CommonConstant.VIDEO_RECORD_TRX_ZONE,
            { str -> onVideoAuthResponse(applicationNo, str) }, CommonConstant.VIDEO_RECORD_BIT_RATE
        ).startIntent()
    }

    private fun onVideoAuthResponse(
        businessNo: String?,
        response: String
    ) {
        // An empty response does nothing: no result is submitted and recording is not reopened.
        if (response.isEmpty()) return
        val json = JSONObject(response)
        // optString returns an empty string when "code" is missing, so such a response goes to the
        // else branch; non-empty text that is not valid JSON makes JSONObject throw.
        if (arrayOf("0", "7").contains(json.optString("code"))) {
            //返回码为 0 或 7 时提交认证结果并更新认证次数，否则重新进入录制页面
            val serviceId = DmspActivityController.getServiceId()
            // Both requests use the same service id from the controller, and the authorization
            // request is sent before the count update.
            getPresenter()?.requestVideoAuth(VideoAuthParam(businessNo, serviceId))
            getPresenter()?.requestVideoTimes(VideoTimesParam(businessNo, serviceId))
        } else {
            // Any other code opens VideoRecordActivity directly, without a new controller session.
            IntentUtil.start(this, VideoRecordActivity::class.java)
        }
    }


}
