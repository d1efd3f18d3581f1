/*
 * Checks runtime permissions and shows Chinese prompt dialogs when one is missing. All members
 * live in the companion object, so callers use them without an instance. Every dialog's confirm
 * button passes the same context to SystemUtil.go2Setting.
 */
package com.sc.icbc.utils

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

class PermissionUtil {
    companion object{
      fun checkPermission(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context,
                    permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Checks every entry without stopping early; the result is true only if all are granted,
         * and true for an empty array.
         */
        fun checkPermissions(mContext: Context, permissions: Array<String>): Boolean {
            var isOk = true
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    isOk = false
                }
            }
            return isOk
        }

        fun showCameraTipsDialog(context: Context) {
            val alertDialog = AlertDialog.Builder(context)
                    .setTitle("权限提示").setMessage("当前应用缺少相机权限，无法进行人脸识别。请前往设置中心对相机进行授权。")
                    .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                    .setPositiveButton("确定") { dialog, which -> SystemUtil.go2Setting(context) }
            alertDialog.show()
        }

        /**
         * function is inserted into the message text as the name of the missing permission.
         */
        fun showTipsDialog(context: Context, function: String) {
            val dialog = AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("当前应用缺少" + function + "权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                    .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                    .setPositiveButton("确定") { dialog, which -> SystemUtil.go2Setting(context) }
            dialog.show()
        }

        fun showTipsDialog(context: Context, function: String, listener: DialogInterface.OnClickListener) {
            // Unlike the overload above, the cancel button is handed to the caller's listener,
            // which receives the dialog and the button index.
            val dialog = AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("当前应用缺少" + function + "权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                    .setNegativeButton("取消", listener)
                    .setPositiveButton("确定") { dialog, which -> SystemUtil.go2Setting(context) }
            dialog.show()
        }
    }



}
