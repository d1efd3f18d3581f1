package com.sc.icbc.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sc.icbc.data.bean.UserInfoBean;

import unnamed.MessageEvent;

/**
 * The login screen. Its UI is the sign-in SDK's login screen, opened on creation: on success that
 * screen posts the user info as KEY_ACTION_FACE_AUTH_INFO, and the subclass goes on from there
 * (face check or ID card scan, through its presenter). Leaving the SDK screen without that closes
 * this one too; KEY_ACTION_LOGIN_SUCCESS, posted once the login is saved, closes it as well.
 */
public abstract class LoginMvpActivity<P> extends BaseMvpActivity<P> {

    /**
     * The sign-in SDK's login screen, named here so that this base does not depend on the SDK.
     */
    private static final String SIGN_IN_ACTIVITY = "cn.com.torromex.sccaauthsdk.activity.LoginActivity";
    private static final int REQUEST_SIGN_IN = 301;

    private boolean authInfoReceived = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent().setClassName(this, SIGN_IN_ACTIVITY), REQUEST_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN && !authInfoReceived) {
            finish();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        if ("KEY_ACTION_FACE_AUTH_INFO".equals(event.getKey())) {
            authInfoReceived = true;
        } else if ("KEY_ACTION_LOGIN_SUCCESS".equals(event.getKey())) {
            finish();
        }
    }

    /**
     * Called by the presenter when the user is authenticated.
     */
    public void onAuthSuccess(UserInfoBean userInfoBean) {
        saveUserInfo(userInfoBean);
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
    }
}
