/*
 * Hosts the home screen's bottom tabs and a push notice dialog. onCreate initializes the Baidu map
 * unless a stored flag is set, asks the presenter to load data, selects the tab from the intent,
 * and initializes the Unicorn SDK. showPushNotice shows one dialog per activity instance and
 * reports agreement to the presenter. Back must be pressed twice within 1.5 seconds to finish. A
 * new intent always resets the selection to the first tab.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import com.qiyukf.unicorn.api.Unicorn
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.base.GbcpApplication
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.PushMsgBean
import com.sc.icbc.dialog.HomeNoticeDialog
import com.sc.icbc.event.EventBusKey
import com.sc.icbc.utils.SPUtil
import com.sc.icbc.widgets.BottomTabView
import unnamed.MainPresenter
import unnamed.MainView
import unnamed.showToast

/*
* 首页
* */
class MainActivity : BaseMvpActivity<MainPresenter>(), MainView {
    //当前选中的底部标签
    private var mainTab: Int = CommonConstant.HOME_TAB_ONE
    /**
     * Starts at 0, so the first back press is always more than 1500 ms after it and shows the
     * toast.
     */
    private var lastBackPressTime: Long = 0
    //通知dialog
    private var noticeDialog: HomeNoticeDialog? = null

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Skips initBaiduMap when the boolean stored under "KEY_BAIDU_MAP_INIT" is true.
        if (!SPUtil.getBooleanValueByKey("KEY_BAIDU_MAP_INIT"))
            GbcpApplication.application.initBaiduMap()
        this.presenter?.initData()
        initTab()

        //七鱼初始化
        Unicorn.initSdk()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing a still-visible dialog here keeps its window from outliving the destroyed
        // activity.
        if (noticeDialog?.isShowing == true) {
            noticeDialog?.dismiss()
        }
    }

    private fun initTab() {
        val data = intent.data
        // The tab comes from the "key_main_tab" query parameter of the intent's data URI, else
        // from the Int extra start() writes, defaulting to 1. A non-integer value makes toInt throw.
        mainTab = if (data?.getQueryParameter(EventBusKey.KEY_MAIN_TAB) != null) {
            val queryParameter = data.getQueryParameter(EventBusKey.KEY_MAIN_TAB)
            queryParameter!!.toInt()
        } else {
            intent.getIntExtra(EventBusKey.KEY_MAIN_TAB, CommonConstant.HOME_TAB_ONE)
        }
        // The safe call does nothing if the layout has no BottomTabView with this id.
        findViewById<BottomTabView>(R.id.mtvMainTab)?.setTabSelection(mainTab,supportFragmentManager)
    }
    /**
     * 展示通知dialog
     */
    override fun showPushNotice(t: PushMsgBean) {
        // Returns early once a dialog has been created, even after it was dismissed, because the
        // field is never cleared. Only the first notice per activity instance is shown.
        if (noticeDialog != null) return
        noticeDialog = HomeNoticeDialog(
            this, Gravity.CENTER,
            t.title, t.richtextcontent
        )
        noticeDialog?.noticeDialogHandler = object : HomeNoticeDialog.OnPushNoticeDialogHandler {
            override fun onNoticePushAgree() {
                // Closes the dialog before notifying the presenter of agreement.
                noticeDialog?.dismiss()
                presenter?.onPushNoticeAgree()
            }
        }
        noticeDialog?.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentTime = System.currentTimeMillis()
            // For example, presses at 10000 and 11000 ms are 1000 ms apart, which is within 1500,
            // so the activity finishes. Presses at 10000 and 12000 ms show the toast again and
            // reset the timer.
            if (currentTime - lastBackPressTime > 1500) {
                showToast(this, R.string.msg_click_again_to_exit)
                lastBackPressTime = currentTime
            } else {
                finish()
            }
            // Returning true consumes back, so the default handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Writes the tab as an Int extra. initTab reads it only when the intent's data URI has no
         * tab query parameter.
         */
        fun start(activity: Activity, mainTab: Int) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(EventBusKey.KEY_MAIN_TAB, mainTab)
            activity.startActivity(intent)
        }
    }

    /**
     * Always selects HOME_TAB_ONE, whatever tab the new intent's extras or data carry.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        findViewById<BottomTabView>(R.id.mtvMainTab)?.setTabSelection(CommonConstant.HOME_TAB_ONE,supportFragmentManager)
    }
}
