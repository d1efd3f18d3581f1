/*
 * Lists the user's suggestions from SuggestListPresenter in a RecyclerView, and a tap opens
 * SuggestDetailActivity with the item's rowid. The right title button opens SuggestActivity with a
 * refresh key that comes back over the event bus and triggers a quiet reload. showViewState drives
 * a MultiStateView whose error view retries the load. Leaving the screen posts an update event.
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
import com.sc.icbc.data.bean.SuggestBean
import com.sc.icbc.event.BusUtil
import com.sc.icbc.ui.adapter.SuggestAdapter
import kotlinx.android.synthetic.main.activity_suggest_list.*
import unnamed.MessageEvent
import unnamed.SuggestListPresenter
import unnamed.SuggestListView
import unnamed.setOnClickAction
import unnamed.showView

class SuggestListActivity : BaseMvpActivity<SuggestListPresenter>(), SuggestListView {

    /**
     * Replaced by showSuggests; onItemClick indexes into it, so it must be the same list the
     * adapter shows.
     */
    private var suggestList: MutableList<SuggestBean>? = mutableListOf()
    private var adapter :SuggestAdapter?=null

    companion object

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // rowId is null if the list is null, and it is passed on unchanged.
        val rowId = suggestList?.get(position)?.rowid
        SuggestDetailActivity.start(this,rowId)
    }

    override fun createPresenter(): SuggestListPresenter? {
        return SuggestListPresenter(this, this)
    }

    private fun initRecyclerView(){
        rvSuggest.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rvSuggest.setHasFixedSize(true)
        adapter = SuggestAdapter(R.layout.item_suggest, suggestList)
        rvSuggest.adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter,view,position)
        }
    }
    private fun loadData(clear: Boolean){
        // A clear load first switches the state view, while a refresh from an event keeps the
        // current list visible during loading.
        if(clear) mMultiStateView?.showView()
        presenter?.loadList()
    }

    override fun showViewState(viewState: Int) {
        mMultiStateView.setViewState(viewState)
        // 1 is the error state of the MultiStateView
        val errorView = mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)
        if (errorView != null) {
            // The retry listener is set again on every state change and reloads with the state
            // view reset.
            errorView.findViewById<TextView>(R.id.error_retry).setOnClickAction {
                loadData(true)
            }
        }
    }

    override fun showSuggests(list: MutableList<SuggestBean>?) {
        this.suggestList = list
        // Giving the adapter the same list instance keeps adapter positions aligned with
        // suggestList.
        adapter?.setNewData(list)
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggest_list)
        initActivityTitle()
        setActivityTitle(getString(R.string.title_feed_back))
        setRightTitle(getString(R.string.text_suggest_add),R.color.colorBlue)
        loadData(true)
        initRecyclerView()
    }


    override fun onTitleRightBtnClick() {
        // SuggestActivity receives this key as its action and posts it back, which onMessageEvent
        // turns into a reload.
        SuggestActivity.start(this,KEY_ACTION_REFRESH_SUGGESTS)
    }

    override fun onMessageEvent(event: MessageEvent) {
        when(event.action){
            // Events with other actions are ignored.
            KEY_ACTION_REFRESH_SUGGESTS->{
                loadData(false)
            }
        }
    }

    override fun onDestroy() {
        // Posted before super.onDestroy so other screens can update their suggestion data.
        BusUtil.post(MessageEvent(KEY_ACTION_UPDATE_SUGGEST,null))
        super.onDestroy()
    }
}

/**
 * Both keys are private to this file and are matched by string value on the event bus.
 */
private const val KEY_ACTION_UPDATE_SUGGEST = "KEY_ACTION_UPDATE_SUGGEST"
private const val KEY_ACTION_REFRESH_SUGGESTS = "KEY_ACTION_REFRESH_SUGGESTS"
