/*
 * Bottom action sheet offering two map app choices from mapList and reporting the tapped label
 * through onMapTypeListener. onCreate anchors the window to the bottom at full screen width and
 * content height, then inflates one item_map_nav row per label into llContent. Each row's
 * single-click handler dismisses the dialog first and then passes that row's label to the
 * listener, if one is set. Outside taps don't close the sheet, but the back key does.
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
import unnamed.setOnSingleClickListener

class MapNavigationDialog(context: Context)  : Dialog(context, R.style.ActionSheetDialogStyle) {

    private val mapList = arrayOf("百度地图", "高德地图")

    var onMapTypeListener: OnMapTypeListener? = null

    interface OnMapTypeListener {
        fun onMapListener(mapType: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_map_navigation)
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

        val llMapList: LinearLayout = findViewById(R.id.llContent)
        var index = 0
        while (index < mapList.size) {
            // Copied to a val so the lambda reports this row's label; by the time any click runs,
            // index has reached mapList.size.
            val mapType = mapList[index]
            //Init Map
            val mapView: View = View.inflate(context, R.layout.item_map_nav, null)
            val tvMapType: TextView = mapView.findViewById(R.id.tvContent)
            tvMapType.text = mapList[index]
            tvMapType.setOnSingleClickListener {
                dismiss()
                onMapTypeListener?.onMapListener(mapType)
            }

            llMapList.addView(mapView)
            index++
        }
    }
}
