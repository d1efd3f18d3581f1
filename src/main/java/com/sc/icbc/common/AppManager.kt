package com.sc.icbc.common

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.Stack

/**
 * Keeps the screens of a multi-step flow so that the last step can close them all.
 */
class AppManager private constructor() {

    private val activityStack = Stack<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activityStack.add(WeakReference(activity))
    }

    /**
     * Finishes every added screen that is still open, and forgets them.
     */
    fun finishAllActivity() {
        for (activity in activityStack.mapNotNull { it.get() }) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        activityStack.clear()
    }

    companion object {
        private val appManager: AppManager by lazy { AppManager() }

        @JvmStatic
        fun getInstance(): AppManager = appManager
    }
}
