/*
 * Runs the face-authentication login and hands the logged-in user back to the rest of the app. The
 * activity registers on the event bus when created. A "KEY_ACTION_FACE_AUTH_INFO" event carrying
 * JSON is parsed into userInfo, and once camera permission is held or granted, that user is passed
 * to the presenter's authenticate. The presenter then calls saveUserInfo, which rebroadcasts the
 * bean on the bus.
 */
package com.sc.icbc.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat

import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig

import com.sc.icbc.base.LoginMvpActivity
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.event.BusUtil
import com.sc.icbc.utils.PermissionUtil
import com.sc.icbc.utils.ToastUtil

import unnamed.JsonParser
import unnamed.LoginView
import unnamed.MessageEvent
import unnamed.UserAuthPresenter

class GbcpLoginActivity : LoginMvpActivity<UserAuthPresenter>(), LoginView {

    /**
     * Kept across the permission dialog so that onRequestPermissionsResult can still authenticate
     * the parsed user.
     */
    private var userInfo: UserInfoBean? = null

    override fun createPresenter(): UserAuthPresenter {
        return UserAuthPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusUtil.register(this)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.key == "KEY_ACTION_FACE_AUTH_INFO") {
            val userInfoString = event.value
            // A null event value skips both parsing and authentication.
            userInfoString?.let {
                userInfo = JsonParser().parse(it as String, UserInfoBean::class.java)
                checkCameraPermissionAndLogin()
            }
        }
    }

    private fun checkCameraPermissionAndLogin() {
        if (PermissionUtil.checkPermission(this, Manifest.permission.CAMERA)) {
            userInfo?.let {
                presenter?.authenticate(it)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.CAMERA),
                    SccaAuthConfig.REQUEST_PERMISSIONS_CODE
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Authentication proceeds only if every entry is granted and the request code matches the
        // one sent in checkCameraPermissionAndLogin. Any other outcome shows a toast instead.
        var isAllGranted = true
        for (i in permissions.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false
            }
        }
        if (isAllGranted && requestCode == SccaAuthConfig.REQUEST_PERMISSIONS_CODE) {
            userInfo?.let { userInfo ->
                presenter?.authenticate(userInfo)
            }
        } else {
            ToastUtil.showToastShort(this, "相机授权失败无法进行人脸识别和后续登录操作")
        }
    }

    override fun saveUserInfo(userInfoBean: UserInfoBean) {
        BusUtil.post(MessageEvent("KEY_ACTION_SAVE_USER_INFO", userInfoBean))
    }
}
