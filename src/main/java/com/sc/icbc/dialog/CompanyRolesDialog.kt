/*
 * Bottom-anchored action sheet that builds one clickable row per entry in rolesList and reports
 * the tapped label through onRolesTypeListener. onCreate sizes the window to full screen width and
 * content height, then inflates item_company_role once per label into llContent. Each row's
 * single-click handler passes its own label to the listener, if one is set, and then dismisses the
 * dialog. The listener must be assigned before a row is tapped or the choice is dropped.
 */
package com.sc.icbc.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sc.icbc.R
import com.sc.icbc.utils.DensityUtil
import unnamed.OnRolesTypeListener
import unnamed.setOnSingleClickListener

class CompanyRolesDialog(context: Context) : Dialog(context, R.style.ActionSheetDialogStyle) {

    private val rolesList = arrayOf("法定代表人", "其他")

    var onRolesTypeListener: OnRolesTypeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_company_roles)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM)
            val layoutParams = dialogWindow.attributes
            layoutParams.width = DensityUtil.getScreenW()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = layoutParams
        }

        val llRoles: LinearLayout = findViewById(R.id.llContent)
        var index = 0
        while (index < rolesList.size) {
            // Read into a val here because the click lambda runs later, when index has already
            // reached rolesList.size; reading rolesList[index] inside the lambda would go past the
            // end.
            val rolesType = rolesList[index]
            val roleView: View = View.inflate(context, R.layout.item_company_role, null)
            val tvRole: TextView = roleView.findViewById(R.id.tvContent)
            tvRole.text = rolesList[index]
            tvRole.setOnSingleClickListener {
                onRolesTypeListener?.onRolesType(rolesType)
                dismiss()
            }

            llRoles.addView(roleView)
            index++
        }
    }
}
