/*
 * Shows the user's applications in four tabs, each a MyApplyFragment built with its own status
 * code, and opens on the tab index that the caller passes to start. Titles and fragments are
 * paired by position in two parallel lists, and the tab bar is bound to the pager once the adapter
 * is set. Entering and leaving the page are tracked.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.ui.adapter.TabLayoutPagerAdapter
import com.sc.icbc.ui.fragment.MyApplyFragment
import kotlinx.android.synthetic.main.activity_apply_progress.*
import unnamed.TrackReporter

/**
 * @Description 我的申请进度
 */
class ApplyProgressActivity:BaseActivity() {
    companion object launcher {
        /**
         * status is a tab index from 0 to 3, not the fragment's status code. For example, 2 opens
         * the third tab, whose fragment was created with 3.
         */
        fun start(context: Activity, status: Int) {
            context.startActivity(Intent().apply {
                setClass(context, ApplyProgressActivity::class.java)
                putExtra("status", status)
            })
        }
    }

    lateinit var fragments: List<Fragment>
    private var status: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_progress)
        initActivityTitle()
        setActivityTitle(getString(R.string.my_apply))
        initViewPager()
        TrackReporter.getInstance(this).track(
            TrackConstant.BURIED_ENQUIRE_APPLIMENT, TrackConstant.BURIED_EVENT_TYPE_PAGE,
            TrackConstant.BURIED_ACTION_TYPE_IN
        )
    }

    private fun initViewPager() {

        //Fragment标题
        val mTitles: MutableList<String> = ArrayList()
        mTitles.add(getString(R.string.toSubmit))
        mTitles.add(getString(R.string.inVerified))
        mTitles.add(getString(R.string.batch))
        mTitles.add(getString(R.string.all))

        // A missing extra defaults to 0, which opens the first tab.
        status = intent.getIntExtra("status", 0)
        val fragments: MutableList<Fragment> = ArrayList()
        // The codes 0, 1, 3 and -1 line up with the titles above by position, so the two lists
        // must keep the same order.
        fragments.add(MyApplyFragment.newInstance(0))
        fragments.add(MyApplyFragment.newInstance(1))
        fragments.add(MyApplyFragment.newInstance(3))
        fragments.add(MyApplyFragment.newInstance(-1))
        this.fragments = fragments
        val adapter = TabLayoutPagerAdapter(supportFragmentManager, mTitles, this.fragments)
        vpApply.adapter = adapter
        // With four fragments the limit is 3, so every page stays loaded while the user swipes
        // between tabs.
        vpApply.offscreenPageLimit = this.fragments.size - 1 //预加载全部不丢失
        vpApply.currentItem = status
        tabApply.setupWithViewPager(vpApply)
    }

    override fun onDestroy() {
        // The leave event is tracked before super.onDestroy, the reverse of the order used by the
        // other activity.
        TrackReporter.getInstance(this).track(
            TrackConstant.BURIED_ENQUIRE_APPLIMENT, TrackConstant.BURIED_EVENT_TYPE_PAGE, TrackConstant.BURIED_ACTION_TYPE_OUT
        )
        super.onDestroy()
    }
}
