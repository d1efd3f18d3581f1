/*
 * Shows a pull-to-refresh, paged list of notices for one type name and opens a notice's link in a
 * web view when its row is tapped. onCreate reads the type name from the intent, then builds the
 * adapter, and then starts the first full-screen load. Each load goes through the presenter. Its
 * answer comes back through showNotices, which fills the list, or through showState, which
 * switches the multi-state view. The adapter and onItemClick share the notices list, and a refresh
 * and a load-more both pass the same typeName.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.NoticeBean
import com.sc.icbc.utils.EmptyUtil
import kotlinx.android.synthetic.main.activity_notice_center.*
import unnamed.NoticePresenter
import unnamed.NoticeView
import unnamed.TrackReporter
import unnamed.loadImage
import unnamed.setClickAction
import unnamed.showLoading

class NoticeCenterActivity : BaseMvpActivity<NoticePresenter>(), NoticeView,
        BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until initAdapter runs. The callbacks below use safe calls, so a result that arrives
     * before the adapter exists is dropped.
     */
    private var adapter: BaseQuickAdapter<NoticeBean.NoticeItem, BaseViewHolder>? = null
    /**
     * Given to the adapter as its backing list. onItemClick reads rows by adapter position from
     * it.
     */
    private var notices: MutableList<NoticeBean.NoticeItem> = mutableListOf()
    /**
     * Sent with every load request. It stays "0" when the intent carries no TYPE_NAME.
     */
    private var typeName = "0"

    override fun createPresenter(): NoticePresenter {
        return NoticePresenter(this, this)
    }

    private fun initAdapter() {
        rvNotice.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        rvNotice.setHasFixedSize(true)
        // Rows are built from item_notice_banner: a title and an image.
        adapter = object : BaseQuickAdapter<NoticeBean.NoticeItem, BaseViewHolder>(R.layout.item_notice_banner
                , notices) {
            override fun convert(holder: BaseViewHolder, item: NoticeBean.NoticeItem) {
                holder.setText(R.id.item_notice_title, item.title)
                val ivPic = holder.getView<ImageView>(R.id.item_nitice_pic)
                // No image request is made when serveImg is null or empty, so the !! on the next
                // line cannot meet a null.
                if (!TextUtils.isEmpty(item.serveImg)) {
                    ivPic.loadImage(item.serveImg!!)
                }
            }
        }
        adapter?.run {
            setOnItemClickListener(this@NoticeCenterActivity)
            // Paging loads add rows below the current ones and keep the list visible, so they pass
            // false and show no loading state.
            setOnLoadMoreListener({ loadNotices(CommonConstant.TYPE_LOAD_MORE, false) }, rvNotice)
            // When the adapter is created, notices is still empty, so paging starts turned off
            // until rows fill the screen.
            disableLoadMoreIfNotFullPage()
        }
        rvNotice.adapter = adapter


    }


    /**
     * A refresh replaces the rows and a load-more appends them. isShowLoading only decides whether
     * the full-screen loading state covers the list while the request runs.
     */
    private fun loadNotices(type: Int, isShowLoading: Boolean) {
        if (isShowLoading) {
            mMultiStateView?.showLoading()
        }
        presenter?.load(type, typeName)
    }

    override fun showNotices(type: Int, noticeBean: NoticeBean) {
        val noticeList = noticeBean.list
        // Type 1 results replace the rows (in the list onItemClick reads) and other types are
        // appended. The under-10 check below then ends loading more by the same type.
        adapter?.let {
            if (type == CommonConstant.TYPE_REFRESH) {
                it.replaceData(noticeList)
                it.setEnableLoadMore(true)
            } else {
                it.addData(noticeList)
                it.loadMoreComplete()
            }
            // fewer than 10 items means there is nothing more to load
            if (noticeList.size < 10) {
                if (type == CommonConstant.TYPE_REFRESH) {
                    adapter?.loadMoreEnd(true)
                } else {
                    adapter?.setEnableLoadMore(false)
                }
            }
        }
    }

    /**
     * Used for loading, empty and error results. Any of them also ends a pull-to-refresh that is
     * running, so the spinner never stays up after a failed request.
     */
    override fun showState(stateType: Int, viewState: Int) {
        mMultiStateView?.viewState = viewState
        if (noticeRefreshLayout.isRefreshing) {
            noticeRefreshLayout?.isRefreshing = false
        }
        // The retry handler is set again on every state change. A tap on retry restarts from the
        // first page and shows the loading state.
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.run {
            val tvRetry = findViewById<TextView>(R.id.tvRetry)
            setClickAction(tvRetry) { loadNotices(CommonConstant.TYPE_REFRESH, true) }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (!EmptyUtil.isNullOrEmpty(notices)) {
            WebViewActivity.start(this, notices[position].title, notices[position].serverUrl)
        }
    }

    /**
     * Paging is turned off while a refresh runs, so a load-more cannot start in the middle of it.
     * A refresh result in showNotices turns paging back on.
     */
    override fun onRefresh() {
        adapter?.setEnableLoadMore(false)
        loadNotices(CommonConstant.TYPE_REFRESH, false)
    }

    private fun initView() {
        noticeRefreshLayout?.setOnRefreshListener(this)
        initAdapter()
        // This first load shows the full-screen loading state, because the list is still empty.
        loadNotices(CommonConstant.TYPE_REFRESH, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice_center)
        initActivityTitle()
        setActivityTitle(getString(R.string.notice_center))
        // This must run before initView, because initView starts the first load, and that load
        // sends typeName.
        typeName = intent.getStringExtra("TYPE_NAME") ?: "0"
        initView()
        TrackReporter.getInstance(this).track(
                TrackConstant.BURIED_NOTICE_LIST,
                TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_IN)

    }

    override fun onDestroy() {
        TrackReporter.getInstance(this).track(
                TrackConstant.BURIED_NOTICE_LIST,
                TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_OUT)
        super.onDestroy()
    }

    companion object {
        /**
         * adType becomes the TYPE_NAME extra that onCreate reads back into typeName.
         */
        fun start(activity: Activity, adType: String) {
            val intent = Intent(activity, NoticeCenterActivity::class.java)
            intent.putExtra("TYPE_NAME", adType)
            activity.startActivity(intent)
        }
    }
}
