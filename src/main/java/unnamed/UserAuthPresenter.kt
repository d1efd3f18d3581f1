/*
 * Runs identity verification for a LoginView: authenticate picks a path from the user's level
 * field, either a face comparison through FaceCompManager or an ID-card OCR scan through
 * OcrManager. A face result must pass SccaAuthSdkUtils.checkFaceSimilarity before the view gets
 * onAuthSuccess. For a manager whose level is not "1", the company's level is first set to "1" on
 * the server. The OCR path never calls the view; it caches the scan and opens IdCardShowActivity.
 * Each step is callback-driven and uses the presenter's activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import cn.com.torromex.sccaauthsdk.activity.IdCardShowActivity
import cn.com.torromex.sccaauthsdk.conf.FaceAuthDisplayName
import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig
import cn.com.torromex.sccaauthsdk.listener.HttpCallBack
import cn.com.torromex.sccaauthsdk.utils.CacheUtils
import cn.com.torromex.sccaauthsdk.utils.SccaAuthApi
import cn.com.torromex.sccaauthsdk.utils.SccaAuthSdkUtils
import com.juntu.facemanager.FaceCheckEntity
import com.juntu.facemanager.FaceCompManager
import com.juntu.ocrmanager.OcrManager
import com.juntu.ocrmanager.OcrResultListener
import com.juntu.ocrmanager.OcrScanResultEntity
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.utils.EvtLog
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.widgets.IcbcFaceResultListener
import org.json.JSONObject

/**
 * Description : 用户验证信息
 */
class UserAuthPresenter(mActivity: Activity, mView: LoginView) : BasePresenter<LoginView>(mActivity, mView) {

    /**
     * A level other than "1" (null included) sends a manager to a face check with level upgrade
     * and anyone else to OCR. A level of "1" sends every user to a face check with loginOnly true.
     * For example, a manager with authenLevel "0" goes to startFaceCheck(bean, false).
     */
    fun authenticate(userInfoBean: UserInfoBean) {
        if (needsFaceCheck(userInfoBean)) {
            if (userInfoBean.type == "manager") {
                /**
                 * 需要做人脸识别
                 * 企业经办人人脸识别成功后需要认证企业
                 **/
                startFaceCheck(userInfoBean, false)
            } else {
                /**
                 * 需要身份证识别
                 */
                startOcrScan(userInfoBean)
            }
        } else {
            /**
             * 需要做人脸识别
             */
            startFaceCheck(userInfoBean, true)
        }
    }


    /**
     * Reads authenLevel for type "manager" and faceLevel otherwise. A null bean, data, base or
     * level yields null, which is not "1", so the result is true.
     */
    fun needsFaceCheck(bean: UserInfoBean?): Boolean {
        val base = bean?.data?.base
        val faceLevel = if (bean?.type == "manager") base?.authenLevel else base?.faceLevel
        //如果是0.进行证件照校验，如果是1.不进行证件照校验
        //return true 需要人脸识别
        //return false 不需要人脸识别
        return faceLevel != "1"
    }

    /**
     * 开始人脸识别
     */
    fun startFaceCheck(bean: UserInfoBean, loginOnly: Boolean) {
        // Managers are matched against the company's deptPerson and deptPersonCode, other users
        // against their real-name record; either value is null if the bean lacks that section.
        val deptPerson = if (bean.type == "manager") bean.data?.base?.deptPerson else bean.data?.real?.realName
        val idNumber = if (bean.type == "manager") bean.data?.base?.deptPersonCode else bean.data?.real?.idNumber
        FaceCompManager.getInstance().startFaceCheck(getActivity(), SccaAuthConfig.scanType, deptPerson, idNumber, object : IcbcFaceResultListener {


            override fun searchSuccess(faceCheckEntity: FaceCheckEntity?, resultIntent: Activity?) {
                if (SccaAuthSdkUtils.checkFaceSimilarity(faceCheckEntity, deptPerson, idNumber, getActivity(), if (bean.type == "manager") FaceAuthDisplayName.ORG_AUTH else FaceAuthDisplayName.PERSON_AUTH)) {
                    if (loginOnly) {
                        /**
                         * 不需要人脸识别，同时人脸识别成功，应直接进行验证
                         */
                        getView().onAuthSuccess(bean)
                    } else {
                        val uscc = bean.data?.base?.socialCreditCode
                        val deptMobile = bean.data?.base?.employeeMobile
                        // Sets the company's level to "1" by its social credit code. The view is
                        // notified only when this call succeeds; a failure just shows a toast.
                        SccaAuthApi.companyChangeAuthenLevel(getActivity(), uscc, "1", object : HttpCallBack {
                            override fun fail(p0: String?) {
                                ToastUtil.showToastShort(getActivity(), "认证失败 -$p0")
                            }

                            override fun success(p0: JSONObject?) {
                                EvtLog.e("AUTH", "result${p0?.toString()}")
                                // The manager-record refresh is started but not awaited. Its
                                // result is only logged, and onAuthSuccess below runs straight
                                // away whatever the outcome.
                                SccaAuthApi.searchCompanyManager(getActivity(), uscc, deptMobile, object : HttpCallBack {
                                    override fun fail(p0: String?) {
                                        EvtLog.e("AUTH", "刷新用户fail")

                                    }

                                    override fun success(p0: JSONObject?) {
                                        EvtLog.e("AUTH", "刷新用户success")

                                    }
                                })
                                getView().onAuthSuccess(bean)
                            }
                        })

                    }
                } else {
                    ToastUtil.showToastShort(getActivity(), "人证比对失败")
                }
            }

            override fun searchFail(s: String?, resultIntent: Activity?) {
                super.searchFail(s, resultIntent)
                ToastUtil.showToastShort(getActivity(), "认证失败 - searchFail-$s")
            }

            // A key-fetch failure and a cancel only run the listener's default handling; no toast
            // or view callback follows.
            override fun onGetFaceScanSecretKeyFail(s: String?) {
                super.onGetFaceScanSecretKeyFail(s)

            }

            override fun onCompareCancel() {
                super.onCompareCancel()
            }
        })
    }

    /**
     * 非经办人身份证识别
     */
    fun startOcrScan(bean: UserInfoBean) {
        OcrManager.getInstance().startOcrScan(getActivity(), SccaAuthConfig.ocrType, object : OcrResultListener {
            override fun onGetOCRtSecretFail(s: String?) {
            }

            override fun onOCRCancel() {

            }

            override fun onFail(activity: Activity?, s: String?) {

            }

            // Closes the scanner activity and caches the OCR result through CacheUtils before
            // opening IdCardShowActivity. The employee mobile goes in as the phoneNumber extra and
            // is null if the bean has no base data.
            override fun onSuccess(activity: Activity?, ocrScanResultEntity: OcrScanResultEntity?) {
                activity?.finish()
                CacheUtils.saveRegisterOcrCache(getActivity(), ocrScanResultEntity)
                val intent = Intent(getActivity(), IdCardShowActivity::class.java)
                val phone = bean.data?.base?.employeeMobile
                intent.putExtra("phoneNumber", phone)
                getActivity().startActivity(intent)
            }

        })
    }


}
