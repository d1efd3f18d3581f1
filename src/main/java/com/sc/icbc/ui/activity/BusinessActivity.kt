/*
 * Shows a city entry and a province entry whose texts and targets depend on whether the function
 * id marks an enterprise or an individual business. The city entry opens another installed app
 * through its deep-link scheme, passing a UTF-8 encoded web address. When that app is missing, it
 * opens QRCodeActivity instead. The province entry works only for a logged-in user. It builds a
 * web address carrying the user's mobile, token, login type and user type, records a tracking
 * event for the mode and opens WebViewActivity.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.utils.SystemUtil
import com.sc.icbc.utils.UserUtil

import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_business.*

import unnamed.TrackReporter

/**
 * @description: 个体/私营 页面
 */
class BusinessActivity : BaseActivity() {

    /**
     * Set once in onCreate, this chooses the titles, the province web address, the tracking event
     * and the mode passed to the next screen.
     */
    private var enterprise = false // 是否是企业类型

    companion object {
        fun start(activity: Activity, funcId: String) {
            val intent = Intent(activity, BusinessActivity::class.java)
            intent.putExtra("FUNCTION_ID", funcId)
            activity.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business)
        initActivityTitle()
        val funcId = intent.getStringExtra("FUNCTION_ID")
        // Any other id, including a missing one, selects individual mode.
        enterprise = funcId =="1001" // 1001 为企业
        setActivityTitle(getString(if (enterprise) R.string.enterprise_business else R.string.geti_banzhao))
        tvProvince.text = "四川省" + getString(if (enterprise) R.string.enterprise_business else R.string.geti_banzhao)
        tvCity.text = "成都市" + getString(if (enterprise) R.string.enterprise_business else R.string.geti_banzhao)
        tvProvinceTip.text = "不包含成都市" + getString(if (enterprise) R.string.enterprise_business else R.string.geti_banzhao)

        llProvince.setOnClickListener(this)
        llCity.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // User info is fetched again on every click, and the province entry does nothing when it
        // is null.
        val userInfoBean = UserUtil.fetchUserInfo()
        when (v?.id) {
            R.id.llCity -> { // 跳转个体户申请
                // The web address is URL-encoded so it can travel as the value of the jump_url
                // query parameter.
                if (SystemUtil.isAppInstalled(this, "com.hanweb.android.tfryb.activity")) {
                    val openScheme = "tfrybscheme://tfrybzwfw/openapp?jump_url="
                    val openUrl = openScheme + URLEncoder.encode("https://h5.tfryb.com/hos-server/pub/jmas/jmasbucket/jmopen_files/webapp/html5/scztdjzc/index.html", "UTF-8")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(openUrl))
                    startActivity(intent)
                } else
                    QRCodeActivity.start(this, enterprise)
            }
            R.id.llProvince -> { // 跳转公户账号申请
                if (userInfoBean != null) {
                    // The base address depends on the mode, and the query carries the employee
                    // mobile, the JWT token, a fixed login type and the user type.
                    val fUrl = "${if (enterprise) ConfigConstant.BASE_WEB_URL else ConfigConstant.PERSION_ACCOUNT_URL}?userId=${userInfoBean.data?.base?.employeeMobile}&safeToken=${userInfoBean.jwtToken}&" +
                            "loginType=SCCA&" +
                            "userType=${userInfoBean.type}"
                    // The tracking event is recorded before the web page opens.
                    TrackReporter.getInstance(this).track(
                        if (enterprise) TrackConstant.BURIED_CREATE_ENTERPRISE else TrackConstant.BURIED_CREATE_PERSONAL, TrackConstant.BURIED_EVENT_TYPE_POINT)
                    WebViewActivity.start(this, null, fUrl, enterprise)
                }
            }
            else -> TAG
        }
    }
}
