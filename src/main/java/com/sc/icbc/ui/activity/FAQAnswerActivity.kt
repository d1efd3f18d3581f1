/*
 * Displays one FAQ question and its answer, which start passes in as a serializable extra keyed by
 * the item class's simple name.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.data.bean.FAQBean
import com.sc.icbc.utils.UncheckedUtil

class FAQAnswerActivity : BaseActivity() {
    private var item: FAQBean.FAQBeansItem? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_answer)
        initActivityTitle()
        setActivityTitle(getString(R.string.issues_answer))
        // A missing extra leaves item null, and both text views are then given null, which shows
        // them empty.
        item = UncheckedUtil.cast(intent.getSerializableExtra(FAQBean.FAQBeansItem::class.java.simpleName))
        findViewById<TextView>(R.id.tvTitle).text = item?.question
        findViewById<TextView>(R.id.tvAnswer).text = item?.answer
    }
    /**
     * The key must equal the one onCreate reads. A null item is allowed and gives an empty screen.
     */
    companion object FAQAnswerLauncher {
        fun start(activity: Activity, item: FAQBean.FAQBeansItem?) {
            val intent = Intent().apply {
                setClass(activity, FAQAnswerActivity::class.java)
                putExtra(FAQBean.FAQBeansItem::class.java.simpleName, item)
            }
            activity.startActivity(intent)
        }
    }
}
