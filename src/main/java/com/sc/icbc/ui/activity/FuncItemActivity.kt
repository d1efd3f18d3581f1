/*
 * Shows one home-page plate and its list of functions, and routes a tapped function to the screen
 * or check it needs. start packs a title and a serialized HomePlateFunctionBean into the Intent,
 * and onCreate reads both back to fill the header and a vertical RecyclerView. A tapped row goes
 * through openFunction, which sends logged-out users to GbcpLoginActivity for gated ids and
 * otherwise opens screens or asks the presenter for a permission or tax-status check. The
 * presenter answers through onFunctionSelected, onAccessChecked and showOcrLicense. A
 * business-license photo path comes back as a MessageEvent and is handed to the presenter for
 * compression and recognition.
 */
package com.sc.icbc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.HomePlateFunctionBean
import com.sc.icbc.data.bean.OcrLicenseBean
import com.sc.icbc.data.param.LEIApplyParam
import com.sc.icbc.utils.GlideUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import com.sc.icbc.utils.UserUtil

import java.io.IOException

import kotlinx.android.synthetic.main.activity_function.*

import unnamed.FunctionView
import unnamed.FunctionPresenter
import unnamed.IntentUtil
import unnamed.MessageEvent
import unnamed.TrackReporter

class FuncItemActivity : BaseMvpActivity<FunctionPresenter>(), FunctionView {

    /**
     * Holds the plate passed in by start; it stays null when the extra is absent, so every later
     * use goes through safe calls.
     */
    private var plateBean: HomePlateFunctionBean? = null

    override fun createPresenter(): FunctionPresenter {
        return FunctionPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_function)
        initActivityTitle()
        // An absent or null "title" extra is read as empty.
        val title = intent.getStringExtra("title").orEmpty()
        setActivityTitle(title)
        // The extra key is the bean class's simple name, the same key start writes, so the two
        // must stay in step.
        plateBean =
            UncheckedUtil.cast(intent.getSerializableExtra(HomePlateFunctionBean::class.java.simpleName))
        tvTitle.text = plateBean?.plateName
        tvSubTitle.text = plateBean?.plateSmallTitle
        GlideUtil.showNetImage(this, plateBean?.plateImg ?: "", bgImage)
        initInnerFunctionList()
    }

    companion object {
        /**
         * Builds an explicit Intent carrying the two extras that onCreate reads back.
         */
        fun start(context: Context, title: String?, funcInnerBean: HomePlateFunctionBean) {
            Intent().apply {
                setClass(context, FuncItemActivity::class.java)
                putExtra("title", title)
                putExtra(
                    HomePlateFunctionBean::class.java.simpleName, funcInnerBean
                )
            }.also {
                context.startActivity(it)
            }
        }
    }


    private fun initInnerFunctionList() {
        rvInnerFunction.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvInnerFunction.setHasFixedSize(true)
        val adapter =
            object : BaseQuickAdapter<HomePlateFunctionBean.FunctionBean, BaseViewHolder>(
                R.layout.item_function_inner,
                plateBean?.functionList
            ) {
                override fun convert(holder: BaseViewHolder, item: HomePlateFunctionBean.FunctionBean) {
                    holder.setText(R.id.tvInnerFunName, item.funcName)
                }
            }
        rvInnerFunction.adapter = adapter
        // pos indexes plateBean.functionList, the same list handed to the adapter, so the row and
        // the bean line up. A null bean passes null id and url, which match no branch in
        // openFunction and so do nothing.
        adapter.setOnItemClickListener { _, _, pos ->
            val bean = plateBean?.functionList?.get(pos)
            openFunction(bean?.funcId, bean?.funcUrl)
        }
    }

    private fun openFunction(funcId: String?, funcUrl: String?) {
        /**
         * 需要登录的权限点击时跳转至登录页面
         */
        val needLoginFunction = arrayOf(
            "1001",
            "1002",
            "1003",
            "1004",
            "1018",
            "1022",
            "1023",
            "1024"
        )
        // The gate runs before the when. For example, "1018" tapped while logged out opens the
        // login screen and never reaches MyCompanyActivity. Ids not in the array, such as "1019",
        // open whether or not a user is logged in.
        if (!UserUtil.loggedIn() && needLoginFunction.contains(funcId)) {
            IntentUtil.start(this, GbcpLoginActivity::class.java)
            return
        }
        // "1005", "1012" and "1020" do not navigate here: the presenter checks permissions and
        // then calls onFunctionSelected with the same id. "1022" and "1023" resolve in
        // onAccessChecked, and unknown ids do nothing.
        when (funcId) {
            "1001", "1002" -> BusinessActivity.start(this, funcId)//热门经营、授权服务
            "1003" -> startActivity(
                Intent(
                    this,
                    ChooseBankActivity::class.java
                )
            ) //银行匹配 ChooseBankActivity
            "1004" -> BankFinancingActivity.start(this)//我的融资
            "1005" -> presenter?.requestLocationPermission("1005") //定位 -> 商圈热力
            "1006" -> {
                // The current time in milliseconds goes into the s parameter, so the URL changes
                // with each open.
                val urlParam =
                    "$funcUrl?back=false&plugin=true&ac=510000&appType=android&authCode=YOUR_AUTH_CODE&s=${System.currentTimeMillis()}"
                WebViewActivity.start(
                    this,
                    "经营范围",
                    urlParam
                )
            }
            "1007" -> NoticeCenterActivity.start(this, "1") //通知公告
            "1008" -> AdministrationQueryActivity.start(this, "2") //行政处罚
            "1009" -> AdministrationQueryActivity.start(this, "1") //当场处罚案件
            "1010" -> AdministrationQueryActivity.start(this, "3") //严重失信案件
            "1011" -> AdministrationQueryActivity.start(this, "4") //经营异常案件
            "1012" -> {
                // The tap is reported before the permission request, so it is counted even if the
                // permission is later refused.
                TrackReporter.getInstance(this)
                    .track(TrackConstant.BURIED_FUNCTION_GUIDE, TrackConstant.BURIED_EVENT_TYPE_POINT)
                presenter?.requestLocationPermission("1012") //开户引导
            }
            "1013" -> AdministrationQueryActivity.start(this, "6") //行政强制
            "1014" -> AdministrationQueryActivity.start(this, "5") //行政征收
            "1015" -> BusinessGuideActivity.start(this, "咨询服务", "1") //国际贸易购付汇>咨询服务
            "1016" -> BusinessGuideActivity.start(this, "操作指南", "2") //国际贸易购付汇>操作指南
            "1017" -> BusinessGuideActivity.start(this, "政策查询", "3") //国际贸易购付汇>政策查询
            "1018" -> IntentUtil.start(this, MyCompanyActivity::class.java) //我的企业
            "1019" -> IntentUtil.start(this, VideoListActivity::class.java) //我的视频
            "1020" -> presenter?.checkCameraAndStoragePermission("1020") //营业执照
            "1021" -> CompanySearchActivity.start(this, false, true, null) //企业备案
            "1022", "1023" -> presenter?.checkTaxStatus(funcId == "1022") // 报税、缴税
            "1024" -> IntentUtil.start(this, SignActivity::class.java) //营业执照身份查询
        }
    }

    override fun showFunctionList(list: List<HomeFunctionBean>?) {

    }

    /**
     * A null result is dropped without any message to the user.
     */
    override fun showOcrLicense(ocrLicenseBean: OcrLicenseBean?) {
        ocrLicenseBean?.let { bean ->
            LicenseVerificationActivity.start(this, bean)
        }
    }

    /**
     * Receives the id that was handed to requestLocationPermission or
     * checkCameraAndStoragePermission; the flag is not read here.
     */
    override fun onFunctionSelected(funcId: String, flag: Boolean) {
        when (funcId) {
            "1005" -> BusinessHeatActivity.start(this)
            "1012" -> BankOutletsMapActivity.start(this, CommonConstant.FROM_GUIDE, null)
            "1020" -> CustomerCameraActivity.start(this, "KEY_FUNC_BUSINESS_LICENSE")
        }
    }

    override fun onProgressChanged(progress: Int) {

    }

    /**
     * isTax came from checkTaxStatus(funcId == "1022"), so "1022" leads to PayTaxActivity and
     * "1023" leads to LEIResignStepActivity with a new LEIApplyParam.
     */
    override fun onAccessChecked(isTax: Boolean, isAccess: Boolean) {
        if (!isAccess) {
            ToastUtil.showToastShort(this, "暂不能使用该功能")
            return
        }
        if (isTax) {
            IntentUtil.start(this, PayTaxActivity::class.java)
        } else {
            LEIResignStepActivity.start(this, LEIApplyParam())
        }
    }

    @Throws(IOException::class)
    override fun onMessageEvent(event: MessageEvent) {
        // This key is the same one given to CustomerCameraActivity for "1020", which closes the
        // loop from camera to image path to compressAndRecognize to showOcrLicense.
        when (event.key) {
            "KEY_FUNC_BUSINESS_LICENSE" -> {
                val imgPath: String = UncheckedUtil.cast(event.value)
                presenter?.compressAndRecognize(imgPath)
            }
        }
    }
}
