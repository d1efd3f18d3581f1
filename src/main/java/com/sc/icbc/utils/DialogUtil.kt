/*
 * Shows non-cancelable custom dialogs built with AppCustomDialog.Builder, plus a plain re-login
 * AlertDialog. Each showAppCustomDialog overload creates a new dialog and stores it in the shared
 * dialog field so that dissmissAppDialog can close it later. Each overload also wraps the caller's
 * listeners so the dialog is dismissed before the listener runs. Storing a new dialog overwrites
 * the previous reference without dismissing it, so only the most recently created dialog can be
 * closed through dissmissAppDialog.
 */
package com.sc.icbc.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import com.juntu.ocrmanager.R
import com.sc.icbc.ui.activity.GbcpLoginActivity
import com.sc.icbc.widgets.AppCustomDialog

@Suppress("MemberVisibilityCanBePrivate")
object DialogUtil {

    /**
     * Holds the last dialog created by any overload; it is cleared only by dissmissAppDialog.
     */
    private var dialog: AppCustomDialog? = null

    fun dissmissAppDialog() {
        // When the dialog is already hidden, for example after a button dismissed it, nothing
        // happens and the reference is kept.
        if (null != dialog && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    fun showAppCustomDialog(
        context: Context,
        title: String?,
        message: String,
        positiveButtonText: String?,
        negativeButtonText: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        negativeButtonClickListener: DialogInterface.OnClickListener?
    ) {
        val builder = AppCustomDialog.Builder(context)
        // A null or empty title or button text skips that setter, so the builder's own defaults
        // stay in place; the message is always set.
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title!!)
        builder.setMessage(message)
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButtonText(positiveButtonText!!)
            // Dismisses first, then passes the same dialog and button id on to the optional caller
            // listener.
            builder.setPositiveButtonClickListener { msgDialog, which ->
                msgDialog.dismiss()
                positiveButtonClickListener?.onClick(msgDialog, which)
            }

        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText!!)
            builder.setNegativeButtonClickListener { msgDialog, which ->
                msgDialog.dismiss()
                negativeButtonClickListener?.onClick(msgDialog, which)
            }
        }
        dialog = builder.create()
        // Back presses and outside touches cannot close the dialog, so its buttons or
        // dissmissAppDialog are the only ways to close it.
        dialog!!.setCancelable(false)
        if (null != dialog && !dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    fun showAppCustomDialog(
        context: Context,
        title: String?,
        message: String,
        message2: String,
        positiveButtonText: String?,
        negativeButtonText: String?,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        negativeButtonClickListener: DialogInterface.OnClickListener?
    ) {
        val builder = AppCustomDialog.Builder(context)
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title!!)
        builder.setMessage(message)
        // Behaves like the first overload, with a second line of text passed through setMessage2.
        builder.setMessage2(message2)
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButtonText(positiveButtonText!!)
            builder.setPositiveButtonClickListener { msgDialog, which ->
                msgDialog.dismiss()
                positiveButtonClickListener?.onClick(msgDialog, which)
            }

        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText!!)
            builder.setNegativeButtonClickListener { msgDialog, which ->
                msgDialog.dismiss()
                negativeButtonClickListener?.onClick(msgDialog, which)
            }
        }
        dialog = builder.create()
        dialog!!.setCancelable(false)
        if (null != dialog && !dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    fun showAppCustomDialog(
        context: Context,
        title: String?,
        message: String,
        negativeButtonText: String?,
        negativeButtonClickListener: DialogInterface.OnClickListener?
    ) {
        val builder = AppCustomDialog.Builder(context)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title!!)
        }
        builder.setMessage(message)
        // The positive button always shows the cancel string and only dismisses the dialog; the
        // caller's action is bound to the negative button.
        builder.setPositiveButtonText(context.getString(R.string.cancel))
        builder.setPositiveButtonClickListener { msgDialog, _ ->
            msgDialog.dismiss()
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText!!)
            builder.setNegativeButtonClickListener { msgDialog, which ->
                msgDialog.dismiss()
                negativeButtonClickListener?.onClick(msgDialog, which)
            }
        }
        dialog = builder.create()
        dialog!!.setCancelable(false)
        if (null != dialog && !dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    fun showAppCustomDialog(
        context: Context,
        title: String?,
        message: String,
        clickListener: DialogInterface.OnClickListener?
    ) {
        val builder = AppCustomDialog.Builder(context)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title!!)
        }
        builder.setMessage(message)
        // No button text is set here, so the labels are whatever the builder uses when none is
        // given; only the negative button reaches clickListener.
        builder.setPositiveButtonClickListener { msgDialog, _ ->
            msgDialog.dismiss()
        }
        builder.setNegativeButtonClickListener { msgDialog, which ->
            msgDialog.dismiss()
            clickListener?.onClick(msgDialog, which)
        }
        dialog = builder.create()
        dialog!!.setCancelable(false)
        if (null != dialog && !dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    fun showLoginExceptionDialog(context: Context?, msg: String) {
        // Uses the platform AlertDialog and leaves the shared dialog field untouched. Because of
        // context?., the title and button text become null when context is null, and the re-login
        // button starts GbcpLoginActivity only when context is non-null.
        AlertDialog.Builder(context)
            .setTitle(context?.getString(R.string.title_notice))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(context?.getString(R.string.relogin)) { dialog, _ ->
                dialog.dismiss()
                if (context != null) {
                    context.startActivity(Intent(context, GbcpLoginActivity::class.java))
                }
            }
            .show()
    }


}
