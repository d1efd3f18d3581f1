/*
 * Shows one status-filtered list of the user's applications, backed by a presenter that loads data
 * and calls back into this fragment. The status comes from the fragment arguments: newInstance
 * stores it and initView reads it back. loadData sends that status in a MyApplyParam to the
 * presenter, which answers through showApplyList and showViewState. Pull-to-refresh, lazy first
 * load and the error view's retry button all go through loadData. Tapping a row opens either a
 * native appointment detail screen or a web page whose URL is built from the row and the stored
 * user.
 */
package com.sc.icbc.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpFragment
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.MyApplyBean
import com.sc.icbc.data.param.MyApplyParam
import com.sc.icbc.ui.activity.AppointmentDetailActivity
import com.sc.icbc.ui.activity.WebViewActivity
import com.sc.icbc.ui.adapter.MyApplyAdapter
import com.sc.icbc.utils.UserUtil
import java.net.URLEncoder
import kotlinx.android.synthetic.main.fragment_myapply.*
import unnamed.MyApplyPresenter
import unnamed.MyApplyView
import unnamed.TrackReporter
import unnamed.setRetryClick
import unnamed.showLoading

class MyApplyFragment : BaseMvpFragment<MyApplyPresenter>(), MyApplyView,
    BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Replaced in initView by the "status" argument, or by -1 when that key is missing; -1 means
     * no status filter is sent.
     */
    private var status: Int? = 0
    /**
     * onItemClick indexes this list by adapter position, so it must stay the same list the adapter
     * shows; showApplyList swaps both together.
     */
    private var applyList = mutableListOf<MyApplyBean>()

    var adapter: MyApplyAdapter? = null

    companion object {
        /**
         * The "status" key must match the one initView reads.
         */
        fun newInstance(status: Int): MyApplyFragment {
            val fragment = MyApplyFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showApplyList(applyList: MutableList<MyApplyBean>) {
        this.applyList = applyList
        adapter?.setNewData(applyList)
    }

    /**
     * Pull-to-refresh passes false, so the swipe spinner shows instead of the loading state.
     * Example: status 3 sends param.status "3"; status -1 leaves param.status unset.
     */
    fun loadData(showFirstLoading: Boolean = true) {
        if (showFirstLoading)
            this.mMultiStateView?.showLoading()

        val param = MyApplyParam()
        if (status != -1)
            param.status = status.toString()

        this.presenter.loadMyApply(param)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_myapply
    }

    override fun createPresenter(): MyApplyPresenter {
        return MyApplyPresenter(hostActivity, this)
    }

    private fun initRecyclerView() {
        rvApply.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        rvApply.setHasFixedSize(true)

        this.adapter = MyApplyAdapter(R.layout.layout_item_myapply, applyList)
        rvApply.adapter = this.adapter

        this.adapter?.onItemClickListener = this
    }

    /**
     * Every state reported by the presenter also stops the refresh spinner, whether or not a swipe
     * started the load.
     */
    override fun showViewState(viewState: Int) {
        this.mMultiStateView?.viewState = viewState
        this.mRefreshLayout?.isRefreshing = false

        // retry button on the error state view (state 1)
        this.mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.let {
            it.findViewById<TextView>(R.id.tvRetry).setRetryClick {
                loadData()
            }
        }
    }

    override fun initView(view: View) {
        this.status = arguments?.getInt("status", -1)

        this.mRefreshLayout.setOnRefreshListener(this)

        initRecyclerView()
    }

    /**
     * The tracking event is sent before any branch, so it fires for every tap.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val tracker = TrackReporter.getInstance(hostActivity)
        tracker.track(TrackConstant.BURIED_ENQUIRE_APPLIMENT, TrackConstant.BURIED_EVENT_TYPE_POINT, null)
        val apply = applyList[position]
        // The native detail screen opens only when the phase equals this literal and trantype
        // equals the app_apply string resource; every other row opens a web page.
        if (apply.phase == "已完成" && apply.trantype == getString(R.string.app_apply)) {
            AppointmentDetailActivity.startBySerialNo(hostActivity, apply.serialno, 0)
        } else {
            // Only the company name is URL-encoded; user id, token and applyId are appended as
            // they are.
            val companyName = URLEncoder.encode(apply.entname,"UTF-8")
            val user = UserUtil.fetchUserInfo()
            var url = StringBuilder().apply {
                // entType "2" selects PERSION_ACCOUNT_URL and later appends appNo; any other value
                // selects BASE_WEB_URL with companyName and userType. Example: entType "2" with
                // another phase gives
                // "...?type=business&userId=…&safeToken=…&loginType=SCCA&appNo=<applyId>".
                append(if ("2" == apply.entType) ConfigConstant.PERSION_ACCOUNT_URL else ConfigConstant.BASE_WEB_URL)
                append("?type=")
                append(if (apply.phase == "待签名") "signature" else "business")
                append("&userId=")
                append(user?.data?.base?.employeeMobile)
                append("&safeToken=")
                append(user?.jwtToken)
                append("&loginType=")
                append("SCCA")
                if ("2" == apply.entType) {
                    append("&appNo=")
                    append(apply.applyId)
                } else {
                    append("&companyName=")
                    append(companyName)
                    append("&userType=")
                    append(user?.type)
                }
            }.toString()

            // The last argument is true for every entType except "2".
            WebViewActivity.start(hostActivity, null, url,apply.entType != "2")
        }
    }

    override fun onLazyLoad() {
        loadData()
    }

    override fun onRefresh() {
        loadData(false)
    }
}
