/*
 * Shows a paged list of government inquiry records, filtered by inquiry type, an optional metering
 * type and a chosen day. onCreate reads the intent extras. initView then wires the date picker,
 * the search row and swipe-refresh, sends the first request and only then calls initRecyclerView
 * to build the adapter. Every load goes through requestData to the presenter's queryPage, which
 * calls back showInquiryList with rows and onPageChanged with the view state. The fields
 * meteringType, inquiryType, selectedDate and pageToken are shared state, read each time a request
 * is built.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.GovernmentInquiryBean
import com.sc.icbc.data.param.GovernmentInquiryParam
import com.sc.icbc.utils.DateUtil

import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_government_inquiry.*

import unnamed.GovernmentInquiryPresenter
import unnamed.GovernmentInquiryView
import unnamed.setOnRetryClick
import unnamed.setVisible
import unnamed.showLoading

class GovernmentInquiryActivity : BaseMvpActivity<GovernmentInquiryPresenter>(),GovernmentInquiryView,
        SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnItemClickListener{

    var meteringType:String? = null
    var inquiryType:String? = null
    var selectedDate:String? = null
    var pageToken:String? = null
    lateinit var pageTitle :String//标题
    var adapter:BaseQuickAdapter<GovernmentInquiryBean,BaseViewHolder>? = null
    var items:MutableList<GovernmentInquiryBean> = arrayListOf()
    companion object{
        // The extra keys must match the ones onCreate reads, and the metering type given here is
        // kept there only when the inquiry type is "2" or "4".
        fun start(activity: Activity,meteringType:String?,inquiryType:String?,title:String?) {
            val intent = Intent(activity, GovernmentInquiryActivity::class.java)
            intent.putExtra("METERING_TYPE", meteringType)
            intent.putExtra("GOV_INQUIRY_TYPE", inquiryType)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    override fun createPresenter(): GovernmentInquiryPresenter {
        return GovernmentInquiryPresenter(this,this)
    }

    fun initRecyclerView(){
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.setHasFixedSize(true)
        // The row title depends on inquiryType: "5" shows applicantName, "6" shows businessName
        // and anything else shows organizationName. The time shows certificateDecisionDate when
        // meteringType is "3", and otherwise openingDate, falling back to effectiveDate when that
        // is null.
        adapter = object : BaseQuickAdapter<GovernmentInquiryBean, BaseViewHolder>
        (R.layout.item_government_inquiry_inquiry_list, items){
            override fun convert(holder: BaseViewHolder, inquiry: GovernmentInquiryBean) {
                holder.setText(R.id.tvTitle,when{
                    inquiryType=="5" -> inquiry.applicantName
                    inquiryType=="6" -> inquiry.businessName
                    else-> inquiry.organizationName
                })
                holder.setText(R.id.tvTime,when{
                    meteringType == "3" -> inquiry.certificateDecisionDate
                    else -> inquiry.openingDate?:inquiry.effectiveDate
                })
            }
        }
        mRecyclerView.adapter = adapter
        adapter?.setOnItemClickListener(this)
        adapter?.openLoadAnimation()
        // Scrolling to the end asks for the next page as a load-more, without the full-screen
        // loading view.
        adapter?.setOnLoadMoreListener({
                requestData(CommonConstant.TYPE_LOAD_MORE, false) },
                mRecyclerView)
        adapter?.disableLoadMoreIfNotFullPage()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GovInquiryDetailActivity.start(this,items[position],inquiryType,pageTitle)
    }

    fun initView() {
        // The date row is hidden for inquiry type "5", so those lists can't be filtered by day
        // from this screen.
        llTimeSelect.setVisible(inquiryType!="5")
        tvDate.setOnClickListener(this)
        val startDate = Calendar.getInstance(Locale.getDefault())
        // Calendar months start at 0, so the picker runs from 1 January 1970 to now, and now is
        // also the initial selection.
        startDate.set(1970, 0, 1)
        val endDate = Calendar.getInstance(Locale.getDefault())
        setTimePickerView(startDate, endDate, endDate, false) {date, v ->
            selectedDate = DateUtil.DAY_FORMAT.format(date)
            tvDate.text = selectedDate
            // Picking a day stores it in DAY_FORMAT, shows it, and reloads the list as a refresh.
            requestData(CommonConstant.TYPE_REFRESH, false)
        }
        llSearch.setOnClickListener(this)
        mRefreshLayout?.setOnRefreshListener(this)
        // This first load shows the loading view and runs before initRecyclerView has created the
        // adapter.
        requestData(CommonConstant.TYPE_REFRESH,true)
        initRecyclerView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.llSearch -> {
                GovFunctionSearchActivity.start(this, meteringType, inquiryType, pageTitle)
            }
            R.id.tvDate -> {
                timePickerView?.show(tvDate)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_government_inquiry)
        initActivityTitle()
        inquiryType = intent.getStringExtra("GOV_INQUIRY_TYPE")
        // For any other inquiry type meteringType stays null, so requests carry no metering type
        // and the "3" time rule in the adapter never applies.
        if ((inquiryType) in arrayOf("2", "4")) {
            meteringType = intent.getStringExtra("METERING_TYPE")
        }
        // A missing title extra is read as empty.
        pageTitle = intent.getStringExtra("title").orEmpty()
        setActivityTitle(pageTitle)
        initView()
    }

    override fun onRefresh() {
        // Clearing the token restarts paging from the first page, and load-more stays off until
        // showInquiryList re-enables it after the refresh.
        pageToken = null
        adapter?.setEnableLoadMore(false)
        requestData(CommonConstant.TYPE_REFRESH,false)
    }

    private fun requestData(pageType:Int,showLoadingView:Boolean){
        if(showLoadingView){
            mMultiStateView?.showLoading()
        }
        // The metering type goes into the second field only for type "2" and into the last field
        // only for type "4". Dashes are removed from the chosen day so it is sent as digits only.
        presenter?.queryPage(pageType
                ,GovernmentInquiryParam(pageToken
                        ,meteringType.takeIf { inquiryType=="2" }
                        ,selectedDate?.replace("-","")
                        ,inquiryType
                        ,meteringType.takeIf { inquiryType=="4" }))
    }

    override fun showInquiryList(pageType:Int,t: List<GovernmentInquiryBean>) {
        when(pageType){
            CommonConstant.TYPE_REFRESH->{
                adapter?.replaceData(t)
                adapter?.setEnableLoadMore(true)
            }
            else->{
                adapter?.addData(t)
                adapter?.loadMoreComplete()
            }
        }
        // A page with fewer than 10 rows counts as the last page. For example, a refresh that
        // returns 7 rows ends load-more with its footer hidden, and a load-more that returns 7
        // rows turns load-more off.
        if(t.size<10){
            if(pageType==CommonConstant.TYPE_REFRESH){
                adapter?.loadMoreEnd(true)
            }else{
                adapter?.setEnableLoadMore(false)
            }

        }
    }

    /**
     * Each state change also stops the swipe spinner and rebinds retry on the error view to a full
     * refresh with the loading view.
     */
    override fun onPageChanged(newState: Int, type: Int) {
        mMultiStateView?.setViewState(newState)
        if(mRefreshLayout.isRefreshing){
            mRefreshLayout?.isRefreshing = false
        }
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.let {
            it.findViewById<TextView>(R.id.tvRetry).setOnRetryClick {
                requestData(CommonConstant.TYPE_REFRESH,true)
            }
        }
    }

}
