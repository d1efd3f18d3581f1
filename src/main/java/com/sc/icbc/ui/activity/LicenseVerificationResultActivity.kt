/*
 * Shows the field-by-field comparison results produced by LicenseVerificationActivity. start()
 * puts the list in a Bundle as a Serializable under a private key. onCreate reads it back before
 * initView and initRecyclerView use it. initView derives an overall pass or fail and sets the
 * status text, icon and tip. The RecyclerView lists each item's registry value, colored by whether
 * it matched. The return button opens MainActivity on the first home tab.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.BusinessLicenseData
import com.sc.icbc.utils.UncheckedUtil
import unnamed.setVisible
import java.io.Serializable

/**
 * @description: 营业执照核验结果
 **/

class LicenseVerificationResultActivity : BaseActivity() {
    /**
     * Starts as an empty list but is replaced in onCreate by the extra, which may yield null.
     * initView handles null with a safe call.
     */
    private var businessLicenses: List<BusinessLicenseData>? = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license_verification_result)
        initActivityTitle()
        val title = getString(R.string.license_verification)
        setActivityTitle(title)
        businessLicenses =
            UncheckedUtil.cast(intent.getSerializableExtra(LICENSE_VERIFICATION_RESULT))

        // Both calls read businessLicenses, so they must run after it is assigned.
        initView()
        initRecyclerView()

    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.mRecycleView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecycleView).setHasFixedSize(true)
        // Binds the list directly. Each row shows the label and the registry value. The value uses
        // color_FF00A623 when same is true and color_101010 otherwise, including when same is
        // null.
        findViewById<RecyclerView>(R.id.mRecycleView).adapter =
            object :
                BaseQuickAdapter<BusinessLicenseData, BaseViewHolder>(
                    R.layout.item_business_license_check,
                    businessLicenses
                ) {
                override fun convert(helper: BaseViewHolder?, item: BusinessLicenseData?) {
                    helper?.setText(R.id.tvName, item?.name)
                    helper?.setTextColor(
                        R.id.etContent,
                        ContextCompat.getColor(
                            this@LicenseVerificationResultActivity,
                            if (item?.same == true) R.color.color_FF00A623 else R.color.color_101010
                        )
                    )
                    helper?.setText(R.id.etContent, item?.content)
                }
            }
    }

    private fun initView() {
        // 任一项明确不一致即视为核验失败
        var status = true
        businessLicenses?.forEach {
            // Only an explicit false fails the check. A null same counts as passing, and an empty
            // or null list gives success.
            if (it.same == false) status = false
        }
        findViewById<TextView>(R.id.tvStatus).text =
            if (status) getString(R.string.lbl_license_check_success) else getString(R.string.lbl_license_check_error)
        findViewById<ImageView>(R.id.ivStatus).setImageResource(if (status) R.drawable.ic_inspection_yes else R.drawable.ic_inspection_no)
        // The tip is shown only on failure.
        findViewById<TextView>(R.id.tvTip).setVisible(!status)
        findViewById<Button>(R.id.btnReturnHome).setOnClickListener {
            // Opens the home screen on the first tab without finishing this activity.
            MainActivity.start(this, CommonConstant.HOME_TAB_ONE)
        }
    }

    companion object {
        fun start(activity: Activity, businessLicenceList: List<BusinessLicenseData>?) {
            val intent = Intent(activity, LicenseVerificationResultActivity::class.java)
            val bundle = Bundle()
            // The list must be non-null and serializable at runtime for this cast and the Bundle
            // write. The ArrayList built by showCompanyInfo meets both.
            bundle.putSerializable(LICENSE_VERIFICATION_RESULT, businessLicenceList as Serializable)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        private const val LICENSE_VERIFICATION_RESULT = "LICENSE_VERIFICATION_RESULT"
    }
}
