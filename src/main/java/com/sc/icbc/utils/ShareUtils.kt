package com.sc.icbc.utils

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

/**
 * Shares files through the WeChat SDK.
 */
object ShareUtils {

    /**
     * Sends the file to a WeChat chat. Without WeChat, or without the file, a toast says so.
     */
    fun shareWechatFriend(context: Context, file: File?) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        if (!api.isWXAppInstalled) {
            ToastUtil.showToastShort(context, "您还未安装微信客户端")
            return
        }
        if (file == null || !file.exists()) {
            ToastUtil.showToastShort(context, "文件不存在")
            return
        }
        val message = WXMediaMessage(WXFileObject(file.path))
        message.title = file.name
        val req = SendMessageToWX.Req()
        req.transaction = "file" + System.currentTimeMillis()
        req.message = message
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
