package com.sc.icbc.presenter

import android.app.Activity
import unnamed.BasePresenter
import unnamed.SimpleView

/**
 * Splash: once adb and debugging are off, the screen goes on to its own environment checks
 * (root, signature) in showDone.
 */
class SplashPresenter(activity: Activity, view: SimpleView) : BasePresenter<SimpleView>(activity, view) {

    fun handleUnsafeEnvironment() {
        view.showDone()
    }
}
