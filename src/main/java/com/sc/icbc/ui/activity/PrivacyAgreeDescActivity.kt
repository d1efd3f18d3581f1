/*
 * Explains the permissions the app uses by listing four fixed entries (icon, title, description)
 * in a RecyclerView. On create it sizes a spacer view to the status bar height and, unless the
 * "privacy_agreement" preference flag is true, shows the agreement dialog, whose handler is
 * PrivacyDialogListener. Pressing btnKnow stores a "privacy_agreement_desc" flag, opens the main
 * screen on the first tab and closes this one. onDestroy dismisses a dialog that is still showing.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.PrivacyBean
import kotlinx.android.synthetic.main.activity_privacy_agreement.*
import unnamed.ArrayUtils
import com.sc.icbc.dialog.PrivacyAgreementDialog
import unnamed.PrivacyDialogListener
import unnamed.SpHelper
import com.sc.icbc.utils.StatusBarUtil
import unnamed.ViewUtils

class PrivacyAgreeDescActivity : BaseActivity() {
    /**
     * Stays null until showPrivacyDialog first runs, and is never reset afterwards.
     */
    private var privacyDialog: PrivacyAgreementDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_agreement)
        //设置view的高度为状态栏的高度
        viewStatusBar?.layoutParams?.run { height = StatusBarUtil.getStatusBarHeight(this@PrivacyAgreeDescActivity) }
        //判断是否需要显示协议对话框
        if (!SpHelper.getBoolean("privacy_agreement", "privacy_agreement"))
            // Only this call depends on the flag; the list and the button are set up in either
            // case.
            showPrivacyDialog()
        initAdapter()
        ViewUtils.setClickListener(btnKnow){
            // This key differs from the one checked before the dialog, so pressing this button
            // does not by itself stop the dialog from showing next time.
            SpHelper.put("privacy_agreement", "privacy_agreement_desc", true)
                MainActivity.start(this@PrivacyAgreeDescActivity, CommonConstant.HOME_TAB_ONE)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        if (privacyDialog?.isShowing == true) {
            privacyDialog?.dismiss()
        }
    }

    private fun initAdapter() {
        // The list is fixed and shown in this order: camera, storage, location, device.
        val privacyList: List<PrivacyBean> = ArrayUtils.asList(
            PrivacyBean(R.drawable.ic_photo, getString(R.string.camera_perimission), getString(R.string.camera_perimission_desc)),
            PrivacyBean(R.drawable.ic_data, getString(R.string.storage_perimission), getString(R.string.storage_perimission_desc)),
            PrivacyBean(R.drawable.ic_location, getString(R.string.location_perimission), getString(R.string.location_perimission_desc)),
            PrivacyBean(R.drawable.ic_phone, getString(R.string.device_perimission), getString(R.string.device_perimission_desc))
        )
        rvPrivacy.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvPrivacy.setHasFixedSize(true)
        rvPrivacy.adapter = object : BaseQuickAdapter<PrivacyBean, BaseViewHolder>(
            R.layout.item_privacy_agreement,
            privacyList
        ) {
            override fun convert(holder: BaseViewHolder, item: PrivacyBean) {
                holder.setImageResource(R.id.imgIcon, item.resId)
                holder.setText(R.id.txtTitle, item.name)
                holder.setText(R.id.txtPrivacyDesc, item.desc)
            }
        }
    }

    private fun showPrivacyDialog(){
        // Once a dialog exists, later calls return at once without building a new one or showing
        // it again.
        privacyDialog?.run {  return }
        privacyDialog = PrivacyAgreementDialog(this@PrivacyAgreeDescActivity, Gravity.CENTER)
        // The handler is attached before show, so the user's choice in the dialog is sent to the
        // listener.
        privacyDialog?.onPrivacyDialogHandler = PrivacyDialogListener(this@PrivacyAgreeDescActivity)
        privacyDialog?.show()
    }
}
