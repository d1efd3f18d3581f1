/*
 * Shows the third-party tax signing agreement from a bundled HTML page in a WebView. When opened
 * with showRead set, the screen also reads a TaxSignCommitParam and shows the sign button, a
 * legal-person/agent radio group and the read row. The user toggles the agree icon and picks a
 * role, which writes indentity into the param. Tapping sign then opens TaxSignActivity with that
 * param. onCreate calls initView before initListener because the visibility of those views depends
 * on showRead.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.widget.RadioGroup
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.data.param.TaxSignCommitParam
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import kotlinx.android.synthetic.main.activity_tax_protocol.*
import unnamed.setVisible

class TaxAgreementActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    /**税务签约参数*/
    private var signParam: TaxSignCommitParam? = null
    /**是否是查看协议*/
    private var showRead: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_protocol)
        initActivityTitle()
        setActivityTitle(getString(R.string.thire_sign_argument))
        initView()
        initListener()
        initWebView()
    }

    /**初始化界面和参数*/
    private fun initView() {
        //是否查看,默认不是
        showRead = intent.getBooleanExtra("showRead", false)
        // The param is read only in showRead mode. Otherwise signParam stays null, and the sign
        // button and radio group that use it stay hidden.
        if (showRead) {
            signParam = UncheckedUtil.cast(intent.getSerializableExtra(TaxSignCommitParam::class.java.simpleName))
        }
    }

    /**初始化监听器*/
    private fun initListener() {
        ivTaxAgree.setOnClickListener(this)
        tvSign.setOnClickListener(this)
        rgBankAccount.setOnCheckedChangeListener(this)
        // All three views are shown only when showRead is true.
        tvSign.setVisible(showRead)
        rgBankAccount.setVisible(showRead)
        llRead.setVisible(showRead)
    }

    /**初始化WebView*/
    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        // If the WebView or its settings are missing, no settings are applied and no page is
        // loaded.
        if (mWebView?.settings == null) {
            return
        }
        val settings = mWebView.settings!!
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.blockNetworkImage = false
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 设置DOM存储是否可用(H5 localStorage)
        settings.domStorageEnabled = true
        settings.setSupportMultipleWindows(true)
        settings.setGeolocationEnabled(true) // 允许地理位置
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        // Pages loaded from file URLs may not read other file URLs or content from other origins.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        mWebView.fitsSystemWindows = true
        //js交互,用于网页调用native方法
        mWebView.addJavascriptInterface(this, "callNative")
        //加载本地协议网页
        mWebView.loadUrl("file:///android_asset/taxProtocol.html")
    }

    /**是否同意协议*/
    private var agreed: Boolean = false
    /**
     * agreed starts false for every new instance, so the user must tap the icon again after the
     * activity is recreated.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivTaxAgree -> {
                // Each tap flips the flag and swaps the icon to match.
                agreed = !agreed
                ivTaxAgree.setImageResource(if (agreed) R.drawable.icon_avatar_choose else R.drawable.icon_avatar_normal)
            }

            R.id.tvSign -> {
                if (!agreed) {
                    ToastUtil.showToastShort(this, getString(R.string.value_agree_protocol))
                    return
                }
                // indentity stays null until a radio button is checked, unless the incoming param
                // already carried a value. Agreement is checked first, so only one toast shows at
                // a time.
                if (signParam?.indentity == null) {
                    ToastUtil.showToastShort(this, getString(R.string.value_choose_bank_account))
                    return
                }
                TaxSignActivity.start(this, signParam)
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            // If signParam is null, the choice is not stored anywhere.
            R.id.rbLegal -> signParam?.indentity = "1"//法人
            R.id.rbAgent -> signParam?.indentity = "2"//授权经办人
        }
    }

    companion object {
        fun start(activity: Activity, showRead: Boolean, param: TaxSignCommitParam?) {
            val intent = Intent(activity, TaxAgreementActivity::class.java)
            intent.putExtra(TaxSignCommitParam::class.java.simpleName, param)
            // The literal key must match the one initView reads, and showRead defaults to false
            // when it is absent.
            intent.putExtra("showRead", showRead)
            activity.startActivity(intent)
        }
    }
}
