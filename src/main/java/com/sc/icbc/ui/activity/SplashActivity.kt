/*
 * Launch screen that gates entry to the app. onCreate resets the stored location, map and update
 * flags and warns when a system HTTP proxy is set. onResume shows the privacy agreement until it
 * is accepted; after acceptance, and on later resumes, handleUnsafeEnvironment is called on the
 * presenter when ADB is off and no debugger is attached. The SplashView callback showDone warns on
 * root and then either opens MainActivity or, when SignCheck fails, shows a dialog that closes the
 * screen.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.os.Debug
import android.text.TextUtils
import android.view.Gravity
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.dialog.PrivacyAgreementDialog
import com.sc.icbc.presenter.SplashPresenter
import unnamed.SplashView
import com.sc.icbc.utils.RootUtil
import com.sc.icbc.utils.SPUtil
import com.sc.icbc.utils.SignCheck
import com.sc.icbc.utils.SystemUtil
import com.sc.icbc.utils.ToastUtil

class SplashActivity : BaseMvpActivity<SplashPresenter>(), SplashView {

    /**
     * 隐私协议弹窗
     */
    var privacyDialog: PrivacyAgreementDialog? = null


    override fun createPresenter(): SplashPresenter = SplashPresenter(this, this)

    override fun needSwipeBack(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // These flags are written as false on every launch, so each run starts from the same
        // values.
        SPUtil.saveValue("KEY_LOCATION", false)
        SPUtil.saveValue("KEY_BAIDU_MAP_INIT", false)
        SPUtil.saveValue("haveShowedUpdate", "haveShowedUpdate", false)
        if (isProxyEnabled()) {
            ToastUtil.showToastLong(this, getString(R.string.proxy_alert))
        }
    }

    /**
     * 是否设置了http代理
     */
    fun isProxyEnabled(): Boolean {
        val proxyHost = System.getProperty("http.proxyHost")
        val proxyPortText = System.getProperty("http.proxyPort")
        val proxyPort = Integer.parseInt(proxyPortText ?: "-1")
        val proxyInfo = "proxyAddress:$proxyHost ---proxyProt:$proxyPort"
        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1
    }

    override fun onDestroy() {
        super.onDestroy()
        privacyDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The agreement flag is written only in onPrivacyAgree, so the dialog is requested on
        // every resume until the user agrees.
        if (!SPUtil.getBooleanValueByKey("privacy_agreement", "privacy_agreement")) {
            showPrivacyDialog()
        } else {
            if (!SystemUtil.enableAdb(this) && !Debug.isDebuggerConnected()) {
                presenter?.handleUnsafeEnvironment()
            }
        }
    }

    /**
     * 显示隐私协议弹窗
     */
    private fun showPrivacyDialog() {
        // 防止初始化多次
        if (privacyDialog != null) {
            // privacyDialog is never set back to null, so within one activity instance the dialog
            // is built and shown at most once.
            return
        }
        privacyDialog = PrivacyAgreementDialog(this, Gravity.CENTER)
        privacyDialog?.onPrivacyDialogHandler = object : PrivacyAgreementDialog.OnPrivacyDialogHandler {
            override fun onPrivacyAgree() {
                // Saving the flag first means later resumes skip the dialog and go straight to the
                // environment check.
                SPUtil.saveValue("privacy_agreement", "privacy_agreement", true)
                // 判断adb是否打开 没有打开需要判断是否在debug模式并链接
                if (!SystemUtil.enableAdb(this@SplashActivity) && !Debug.isDebuggerConnected()) {
                    presenter?.handleUnsafeEnvironment()
                }
            }

            override fun onPrivacyClick(isSilver: Boolean) {
                // The silver variant loads a remote page, and the other loads a bundled asset
                // file.
                WebViewActivity.start(this@SplashActivity,
                        this@SplashActivity.getString(if (isSilver) R.string.silver_privacy_agreement else R.string.icbc_privacy_agreement),
                        if (isSilver) "https://portal.example/image/privacy.html" else "file:///android_asset/icbcProtocol.html")
            }
        }
        privacyDialog?.show()
    }

    override fun showDone() {
        // 安全环境check
        if (RootUtil.isRoot()) {
            ToastUtil.showToastShort(this, getString(R.string.root_alert))
        }
        // Continuing to MainActivity requires a true result from SignCheck with this fixed string.
        val sign = SignCheck(this, "B7:56:7F:60:49:94:96:20:CA:84:16:04:16:94:40:3E:B7:0C:4C:5C:91:1E:AB:8F:C0:D8:61:E3:D0:B9:E4:67").check()
        if (sign) {
            // finish removes the splash so going back from MainActivity does not return here.
            MainActivity.start(this@SplashActivity, CommonConstant.HOME_TAB_ONE)
            finish()
        } else {
            // The dialog's button dismisses it and finishes the activity instead of continuing.
            showCommonDialog(getString(R.string.safe_tips), getString(R.string.sign_diff_tip), getString(R.string.sure_cn)) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
        }
    }
}
