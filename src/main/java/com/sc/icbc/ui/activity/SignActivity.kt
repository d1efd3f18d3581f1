/*
 * Shows a list of applications awaiting the signing step and opens a web page for the one tapped.
 * onCreate builds the RecyclerView, then loadSignList asks SignPresenter for data. The presenter
 * answers through the SignView callbacks: showSignList swaps the adapter data, and showViewStatus
 * sets the MultiStateView state and wires a retry that repeats the load. Item clicks are resolved
 * against signList, so that field must hold the list the adapter currently shows.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.bean.MyApplyBean
import com.sc.icbc.presenter.SignPresenter
import com.sc.icbc.ui.adapter.SignAdapter
import com.sc.icbc.ui.view.SignView
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.utils.hideView
import com.sc.icbc.utils.setRetryListener
import kotlinx.android.synthetic.main.activity_sign.*
import java.net.URLEncoder

class SignActivity : BaseMvpActivity<SignPresenter>(), SignView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Starts empty and is replaced, not mutated, by showSignList; onItemClick reads positions from
     * it.
     */
    private var signList: MutableList<MyApplyBean> = ArrayList()
    private var signAdapter: SignAdapter? = null

    override fun createPresenter(): SignPresenter = SignPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign)
        initActivityTitle()
        setActivityTitle(getString(R.string.sign_wait_handle))
        initRecyclerView()
        loadSignList()
    }

    private fun initRecyclerView() {
        rvSign.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvSign.setHasFixedSize(true)
        // The adapter first receives this same empty list, so no rows appear until the presenter
        // delivers data.
        signAdapter = SignAdapter(R.layout.recycler_item_sign_layout, signList)
        rvSign.adapter = signAdapter
        signAdapter?.onItemClickListener = this
    }

    private fun loadSignList() {
        mMultiStateView?.hideView()
        presenter?.fetchSignList()
    }

    // entType 为 "2" 时打开个人账户页面并带上申请编号，否则带上企业名称和用户类型
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val myApplyBean = signList[position]
        // The company name is URL-encoded as UTF-8 because it goes into a query parameter; applyId
        // and the user fields are appended as they are.
        val enName = URLEncoder.encode(myApplyBean.entname, "UTF-8")
        val userInfoBean = UserUtil.fetchUserInfo()
        val baseUrl = if ("2" == myApplyBean.entType) ConfigConstant.PERSION_ACCOUNT_URL else ConfigConstant.BASE_WEB_URL
        // Example: entType "2" with phase "待签名" gives
        // PERSION_ACCOUNT_URL?type=signature&userId=…&safeToken=…&loginType=SCCA&appNo=<applyId>,
        // while another entType with another phase gives
        // BASE_WEB_URL?type=business…&companyName=<encoded name>&userType=<type>.
        val url = baseUrl + "?type=" + (if (myApplyBean.phase == "待签名") "signature" else "business") + "&userId=" + userInfoBean?.data?.base?.employeeMobile + "&safeToken=" + userInfoBean?.jwtToken + "&loginType=" + "SCCA" + if ("2" == myApplyBean.entType) "&appNo=" + myApplyBean.applyId else "&companyName=" + enName + "&userType=" + userInfoBean?.type
        // The last argument is true for every entType other than "2".
        WebViewActivity.start(this@SignActivity, null, url,myApplyBean.entType != "2")
    }

    override fun showViewStatus(result: Int) {
        mMultiStateView?.viewState = result
        mRefreshLayout?.isRefreshing = false
        // Only the error view gets a retry handler, which reruns loadSignList; it is bound again
        // on every status change.
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.let {
            it.findViewById<TextView>(R.id.mTvRetry).setRetryListener {
                loadSignList()
            }
        }
    }

    override fun showSignList(signList: MutableList<MyApplyBean>) {
        // Pointing the field at the new list keeps click positions in line with what the adapter
        // displays.
        this.signList = signList
        signAdapter?.setNewData(signList)
    }

}
