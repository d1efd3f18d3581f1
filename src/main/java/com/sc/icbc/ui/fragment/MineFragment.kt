/*
 * Shows the user's profile page: name, verification badge, application counts and a set of
 * shortcut rows, each of which opens a screen or first asks the presenter for data. Data comes
 * back through the EnterpriseView callbacks, such as showMineStats, updateFunctionVisibility,
 * updateTipBadge, openLeiDetail, openTaxProgress and onSuggestLoaded. refreshData runs when the
 * activity is created, when the fragment is shown again and on a login-success event; when logged
 * out it only resets the labels. socialCreditCode is read from the cached user info in
 * updateUserInfo, and the tax and LEI rows need it before they do anything.
 */
package com.sc.icbc.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import cn.com.torromex.sccaauthsdk.activity.OrgProfileActivity
import cn.com.torromex.sccaauthsdk.activity.PersonProfileActivity
import cn.com.torromex.sccaauthsdk.utils.CacheUtils

import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpFragment
import com.sc.icbc.base.GbcpApplication
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.LEIDetailBean
import com.sc.icbc.data.bean.MineBean
import com.sc.icbc.data.bean.SuggestBean
import com.sc.icbc.data.bean.TaxProcessBean
import com.sc.icbc.ui.activity.AboutUsActivity
import com.sc.icbc.ui.activity.ApplyProgressActivity
import com.sc.icbc.ui.activity.FileDownloadActivity
import com.sc.icbc.ui.activity.FinancingProgressActivity
import com.sc.icbc.ui.activity.GbcpLoginActivity
import com.sc.icbc.ui.activity.LEIDetailActivity
import com.sc.icbc.ui.activity.MyCompanyActivity
import com.sc.icbc.ui.activity.SuggestActivity
import com.sc.icbc.ui.activity.SuggestListActivity
import com.sc.icbc.ui.activity.TaxProgressActivity
import com.sc.icbc.utils.DigitalUtil
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.EvtLog
import com.sc.icbc.utils.GlideUtil
import com.sc.icbc.utils.StatusBarUtil
import com.sc.icbc.utils.UserUtil

import kotlinx.android.synthetic.main.fragment_mine.*

import unnamed.EnterprisePresenter
import unnamed.EnterpriseView
import unnamed.IntentUtil
import unnamed.MessageEvent
import unnamed.setVisible

class MineFragment : BaseMvpFragment<EnterprisePresenter>(), EnterpriseView,
    View.OnClickListener {
    /**
     * Set only by updateUserInfo from the cached user's base data; while it is null, taps on
     * tvDaiJiao and tvLEI do nothing.
     */
    private var socialCreditCode: String? = null

    companion object {
        /**
         * Created on first access; every caller gets this same fragment object.
         */
        val instance by lazy { MineFragment() }
    }

    override fun openLeiDetail(leiDetailBean: LEIDetailBean) {
        LEIDetailActivity.launcher.start(hostActivity, leiDetailBean)
    }

    override fun createPresenter() = EnterprisePresenter(hostActivity, this)

    /**
     * When logged in, the view is filled by the presenter callbacks rather than here;
     * showMineStats itself calls updateUserInfo. When logged out, the labels are reset directly.
     */
    fun refreshData() {
        if (UserUtil.loggedIn()) {
            presenter.loadMineInfo()
            presenter.loadFilteredFunctions()
            presenter.loadAnnouncement()
            return
        }
        updateUserInfo()
    }

    fun bindClickListeners() {
        tvWaitToDeal.setOnClickListener(this)
        tvProcessing.setOnClickListener(this)
        tvFinished.setOnClickListener(this)
        tvAll.setOnClickListener(this)
        tvMineCompany.setOnClickListener(this)
        llFeedBack.setOnClickListener(this)
        tvAboutUs.setOnClickListener(this)
        tvSet.setOnClickListener(this)
        tvFinancingProgress.setOnClickListener(this)
        tvDownload.setOnClickListener(this)
        tvDaiJiao.setOnClickListener(this)
        tvLEI.setOnClickListener(this)
    }

    fun setSocialCreditCode(socialCreditCode: String?) {
        this.socialCreditCode = socialCreditCode
    }

    /**
     * Manager accounts show the department name and all other types show the real name. A
     * logged-in user with no cached info leaves the views as they are. Logging out puts the four
     * count rows back to their plain resource strings, replacing the counts written by
     * showMineStats.
     */
    fun updateUserInfo() {
        val fetchUserInfo = UserUtil.fetchUserInfo()
        if (UserUtil.loggedIn()) {
            if (fetchUserInfo != null) {
                tvUserName.text = when (fetchUserInfo.type) {
                    "manager" -> fetchUserInfo.data?.base?.deptName
                    else -> fetchUserInfo.data?.real?.realName
                }
                tvAuthentic.setVisible(UserUtil.alreadyVerified())
                setSocialCreditCode(fetchUserInfo.data?.base?.socialCreditCode)
            }
        } else {
            tvUserName.text = getString(R.string.not_login)
            tvAuthentic.visibility = View.GONE
            tvWaitToDeal.text = getString(R.string.wait_to_deal)
            tvProcessing.text = getString(R.string.processing)
            tvFinished.text = getString(R.string.finished)
            tvAll.text = getString(R.string.all)
        }
    }

    override fun updateTipBadge(messageCount: String?) {
        // The badge shows only for a non-empty count above zero: "3" shows it, while "0" or null
        // hides it. Text that isn't a number, such as "3a", makes toLong throw.
        ivTip.setVisible(!messageCount.isNullOrEmpty() && messageCount!!.toLong() > 0)
    }

    @SuppressLint("SetTextI18n")
    override fun showMineStats(mineBean: MineBean) {
        // The counts go through DigitalUtil.string2Int. Finished adds success and failure, and All
        // sums all four: wait 2, processing 1, success 4 and failure 1 give Finished 5 and All 8.
        // enterpriseNum is shown unparsed.
        val wait = DigitalUtil.string2Int(mineBean.wait)
        val processing = DigitalUtil.string2Int(mineBean.processing)
        val succ = DigitalUtil.string2Int(mineBean.success)
        val fail = DigitalUtil.string2Int(mineBean.failure)
        tvMineCompany.text = "我的企业(${mineBean.enterpriseNum})"
        tvWaitToDeal.text = "待处理($wait)"
        tvProcessing.text = "办理中($processing)"
        tvFinished.text = "已完成(${succ + fail})"
        tvAll.text = "全部(${wait + processing + succ + fail})"
        // Refreshes the name, badge and credit code together with the counts.
        updateUserInfo()
    }

    override fun initView(rootView: View) {
        updateUserInfo()
        bindClickListeners()
    }

    /**
     * A null or empty list opens SuggestActivity with the update-suggest action; any existing
     * suggestions open the list screen instead.
     */
    override fun onSuggestLoaded(beans: List<SuggestBean>?) {
        if (EmptyUtil.isNullOrEmpty(beans)) {
            SuggestActivity.start(hostActivity, "KEY_ACTION_UPDATE_SUGGEST")
            return
        }
        IntentUtil.startActivity(hostActivity, SuggestListActivity::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the spacer view to the device status bar height before the first data load.
        val layoutParams = view?.findViewById<View>(R.id.viewStatusBar)?.layoutParams
        layoutParams?.height = StatusBarUtil.getStatusBarHeight(hostActivity)
        refreshData()
    }

    override fun onClick(v: View?) {
        // Every row except About Us needs a login; a logged-out tap opens the login screen instead
        // of the row's target.
        if (!UserUtil.loggedIn() && v?.id != R.id.tvAboutUs) {
            IntentUtil.startActivity(hostActivity, GbcpLoginActivity::class.java)
            return
        }

        when (v?.id) {
            // The second argument picks the list that opens: 0 waiting, 1 processing, 2 finished,
            // 3 all, matching the four count rows.
            R.id.tvWaitToDeal -> ApplyProgressActivity.launcher.start(
                hostActivity,
                0
            )
            R.id.tvProcessing -> ApplyProgressActivity.launcher.start(
                hostActivity,
                1
            )
            R.id.tvFinished -> ApplyProgressActivity.launcher.start(
                hostActivity,
                2
            )
            R.id.tvAll -> ApplyProgressActivity.launcher.start(hostActivity, 3)
            R.id.tvFinancingProgress -> IntentUtil.startActivity(
                hostActivity,
                FinancingProgressActivity::class.java
            )
            R.id.tvMineCompany -> IntentUtil.startActivity(
                hostActivity,
                MyCompanyActivity::class.java
            )
            // Feedback first loads the suggestions, and onSuggestLoaded then chooses which screen
            // to open.
            R.id.llFeedBack -> presenter.loadSuggestions()
            R.id.tvAboutUs -> IntentUtil.startActivity(hostActivity, AboutUsActivity::class.java)
            R.id.tvDownload -> IntentUtil.startActivity(
                hostActivity,
                FileDownloadActivity::class.java
            )
            R.id.tvDaiJiao -> {
                // Tax and LEI need the credit code; the openTaxProgress and openLeiDetail
                // callbacks open the detail screens.
                socialCreditCode?.let { presenter.loadTaxProcess(it) }
            }
            R.id.tvLEI -> socialCreditCode?.let { presenter.loadLeiDetail(it) }
            R.id.tvSet -> {
                // The profile opens only when both the SDK cache and UserUtil report a login, and
                // judgeLegalUser picks the organisation or personal profile. In every other case
                // the local login data and the image disk cache are cleared before the login
                // screen opens.
                if (CacheUtils.getLoginUserInfo(hostActivity) != null && UserUtil.loggedIn()) {
                    if (UserUtil.judgeLegalUser()) {
                        IntentUtil.startActivity(hostActivity, OrgProfileActivity::class.java)
                    } else {
                        IntentUtil.startActivity(hostActivity, PersonProfileActivity::class.java)
                    }
                } else {
                    // 清除登录信息
                    UserUtil.clearCache()
                    GlideUtil.clearDiskCache(GbcpApplication.context())
                    IntentUtil.startActivity(hostActivity, GbcpLoginActivity::class.java)
                }
            }
            else -> EvtLog.e(simpleName, getString(R.string.when_else))
        }
    }

    /**
     * Reloads each time the fragment becomes visible again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshData()
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        // A login success reloads everything, an update-suggest event reloads only the
        // announcement, and any other action is ignored.
        when (messageEvent.action) {
            "KEY_ACTION_LOGIN_SUCCESS" -> refreshData()
            "KEY_ACTION_UPDATE_SUGGEST" -> presenter.loadAnnouncement()
            else -> return
        }
    }

    override fun openTaxProgress(taxProcessBean: TaxProcessBean) {
        TaxProgressActivity.launcher.start(hostActivity, taxProcessBean)
    }

    override fun updateFunctionVisibility(homeFunctionArray: List<HomeFunctionBean>?) {
        // A null or empty list hides all three optional rows.
        if (EmptyUtil.isNullOrEmpty(homeFunctionArray)) {
            llDaiJiaoShui.setVisible(false)
            llLEI.setVisible(false)
            llFinancingProgress.setVisible(false)
            return
        }
        // Each row shows only if some item carries its funcId: "1022" for the tax row, "1023" for
        // LEI and "1004" for financing. Repeated ids change nothing, and any other ids are
        // ignored.
        var jiaoShui = false
        var lei = false
        var financing = false
        homeFunctionArray?.forEach {
            if (it.funcId == "1022") {
                jiaoShui = true
            }
            if (it.funcId == "1023") {
                lei = true
            }
            if (it.funcId == "1004") {
                financing = true
            }
        }
        llDaiJiaoShui.setVisible(jiaoShui)
        llLEI.setVisible(lei)
        llFinancingProgress.setVisible(financing)
    }

    override fun getLayoutId() = R.layout.fragment_mine
}
