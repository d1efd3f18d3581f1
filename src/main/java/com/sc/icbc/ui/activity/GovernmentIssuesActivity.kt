/*
 * Lists FAQ questions fetched by the presenter and opens the answer screen for a tapped question.
 * A title-bar button opens the Unicorn customer-service chat. onCreate builds the adapter before
 * loadData runs, so the list starts empty. The presenter then calls back showViewType for loading,
 * error or content states, and showFaq with the data. faqList keeps the last loaded FAQBean and is
 * the list that item clicks index into.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kennyc.view.MultiStateView
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.data.bean.FAQBean

import kotlinx.android.synthetic.main.activity_government_issues.*

import unnamed.FaqPresenter
import unnamed.FaqView
import unnamed.setOnRetryClick
import unnamed.setVisible
import unnamed.showLoading

class GovernmentIssuesActivity : BaseMvpActivity<FaqPresenter>(),FaqView,BaseQuickAdapter.OnItemClickListener{

    var faqList:List<FAQBean.FAQBeansItem>? = null
    var adapter:BaseQuickAdapter<FAQBean.FAQBeansItem,BaseViewHolder>? = null

    override fun createPresenter(): FaqPresenter {
        return FaqPresenter(this,this)
    }

    fun loadData(){
        mMultiStateView?.showLoading()
        presenter?.loadFaqs()
    }

    fun initAdapter(){
        rvQuestions.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvQuestions.setHasFixedSize(true)
        // faqList is still null when the adapter is built, and showFaq supplies the rows later.
        adapter = object : BaseQuickAdapter<FAQBean.FAQBeansItem,BaseViewHolder>(
                R.layout.item_faq,faqList){
            override fun convert(helper: BaseViewHolder, item: FAQBean.FAQBeansItem) {
                helper.setText(R.id.tvQuestion,item.question)
            }
        }
        rvQuestions.adapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    fun initOnlineServiceButton() {
        tvRightText.setVisible(true)
        tvRightText.text = "在线客服"
        tvRightText.setOnClickListener {
            val info=ConsultSource(null,null,"你好，请问有什么可以帮您")
            Unicorn.openServiceActivity(this,
                    " 智能客服", info)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_government_issues)
        initActivityTitle()
        setActivityTitle(getString(R.string.government_issues))
        initAdapter()
        loadData()
        initOnlineServiceButton()
    }

    override fun showViewType(newState: Int) {
        mMultiStateView?.setViewState(newState)
        // Retry on the error view repeats the whole load, including the loading state.
        mMultiStateView?.getView(MultiStateView.VIEW_STATE_ERROR)?.let {
            it.findViewById<TextView>(R.id.tvRetry).setOnRetryClick {
                loadData()
            }
        }
    }

    override fun showFaq(faqBean: FAQBean) {
        // FAQBean is used directly as the item list, and keeping it here lets click positions
        // match adapter rows.
        faqList = faqBean
        adapter?.setNewData(faqBean)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The safe call passes null to the answer screen if a click arrives before any FAQ data
        // has been stored.
        FAQAnswerActivity.start(this,faqList?.get(position))
    }

}
