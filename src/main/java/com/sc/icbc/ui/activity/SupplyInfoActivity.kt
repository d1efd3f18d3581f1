/*
 * Collects and checks the applicant's name, ID number and phone for an appointment, then submits
 * the request passed in by the caller. The fields are prefilled from the stored user info when the
 * screen is created, and the SubmitApplyParam is read from the launching intent. A tap on the
 * next-step button runs checkInputs and then submitApply, which completes the param and hands it
 * to the presenter. The presenter's result comes back through showApplyResult or showApplyFailure,
 * and both report a tracking event.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.AppointmentDetailBean
import com.sc.icbc.data.bean.SubmitApplyBean
import com.sc.icbc.data.param.SubmitApplyParam
import com.sc.icbc.utils.IDCardUtil
import com.sc.icbc.utils.PatternsUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.utils.ValidateUtil
import com.sc.icbc.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_appointment_info_supply.*
import unnamed.SubmitApplyPresenter
import unnamed.SubmitApplyView
import unnamed.TrackReporter
import unnamed.showToast

/**
 * 补充信息
 */
class SupplyInfoActivity : BaseMvpActivity<SubmitApplyPresenter>(), SubmitApplyView, View.OnClickListener {

    /**申请参数*/
    private var applyParam: SubmitApplyParam? = null

    override fun createPresenter(): SubmitApplyPresenter {
        return SubmitApplyPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_info_supply)
        initActivityTitle()
        setActivityTitle(getString(R.string.account_supply_info))
        AppManager.getInstance().addActivity(this)
        initView()
        readApplyParam()
    }

    /**初始化界面*/
    private fun initView() {
        //判断用户类型
        val userInfo = UserUtil.fetchUserInfo()
        // Managers get their name and ID from base.deptPerson_Info, and every other type gets them
        // from real. The phone number always comes from base.employeeMobile. If no user info is
        // stored, isManager is false and all three fields are set to null.
        val isManager = userInfo?.type == "manager"
        btnSupplyNextStep.setOnClickListener(this)
        etSupplyName.setText(if (isManager) userInfo?.data?.base?.deptPerson_Info?.realName else userInfo?.data?.real?.realName)
        etSupplyIdCard.setText(if (isManager) userInfo?.data?.base?.deptPerson_Info?.idNumber else userInfo?.data?.real?.idNumber)
        etSupplyPhone.setText(userInfo?.data?.base?.employeeMobile)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btnSupplyNextStep -> {
                if (checkInputs()) submitApply()
            }
        }
    }

    /**输入校验*/
    private fun checkInputs(): Boolean {
        // Checks run in order and stop at the first failure, with one toast each. The name is
        // rejected when it is empty or when either PatternsUtil check returns true.
        if (ViewUtil.contentIsEmpty(etSupplyName) || PatternsUtil.checkInput(ViewUtil.getViewText(etSupplyName)) || PatternsUtil.compileEmoji(ViewUtil.getViewText(etSupplyName))) {
            showToast(this, getString(R.string.pls_input_right_applyer_name))
            return false
        }
        if (ViewUtil.contentIsEmpty(etSupplyIdCard)) {
            showToast(this, getString(R.string.pls_input_applyer_id))
            return false
        }
        if (!IDCardUtil.isIdcard(ViewUtil.getViewText(etSupplyIdCard))) {
            showToast(this, getString(R.string.pls_input_right_id_num))
            return false
        }
        if (ViewUtil.contentIsEmpty(etSupplyPhone)) {
            showToast(this, getString(R.string.pls_input_applyer_phone_num))
            return false
        }
        // No toast is shown at this step; the result of validateMobile is returned as it is.
        if (!ValidateUtil.validateMobile(this, ViewUtil.getViewText(etSupplyPhone))) {
            return false
        }
        return true
    }

    /**读取传递参数*/
    private fun readApplyParam() {
        // The key is the param's simple class name, the same key start() writes. If the extra is
        // missing, applyParam stays null and submitApply later does nothing.
        applyParam = UncheckedUtil.cast(intent.getSerializableExtra(SubmitApplyParam::class.java.simpleName))
    }

    /**提交申请*/
    private fun submitApply() {
        // Only the uuid, the phone number and corpType are written into the param here. The name
        // and ID fields are checked but not copied, and if no param was passed in, a valid form
        // submits nothing.
        applyParam?.also {
            it.uuid = UserUtil.fetchUserInfo()?.data?.base?.uuid
            it.preApplTel = ViewUtil.getViewText(etSupplyPhone)
            it.corpType = "000"
            presenter?.submitApply(it)
        }
    }

    /**
     * The detail bean mixes values from the original param, the application number from the
     * response and the phone text still in the field.
     */
    override fun showApplyResult(submitApplyBean: SubmitApplyBean) {
        TrackReporter.getInstance(this).track(TrackConstant.BURIED_APPOINT_SUCCESS, TrackConstant.BURIED_EVENT_TYPE_POINT, null)
        //跳转至预约详情界面
        AppointmentDetailActivity.start(this, AppointmentDetailBean(
                applyParam?.accname,
                applyParam?.accatrbt,
                submitApplyBean.applno,
                applyParam?.branchAddress,
                applyParam?.branchName,
                ViewUtil.getViewText(etSupplyPhone)), 1)
    }

    /**
     * A failure is only tracked; this method shows nothing on screen.
     */
    override fun showApplyFailure() {
        TrackReporter.getInstance(this).track(TrackConstant.BURIED_APPOINT_FAIL, TrackConstant.BURIED_EVENT_TYPE_POINT, null)
    }

    companion object {
        /**
         * param may be null; it is stored under the key readApplyParam reads.
         */
        fun start(activity: Activity, param: SubmitApplyParam?) {
            val intent = Intent(activity, SupplyInfoActivity::class.java)
            intent.putExtra(SubmitApplyParam::class.java.simpleName, param)
            activity.startActivity(intent)
        }
    }
}
