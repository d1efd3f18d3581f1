package com.sc.icbc.presenter

import android.app.Activity
import unnamed.BasePresenter
import unnamed.SplashView

/**
 * Splash: once adb and debugging are off, the screen goes on to its own environment checks
 * (root, signature) in showDone.
 */
class SplashPresenter(activity: Activity, view: SplashView) : BasePresenter<SplashView>(activity, view) {

    fun handleUnsafeEnvironment() {
        view.showDone()
    }
}
