/*
 * Shows a searchable list of government inquiry records. start puts the inquiry type, metering
 * type and title into the intent, and onCreate reads them back. The search button,
 * pull-to-refresh, load-more and retry all call requestInquiry, which hands a page flag and a
 * query parameter to the presenter. The presenter answers through showInquiryList, which replaces
 * or appends adapter rows, and onPageChanged, which sets the multi-state view and stops the
 * refresh spinner. The inquiry and metering types decide which request fields are filled and which
 * bean fields each row shows.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.GovernmentInquiryBean
import com.sc.icbc.data.param.GovernmentInquiryParam
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.ViewUtil
import com.sc.icbc.widgets.LimitInputTextWatcher
import kotlinx.android.synthetic.main.activity_gov_function_search.*
import unnamed.GovernmentInquiryPresenter
import unnamed.GovernmentInquiryView
import unnamed.setOnClickAction
import unnamed.showLoadingView

class GovFunctionSearchActivity : BaseMvpActivity<GovernmentInquiryPresenter>(), GovernmentInquiryView,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * The extra keys written here must match the keys read in onCreate, or the screen starts
         * with null types and an empty title.
         */
        fun start(
            activity: Activity, meteringType: String?,
            inquiryType: String?, title: String?) {
            val intent = Intent(activity, GovFunctionSearchActivity::class.java)
            intent.putExtra("METERING_TYPE", meteringType)
            intent.putExtra("GOV_INQUIRY_TYPE", inquiryType)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    /**
     * Read once in onCreate; it picks the row title field and which request slot receives
     * meteringType, and it is passed on to the detail screen.
     */
    private var inquiryType: String? = null
    private var meteringType: String? = null
    private lateinit var title: String
    /**
     * Set only by a search tap with non-empty text and cleared by pull-to-refresh, so load-more
     * and retry reuse the last query sent.
     */
    private var searchText: String? = null
    private var adapter: BaseQuickAdapter<GovernmentInquiryBean, BaseViewHolder>? = null
    /**
     * Given to the adapter as its data list at construction; onItemClick indexes it by the clicked
     * position.
     */
    private var inquiryList: MutableList<GovernmentInquiryBean> = mutableListOf()

    override fun createPresenter(): GovernmentInquiryPresenter {
        return GovernmentInquiryPresenter(this, this)
    }

    fun getTitleText(): String{
        return title
    }

    fun setTitleText(text: String){
        title = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gov_function_search)
        initActivityTitle()
        inquiryType = intent.getStringExtra("GOV_INQUIRY_TYPE")
        meteringType = intent.getStringExtra("METERING_TYPE")
        // A missing "title" extra is read as empty; getTitleText needs it set before any item click.
        setTitleText(intent.getStringExtra("title").orEmpty())
        setActivityTitle(title)
        initView()
    }

    private fun initView() {
        tvSearch.setOnClickListener(this)
        etCompSearch.addTextChangedListener(LimitInputTextWatcher(etCompSearch))
        mRefreshLayout?.setOnRefreshListener(this)
        initRecyclerView()
        // Starts on the empty state, and nothing is requested until the user searches or pulls to
        // refresh.
        mMultiStateView?.setViewState(MultiStateView.VIEW_STATE_EMPTY)
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.setHasFixedSize(true)
        adapter = object : BaseQuickAdapter<GovernmentInquiryBean, BaseViewHolder>(R.layout.item_gov_inquiry, inquiryList) {
            override fun convert(holder: BaseViewHolder, item: GovernmentInquiryBean) {
                // The row title comes from a different bean field for each inquiry type: type "5"
                // shows applicantName, type "6" shows businessName, and any other type shows
                // organizationName.
                val title = when (inquiryType) {
                    "5" -> item.applicantName
                    "6" -> item.businessName
                    else -> item.organizationName
                }
                holder.setText(R.id.tvTitle, title)
                // For metering type "3" the decision date is shown; otherwise openingDate is
                // shown, or effectiveDate when openingDate is null.
                val time = if (meteringType == "3") item.certificateDecisionDate
                else item.openingDate ?: item.effectiveDate
                holder.setText(R.id.tvTime, time)
            }
        }

        mRecyclerView.adapter = adapter
        adapter?.setOnItemClickListener(this)
        adapter?.openLoadAnimation()
        // Loading more always requests with type 2 and no loading view
        adapter?.setOnLoadMoreListener({ requestInquiry(CommonConstant.TYPE_LOAD_MORE, false) }, mRecyclerView)
        adapter?.disableLoadMoreIfNotFullPage()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.tvSearch){
            // Empty input shows a toast and sends no request, so the previous list stays on
            // screen.
            if (ViewUtil.contentIsEmpty(etCompSearch)) {
                ToastUtil.showToastShort(this, "请输入搜索内容")
                return
            }
            searchText = ViewUtil.getViewText(etCompSearch)
            requestInquiry(CommonConstant.TYPE_REFRESH, true)
        }
    }
    fun requestInquiry(page: Int, showLoading: Boolean) {
        if (showLoading) mMultiStateView?.showLoadingView()
        // The metering type goes into the second argument only for inquiry type "2" and into the
        // fifth only for type "4". For example, type "4" with metering "3" sends null second and
        // "3" fifth, and every other type sends it in neither slot.
        presenter?.queryPage(
            page,
            GovernmentInquiryParam(searchText, if (inquiryType == "2") meteringType else null,
                null, inquiryType, if (inquiryType == "4") meteringType else null)
        )
    }

    /**
     * 搜索内容列表
     * @param page       页码
     */
    override fun showInquiryList(page: Int, list: List<GovernmentInquiryBean>) {
        // A refresh replaces the rows and turns load-more back on after onRefresh switched it off.
        // Any other page value appends rows and completes the pending load-more.
        if (page == CommonConstant.TYPE_REFRESH) {
            adapter?.replaceData(list)
            adapter?.setEnableLoadMore(true)
        } else {
            adapter?.addData(list)
            adapter?.loadMoreComplete()
        }
        // Fewer than 10 rows counts as the last page. After a refresh of 7 rows, load-more ends
        // with its end view hidden. After a load-more of 4 rows, further loading is turned off.
        if (list.size < 10) {
            if (page == CommonConstant.TYPE_REFRESH) {
                adapter?.loadMoreEnd(true)
            } else {
                adapter?.setEnableLoadMore(false)
            }
        }
    }

    override fun onPageChanged(page: Int, totalPage: Int) {
        // The page value is passed straight to the multi-state view as its state.
        mMultiStateView?.setViewState(page)
        if (mRefreshLayout.isRefreshing) mRefreshLayout?.isRefreshing = false
        val errorView: View? = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (errorView != null) {
            val tvReload = errorView.findViewById<TextView>(R.id.retry)
            // The retry handler is bound again on every call; it repeats a refresh with the
            // loading view and the current searchText.
            setOnClickAction(tvReload) {
                requestInquiry(CommonConstant.TYPE_REFRESH, true)
            }
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh drops the search text, so the refresh query carries no text.
        searchText = null
        adapter?.setEnableLoadMore(false)
        requestInquiry(CommonConstant.TYPE_REFRESH, false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GovInquiryDetailActivity.start(this, inquiryList[position], inquiryType, getTitleText())
    }

}
