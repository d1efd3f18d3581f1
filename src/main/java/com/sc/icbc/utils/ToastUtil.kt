/*
 * Shows short or long Toasts. Nothing happens when the context is null or the message is null or
 * empty.
 */
package com.sc.icbc.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

/**
 * Toast 提示
 */
open class ToastUtil {
    companion object {

        fun showToastShort(context: Context?, msg: String?) {
            context?.let {
                // TextUtils.isEmpty treats null and "" alike, so neither one shows a Toast.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).apply {
                        setText(msg)
                        show()
                    }
                }
            }
        }

        fun showToastLong(context: Context?, msg: String?) {
            context?.let {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).apply {
                        setText(msg)
                        show()
                    }
                }
            }
        }
    }
}
