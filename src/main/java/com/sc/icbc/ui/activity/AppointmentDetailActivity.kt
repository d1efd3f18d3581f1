/*
 * Shows one appointment's details and can start video authentication for it. There are two entry
 * paths: start passes a ready AppointmentDetailBean with keyFrom, while startBySerialNo passes
 * only a serial number, so onCreate asks the presenter and the answer comes back through
 * onAppointmentDetailLoaded into renderAppointmentDetail. The text of btnBackToHome also serves as
 * state: confirmAppointmentDetail compares it with the video_authentication string to choose
 * between recording and going home. The recording result goes to handleVideoAuthResponse, which
 * sends applyNo to the presenter or restarts recording.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat

import com.icbc.video.dmsprecordservice.VideoRecordActivity
import com.icbc.video.dmsprecordservice.controller.DmspActivityController
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.bean.AppointmentDetailBean
import com.sc.icbc.data.param.AppointmentParam
import com.sc.icbc.data.param.VideoAuthParam
import com.sc.icbc.data.param.VideoTimesParam
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.ViewUtil

import kotlinx.android.synthetic.main.activity_show_apponit_detail.*

import org.json.JSONObject

import unnamed.AppointmentDetailPresenter
import unnamed.AppointmentDetailView
import unnamed.IntentUtil
import unnamed.setVisibleOrGone
import unnamed.showToast

class AppointmentDetailActivity : BaseMvpActivity<AppointmentDetailPresenter>(), AppointmentDetailView {

    /**
     * Set only in onCreate's PROGRESS_KEY branch, from the passed bean; it is the number sent with
     * both video calls.
     */
    private var applyNo: String? = null
    /**
     * Set only in the serial-number branch of onCreate, so retry can reload only on that path.
     */
    private var serialNo: String? = null
    /**
     * Is 0 when the extra is absent; PROGRESS_KEY (1) selects the bean path, the video prompt and
     * the home-tab back navigation.
     */
    private var keyFrom = 0

    override fun createPresenter(): AppointmentDetailPresenter = AppointmentDetailPresenter(this, this)

    override fun onTitleLeftBtnClick() {
        onBackPressed()
    }

    /**
     * 请求预约详情
     */
    private fun requestAppointmentDetail() {
        mPresenter?.getAppointmentDetail(AppointmentParam(serialNo))
    }

    override fun onAppointmentDetailLoaded(appointmentDetail: AppointmentDetailBean?) {
        // A null result shows a toast but still goes on to render, which then shows the error view
        // with retry.
        appointmentDetail ?: showToast("未查询到预约信息")
        renderAppointmentDetail(appointmentDetail)
    }

    /**
     * 根据获取到的预约信息更新UI
     */
    private fun renderAppointmentDetail(bean: AppointmentDetailBean?) {
        // For a null bean the content is hidden and the error image, tip and retry appear; the
        // field assignments below still run and set every text to null.
        if (bean == null) {
            slContent.visibility = View.GONE
            flEmptyOrErrorView.visibility = View.VISIBLE
            tvEmptyOrErrorTip.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(this@AppointmentDetailActivity, R.mipmap.error_default_orangecat),
                null,
                null
            )
            tvEmptyOrErrorTip.text = getString(R.string.empty_appointment_detail_or_load_error_tip)
            tvRetry.visibility = View.VISIBLE
        } else {
            slContent.visibility = View.VISIBLE
            flEmptyOrErrorView.visibility = View.GONE
        }
        //预约申请号
        tvAppointApplyNo.text = bean?.applyNo
        //申请人姓名
        tvAppointApplyName.text = bean?.accname
        //接件网点
        tvAppointOutletsName.text = bean?.branchName
        //接件网点地址
        tvAppointOutletsAddress.text = bean?.branchAddress
        //网点联系电话
        tvAppointOutletsPhone.text = bean?.preApplTel
        //账户类型
        tvAccountLicence.text = getString(
            if ("2" == bean?.accatrbt) R.string.license_business_licence else R.string.license_id_card
        )
        //统一社会信用代码（仅在企业户时显示）
        tvSocietyCode.setVisibleOrGone(bean?.accatrbt == "2")
    }

    /**
     * 跳转至视频录制页面
     */
    private fun startVideoRecord() {
        // The transaction id gets a millisecond timestamp suffix; the callback's result string
        // goes to handleVideoAuthResponse together with this activity.
        DmspActivityController(
            this,
            "gbcp_android_${System.currentTimeMillis()}",
            ConfigConstant.VIDEO_RECORD_URL,
            CommonConstant.VIDEO_RECORD_TRX_ZONE,
            { handleVideoAuthResponse(this, it) },
            CommonConstant.VIDEO_RECORD_BIT_RATE,
        ).startIntent()
    }

    /**
     * Changing the text to confirm makes the next confirm click go home instead of recording,
     * since confirmAppointmentDetail decides by this text.
     */
    override fun resetBackToHomeButton() {
        //更新按钮文本
        btnBackToHome.text = getString(R.string.confirm)
    }

    override fun onBackPressed() {
        // When opened from progress, back opens the main home tab instead of only finishing.
        if (keyFrom == PROGRESS_KEY) {
            MainActivity.start(this, CommonConstant.HOME_TAB_ONE)
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            //重新加载
            R.id.tvRetry -> {
                // On the bean path serialNo stays null, so retry does nothing there.
                if (!TextUtils.isEmpty(serialNo)) {
                    requestAppointmentDetail()
                }
            }
            //返回申请进度
            R.id.btnMySupply -> {
                // Opens the progress page with 2 only on the progress path; all activities
                // registered with AppManager, this one included, are then finished.
                if (keyFrom == PROGRESS_KEY) {
                    ApplyProgressActivity.start(this, 2)
                }
                AppManager.getInstance().finishAllActivity()
            }
            //确定
            R.id.btnBackToHome -> {
                confirmAppointmentDetail()
            }
        }
    }

    /**
     * 确定
     */
    private fun confirmAppointmentDetail() {
        // The decision rests on the visible button text, which onCreate, resetBackToHomeButton and
        // handleVideoAuthResponse each set.
        if (ViewUtil.getViewText(btnBackToHome) == getString(R.string.video_authentication)) {
            startVideoRecord()
        } else {
            MainActivity.start(this, CommonConstant.HOME_TAB_ONE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_apponit_detail)

        initActivityTitle()
        setActivityTitle(getString(R.string.account_sign_title))

        // Registration lets finishAllActivity in the btnMySupply handler close this screen.
        AppManager.getInstance().addActivity(this)

        keyFrom = intent.getIntExtra("keyFrom", 0)
        if (keyFrom == PROGRESS_KEY) {
            // The key is the class's simple name, matching what start writes.
            val appointmentDetail: AppointmentDetailBean? =
                UncheckedUtil.cast(intent.getSerializableExtra(AppointmentDetailBean::class.java.simpleName))
            renderAppointmentDetail(appointmentDetail)
            applyNo = appointmentDetail?.applyNo

            //默认弹窗提示是否去视频认证
            showCommonDialog("提示", "是否进行预约开户视频认证", "否",
                { d, _ ->
                    d?.dismiss()
                },
                "是", { dialog, _ ->
                    dialog.dismiss()
                    //去视频认证
                    startVideoRecord()
                }, Gravity.CENTER)
        } else {
            serialNo = intent.getStringExtra("serialNo")
            requestAppointmentDetail()
        }
        // The starting text is video_authentication on the progress path and confirm otherwise,
        // which sets what the first confirm click does.
        btnBackToHome.text = getString(
            if (keyFrom == PROGRESS_KEY) {
                R.string.video_authentication
            } else {
                R.string.confirm
            }
        )

        btnMySupply.setOnClickListener(this)
        btnBackToHome.setOnClickListener(this)
        tvRetry.setOnClickListener(this)
    }

    companion object {
        private const val PROGRESS_KEY = 1

        fun start(activity: Activity, appointmentDetail: AppointmentDetailBean, keyFrom: Int) {
            activity.startActivity(
                Intent(
                    activity,
                    AppointmentDetailActivity::class.java
                ).apply {
                    putExtra(AppointmentDetailBean::class.java.simpleName, appointmentDetail)
                    putExtra("keyFrom", keyFrom)
                }
            )
        }

        fun startBySerialNo(activity: Activity, serialNo: String?, keyFrom: Int) {
            activity.startActivity(Intent(activity, AppointmentDetailActivity::class.java).apply {
                putExtra("serialNo", serialNo)
                putExtra("keyFrom", keyFrom)
            })
        }

        /**
         * 处理视频认证返回结果
         * @param activity AppointmentDetailActivity
         * @param result String
         */
        private fun handleVideoAuthResponse(activity: AppointmentDetailActivity, result: String) {
            // An empty result changes nothing: no presenter call and no button change.
            if (result.isEmpty()) {
                return
            }
            JSONObject(result).let {
                // Only codes "0" and "7" take this branch, which fetches the service id and sends
                // it with applyNo to both presenter calls. Any other code, or a missing one,
                // resets the button and opens VideoRecordActivity with no extras.
                if (arrayOf("0", "7").contains(it.optString("code"))) {
                    val serviceId = DmspActivityController.getServiceId()
                    activity.mPresenter?.videoAuth(VideoAuthParam(activity.applyNo, serviceId))
                    activity.mPresenter?.updateVideoTimes(VideoTimesParam(activity.applyNo, serviceId))
                } else {
                    //视频认证未成功，重新进入视频录制
                    activity.btnBackToHome.text = activity.getString(R.string.video_authentication)
                    IntentUtil.startActivity(activity, VideoRecordActivity::class.java, emptyArray<Pair<String, Any?>>())
                }
            }
        }
    }
}
