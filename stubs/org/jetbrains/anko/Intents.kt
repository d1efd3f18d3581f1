/*
 * Stand-in for anko-commons' org.jetbrains.anko.startActivity (Intents.kt), which the app uses to
 * open an activity by its type: starts activity T from this Context.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}
