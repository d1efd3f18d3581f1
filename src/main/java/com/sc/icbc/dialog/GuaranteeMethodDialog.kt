/*
 * Bottom action sheet that lets the user tick several guarantee methods from a caller-supplied
 * list and returns them as one string. onCreate sizes the window, wires the confirm button and
 * then calls initAdapter, which binds the list to a vertical RecyclerView whose item clicks flip
 * each bean's checked flag and redraw. On confirm, DataConvertUtil.guaranteeToString turns the
 * list into a "/"-separated string. An empty or null result shows a toast and keeps the dialog
 * open; otherwise the string goes to onGuaranteeMethodListener and the dialog closes.
 */
package com.sc.icbc.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sc.icbc.R
import com.sc.icbc.data.bean.GuaranteeMethodBean
import com.sc.icbc.ui.adapter.GuaranteeMethodAdapter
import com.sc.icbc.utils.DataConvertUtil
import com.sc.icbc.utils.DensityUtil
import com.sc.icbc.utils.ToastUtil

open class GuaranteeMethodDialog : Dialog {

    var onGuaranteeMethodListener: OnGuaranteeMethodListener? = null

    var rvGuaranteeMethod: RecyclerView? = null

    var guaranteeMethodAdapter: GuaranteeMethodAdapter? = null

    /**
     * Holds the same list object the constructor received, so checked changes made in this dialog
     * are visible through the caller's list.
     */
    var guaranteeMethods: MutableList<GuaranteeMethodBean>

    var mContext: Context

    constructor(context: Context, methods: MutableList<GuaranteeMethodBean>) : super(
        context,
        R.style.ActionSheetDialogStyle
    ) {
        this.guaranteeMethods = methods
        this.mContext = context
    }

    interface OnGuaranteeMethodListener {
        fun onMethodListener(method: String)
    }

    private fun initAdapter() {
        rvGuaranteeMethod?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvGuaranteeMethod?.hasFixedSize()
        //初始化自定义的适配器
        guaranteeMethodAdapter = GuaranteeMethodAdapter(R.layout.item_guarantee_method, guaranteeMethods)
        rvGuaranteeMethod?.adapter = guaranteeMethodAdapter
        guaranteeMethodAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                guaranteeMethods[position].checked = !guaranteeMethods[position].checked
                guaranteeMethodAdapter?.notifyDataSetChanged()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_get_group)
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

        //Find View
        rvGuaranteeMethod = findViewById(R.id.rvGuaranteeMethod)
        val tvConfirm: TextView = findViewById(R.id.tvConfirm)

        //Event Click
        tvConfirm.setOnClickListener {
            val method = DataConvertUtil.guaranteeToString(guaranteeMethods, "/")
            if (TextUtils.isEmpty(method)) {
                ToastUtil.showToastShort(mContext, "请选择担保方式")
            } else {
                onGuaranteeMethodListener?.onMethodListener(method!!)
                dismiss()
            }
        }

        //Init Adapter
        initAdapter()
    }
}
