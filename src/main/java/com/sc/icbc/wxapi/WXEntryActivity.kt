/*
 * Connects the app to WeChat. onCreate registers the WeChat API and, when the caller passed a
 * "path" extra, asks WeChat to open that mini program page. onResp handles WeChat's reply and then
 * closes the activity. When a path was given, a non-empty extMsg is returned to the caller as
 * "extraData". Otherwise a local broadcast with the SDK's mini program callback action is sent.
 * The companion's startActivityForResult builds that path and starts this activity with
 * REQUEST_CODE.
 */
package com.sc.icbc.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig
import cn.com.torromex.sccaauthsdk.utils.LogUtils
import cn.com.torromex.sccaauthsdk.utils.SccaAuthSdkUtils

import com.sc.icbc.base.BaseActivity
import com.sc.icbc.utils.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    private var path: String? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // path stays null unless the caller supplied it. It decides both whether a mini program is
        // launched here and how onResp reports the reply.
        if (intent.hasExtra("path")) {
            path = intent.getStringExtra("path")
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api?.registerApp("YOUR_WECHAT_APP_ID")
        try {
            // Passes the launching intent to WeChat, which calls onReq or onResp on this activity
            // for any request or response the intent carries.
            api?.handleIntent(intent, this)
            if (!api!!.isWXAppInstalled) {
                ToastUtil.showToastShort(this, "您还未安装微信客户端")
                finish()
            } else {
                if (path != null) {
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" //填小程序原始id
                    req.path = path //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = 0 //可选打开 开发版，体验版和正式版
                    api!!.sendReq(req)
                }
            }
        } catch (e: Exception) {
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() on the newest intent before WeChat handles it.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        req!!.toString()
    }

    override fun onResp(resp: BaseResp) {
        when (resp.type) {
            // response to launching the mini program
            19 -> {
                // Only errCode 0 reads extMsg. A null or empty extMsg produces neither a result
                // nor a broadcast, and any other code shows a failure toast.
                if (resp.errCode == 0) {
                    val extMsg = (resp as WXLaunchMiniProgram.Resp).extMsg
                    if (!TextUtils.isEmpty(extMsg)) {
                        LogUtils.debug("小程序返回的数据:$extMsg")
                        if (path != null) {
                            val inte = Intent()
                            inte.putExtra("extraData", extMsg)
                            setResult(Activity.RESULT_OK, inte)
                        } else {
                            val intent = Intent(SccaAuthConfig.MINI_PROGRAM_CALLBACK_ACTION)
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                        }
                    }
                } else {
                    SccaAuthSdkUtils.toast("微信营业执照验证失败",this)
                }
            }
        }
        // Runs for every response type, so the activity closes as soon as WeChat replies.
        finish()
    }

    companion object {
        val REQUEST_CODE = 1
        fun startActivityForResult(activity: Activity, json: String?) {
            val intent = Intent(activity, WXEntryActivity::class.java)
            // The JSON is inserted as-is, so json {"a":1} gives
            // "pages/main-company/company/company?parm={"a":1}", and a null json gives
            // "parm=null".
            intent.putExtra("path", "pages/main-company/company/company?parm=$json")
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
