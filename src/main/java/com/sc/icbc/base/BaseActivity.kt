/*
 * Base screen for the app's activities: it sets up swipe-back, the translucent status bar, a
 * loading dialog, a shared message dialog and EventBus registration in onCreate, and releases them
 * in onDestroy. Subclasses use its title-bar helpers, whose view clicks all come back through
 * onClick and are routed to overridable hooks. It builds four kinds of wheel pickers on request
 * and keeps each in a field, so the confirm and cancel buttons inside each picker's layout can
 * reach the picker they belong to. On every create, and again on return from developer settings,
 * it warns when USB debugging or a debugger is active.
 */
package com.sc.icbc.base

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Debug
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sc.icbc.R
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.event.BusUtil
import com.sc.icbc.utils.DensityUtil
import com.sc.icbc.utils.KeybordUtil
import com.sc.icbc.utils.StatusBarUtil
import com.sc.icbc.utils.SystemUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.TranslucentStatusUtil
import com.sc.icbc.utils.ViewUtil
import com.sc.icbc.widgets.GbcpOptionsPickerView
import com.sc.icbc.widgets.ProgressLoading
import me.imid.swipebacklayout.lib.app.SwipeBackActivity
import org.greenrobot.eventbus.ThreadMode
import unnamed.LoadingView
import unnamed.MessageDialog
import unnamed.MessageEvent
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import unnamed.setOnClick
import unnamed.setVisible
import unnamed.showToast
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import java.util.Calendar

/**
 * Implements View.OnClickListener so the title-bar views can register the activity itself, and
 * LoadingView so presenters can call showLoading and hideLoading on it.
 */
abstract class BaseActivity : SwipeBackActivity(), View.OnClickListener, LoadingView {
    /**
     * 日志tag
     */
    var TAG = this.javaClass.simpleName + ">>>>>"

    /**
     * Set to true in onSaveInstanceState and cleared in onStop; nothing in this class reads it.
     */
    var stateSaved = false
    var mLoadingDialog: ProgressLoading? = null

    open var commonDialog: MessageDialog? = null
    /**
     * Each picker property's JVM getter is renamed so that it does not clash in signature with the
     * explicit getX function declared below for the same picker.
     */
    @get:JvmName("timePickerViewValue")
    var timePickerView: TimePickerView? = null
    @get:JvmName("optionPickerViewValue")
    var optionPickerView: OptionsPickerView<Any>? = null
    @get:JvmName("areaPickerViewValue")
    var areaPickerView: OptionsPickerView<Any>? = null
    @get:JvmName("gbcpOptionsPickerViewValue")
    var gbcpOptionsPickerView: GbcpOptionsPickerView<Any>? = null

    /**
     * The pickers are also read through these getter forms.
     */
    fun getTimePickerView(): TimePickerView? = timePickerView
    fun getOptionPickerView(): OptionsPickerView<Any>? = optionPickerView
    fun getAreaPickerView(): OptionsPickerView<Any>? = areaPickerView
    fun getGbcpOptionsPickerView(): GbcpOptionsPickerView<Any>? = gbcpOptionsPickerView

    /**
     * 设置日期切换
     */
    fun setDateViewData(tvQuarter: TextView, tvMonth: TextView, isQuarter: Boolean,
                        select: Boolean, list: List<Any>?, picker: GbcpOptionsPickerView<Any>?) {
        // Whichever mode is active gets the blue text colour and the other gets contentColor; with
        // isQuarter false, for example, tvMonth turns blue and tvQuarter turns grey.
        tvQuarter.setTextColor(ContextCompat.getColor(this@BaseActivity,
               if(isQuarter) R.color.blue else R.color.contentColor))
        tvMonth.setTextColor(ContextCompat.getColor(this@BaseActivity,
               if(isQuarter) R.color.contentColor else R.color.blue ))
        // The picker is only reset when select is true, so the first call from the layout callback
        // recolours the tabs without touching the picker's data.
        if(select){
            // Selection is set to 0 before the new list is loaded, so an index from the other
            // list's length cannot be carried over.
            picker?.setSelectOptions(0)
            picker?.setPicker(list)
        }
    }

    /**
     * dateIndex and isQuarter are shared between the picker's tab click handlers and the confirm
     * button, so they hold the current mode while the picker is open.
     */
    internal var dateIndex = 0
    internal var isQuarter = true
    /**
     * 带季度/月份切换的PickerView
     */
    fun setOptionsBusinessPickerView(listener: GbcpOptionsPickerView.OnOptionsSelectListener,
                                     dateIndex: Int = 0, isQuarter: Boolean = true,
                                     list: List<Any>?, list1: List<Any>?) {
        this.isQuarter = isQuarter
        this.dateIndex = dateIndex

        // The tab handlers below read gbcpOptionsPickerView lazily, so they act on whichever
        // picker this field holds when the tab is tapped.
        this.gbcpOptionsPickerView =
                GbcpOptionsPickerView.Builder(this@BaseActivity,listener)
                        .setLayoutRes(R.layout.pickerview_option_business) {
                            val tvOk = it.findViewById<View>(R.id.tvSure)
                            tvOk.setOnClick {
                                // The current mode is passed back with the data, so the listener
                                // can tell whether the chosen index refers to list (quarters) or
                                // list1 (months).
                                gbcpOptionsPickerView?.returnData(this@BaseActivity.isQuarter)
                                gbcpOptionsPickerView?.dismiss()
                            }

                            val tvCancel = it.findViewById<View>(R.id.tvCancel)
                            tvCancel.setOnClick {
                                gbcpOptionsPickerView?.dismiss()
                            }

                            val tvCurrentQuarter = it.findViewById<TextView>(R.id.tvCurrentQuarter)
                            val tvCurrentMonth = it.findViewById<TextView>(R.id.tvCurrentMonth)
                            // Both mode tabs are hidden unless list1 has entries, which leaves a
                            // plain single-list picker.
                            tvCurrentQuarter.setVisible(list1 !=null && list1.isNotEmpty())
                            tvCurrentMonth.setVisible(list1 !=null && list1.isNotEmpty())
                            setDateViewData(tvCurrentQuarter, tvCurrentMonth,
                                    this@BaseActivity.isQuarter,false, null,null)

                            tvCurrentQuarter.setOnClick {
                                // Tapping the already active tab does nothing. Switching resets
                                // dateIndex to 0 and reloads the picker with list.
                                if(!this@BaseActivity.isQuarter){
                                    this@BaseActivity.isQuarter = true
                                    this@BaseActivity.dateIndex = 0
                                    setDateViewData(tvCurrentQuarter, tvCurrentMonth,
                                            this@BaseActivity.isQuarter,true, list,
                                            gbcpOptionsPickerView)
                                }
                            }
                            tvCurrentMonth.setOnClick {
                                // Mirror of the quarter tab: from quarter mode it sets isQuarter
                                // to false, resets dateIndex to 0 and loads list1.
                                if(this@BaseActivity.isQuarter){
                                    this@BaseActivity.isQuarter = false
                                    this@BaseActivity.dateIndex = 0
                                    setDateViewData(tvCurrentQuarter, tvCurrentMonth,
                                            this@BaseActivity.isQuarter,true, list1,
                                            gbcpOptionsPickerView)
                                }
                            }
                        }
                        .setContentTextSize(15)
                        .setDividerColor(ContextCompat.getColor(this@BaseActivity, R.color.lineColor))
                        .setSelectOptions(this.dateIndex)
                        .setBgColor(Color.WHITE)
                        .setTextColorCenter(ContextCompat.getColor(this@BaseActivity, R.color.contentColor))
                        .isCenterLabel(true)
                        .build()
    }

    /**
     * options Picker
     */
    fun setOptionsPickerView(listener: OnOptionsSelectListener, selectIndex: Int = 0) {
        // Only builds the picker. Callers still have to supply data and show it through
        // optionPickerView.
        this.optionPickerView = OptionsPickerBuilder(this@BaseActivity, listener)
                .setLayoutRes(R.layout.pickerview_option_gbc) {
                    val tvOk = it.findViewById<View>(R.id.tvSure)
                    tvOk.setOnClick {
                        optionPickerView?.returnData()
                        optionPickerView?.dismiss()
                    }

                    val tvCancel = it.findViewById<View>(R.id.tvCancel)
                    tvCancel.setOnClick {
                        optionPickerView?.dismiss()
                    }
                }
                .setContentTextSize(15)
                .setDividerColor(ContextCompat.getColor(this@BaseActivity, R.color.lineColor))
                .setSelectOptions(selectIndex)
                .setBgColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(this@BaseActivity, R.color.contentColor))
                .isCenterLabel(true)
                .build()
    }

    /**
     * Uses the library's default layout and title bar, unlike the other pickers, which inflate
     * custom layouts with their own buttons.
     */
    fun setAreaPickerView(listener: OnOptionsSelectListener){
        this.areaPickerView = OptionsPickerBuilder(this@BaseActivity, listener)
                .setTitleText("城市选择")
                .setContentTextSize(15)
                .setDividerColor(ContextCompat.getColor(this@BaseActivity, R.color.lineColor))
                .setBgColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(this@BaseActivity, R.color.contentColor))
                .isCenterLabel(true)
                .build()
    }

    /**
     * 时间pickerView
     * @param startDate 日期选择范围起始
     * @param endDate 日期选择范围截止
     * @param checkedDate 默认选中的日期
     * @param showDay 是否精确到单日(默认精确到单日)
     */
    fun setTimePickerView(startDate: Calendar, endDate: Calendar, checkedDate: Calendar,
                          showDay: Boolean = true, listener: OnTimeSelectListener) {
        // The checkedDate passed in should fall between startDate and endDate, which are given to
        // setRangDate below.
        this.timePickerView = TimePickerBuilder(this@BaseActivity, listener)
                .setLayoutRes(R.layout.pickerview_time_gbc) {
                    val tvOk = it.findViewById<View>(R.id.tvSure)
                    tvOk.setOnClick {
                        timePickerView?.returnData()
                        timePickerView?.dismiss()
                    }

                    val tvCancel = it.findViewById<View>(R.id.tvCancel)
                    tvCancel.setOnClick {
                        timePickerView?.dismiss()
                    }
                }
                .setContentTextSize(15)
                .setDividerColor(ContextCompat.getColor(this@BaseActivity, R.color.colorPrimary))
                .setBgColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(this@BaseActivity, R.color.contentColor))
                .setType(booleanArrayOf(true, true, showDay, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(1.5f)
                .isCenterLabel(true)
                .setDate(checkedDate)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .build()
    }


    /**
     * On each ACTION_DOWN the soft keyboard is hidden when KeybordUtil judges the touch to be
     * outside the focused view. The event is still passed on to super, so the touch keeps working
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (KeybordUtil.isShouldHideInput(v, ev)) {
                KeybordUtil.hideSoftInput(this@BaseActivity, v?.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 展示弹窗(position gravity)
     *
     */
    private fun showCommonDialog(title: String?, message: String?,
                                 negativeText: String?,
                                 negativeListener: DialogInterface.OnClickListener?,
                                 positiveText: String,
                                 positiveListener: DialogInterface.OnClickListener?,
                                 titleGravity: Int,
                                 messageGravity: Int,
                                 cancelable: Boolean
    ) {
        // commonDialog is only assigned in onCreate, so calls made before that show nothing
        // instead of failing.
        if (commonDialog == null) return
        commonDialog?.let {
            // Each call builds and shows a fresh dialog through the MessageDialog's Builder, so
            // several calls can stack several dialogs.
            it.Builder(this@BaseActivity).setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(negativeText, negativeListener)
                    .setPositiveButton(positiveText, positiveListener)
                    .setTitleGravity(titleGravity)
                    .setMessageGravity(messageGravity)
                    .setCancelable(cancelable)
                    .create()
                    .show()
        }
    }

    /**
     * 展示弹窗(gravity)
     */
    fun showCommonDialog(title: String?, message: String?,
                         mPositiveText: String,
                         positiveListener: DialogInterface.OnClickListener,
                         titleGravity: Int,
                         messageGravity: Int,
                         cancelable: Boolean
    ) {
        // Passes null negative text and listener, so this overload and the ones built on it show a
        // single positive button.
        showCommonDialog(title, message, null, null, mPositiveText, positiveListener,
                titleGravity, messageGravity, cancelable)
    }

    /**
     * 展示弹窗(messageGravity)
     * 默认title-center non-cancelable
     */
    fun showCommonDialog(title: String, message: String,
                         mPositiveText: String,
                         positiveListener: DialogInterface.OnClickListener,
                         messageGravity: Int) {
        // Title centred, and the dialog cannot be dismissed by back or an outside tap.
        showCommonDialog(title, message, mPositiveText, positiveListener, Gravity.CENTER,
                messageGravity, false)
    }

    /**
     * 展示弹窗
     * 默认title-center message-left non-cancelable
     */
    fun showCommonDialog(title: String, message: String,
                         mPositiveText: String,
                         positiveListener: DialogInterface.OnClickListener) {
        // Used by checkADBModule, so the debug warning can only be left through its positive
        // button.
        showCommonDialog(title, message, mPositiveText, positiveListener, Gravity.CENTER,
                Gravity.START, false)
    }

    /**
     * 弹窗(messageGravity)
     * 默认title-center cancelable
     */
    fun showCommonDialog(title: String?, message: String?,
                         negativeText: String?,
                         negativeListener: DialogInterface.OnClickListener?,
                         mPositiveText: String,
                         positiveListener: DialogInterface.OnClickListener,
                         messageGravity: Int) {
        // The two-button forms are cancelable, unlike the single-button forms above.
        showCommonDialog(title, message, negativeText, negativeListener, mPositiveText,
                positiveListener, Gravity.CENTER, messageGravity, true)
    }

    /**
     * 弹窗
     * 双按钮
     */
    fun showCommonDialog(title: String?, message: String?,
                         negativeText: String?,
                         negativeListener: DialogInterface.OnClickListener?,
                         mPositiveText: String,
                         positiveListener: DialogInterface.OnClickListener) {
        showCommonDialog(title, message, negativeText, negativeListener,
                mPositiveText, positiveListener,
                Gravity.CENTER, Gravity.START, true)
    }

    /**
     * Default error handling just toasts the message. Subclasses override it to handle errors
     * differently.
     */
    open fun onError(errorMsg: String) {
        showToast(this@BaseActivity, errorMsg)
    }

    override fun onClick(v: View?) {
        // Only the four title-bar ids are routed. Clicks from any other view registered with this
        // listener are ignored unless a subclass overrides onClick.
        when (v?.id) {
            R.id.ivBack -> {
                onTitleLeftBtnClick()
            }

            R.id.ivRightTitle -> {
                onTitleRightImageClick()
            }

            R.id.tvRightText -> {
                onTitleRightBtnClick()
            }

            R.id.tvCenterText -> {
                onTitleCenterClick()
            }
        }
    }

    /**
     * The order matters: commonDialog must exist before checkADBModule runs, or the warning dialog
     * would be skipped by the null check in showCommonDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister call in onDestroy. onMessageEvent below provides the
        // @Subscribe method that EventBus requires from a registered object.
        BusUtil.register(this@BaseActivity)

        TranslucentStatusUtil.statusBarTranslucent(this@BaseActivity)

        // 侧滑关闭页面的方向
        if (needSwipeBack()) {
            // 从左侧边缘滑动关闭界面
            swipeBackLayout.setEdgeTrackingEnabled(1)
        } else {
            swipeBackLayout.setEdgeTrackingEnabled(4)
        }

        // Created once per activity and reused by showLoading and hideLoading.
        mLoadingDialog = ProgressLoading.create(this@BaseActivity)

        this@BaseActivity.commonDialog = MessageDialog(this@BaseActivity)

        checkADBModule()
    }

    /**
     * 开启了adb调试或连接了调试器时提示，并跳转到开发者选项
     */
    fun checkADBModule() {
        // When adb is enabled or a debugger is attached, a non-cancelable warning opens. Its
        // button dismisses the dialog and opens developer settings with ADB_REQUEST_CODE, and
        // onActivityResult runs this check again on return, so the warning comes back until both
        // conditions clear.
        if (SystemUtil.enableAdb(this@BaseActivity) || Debug.isDebuggerConnected()) {
            showCommonDialog(getString(R.string.safe_tips), getString(R.string.usb_debug_open),
                    getString(R.string.sure_cn),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        SystemUtil.go2Development(this@BaseActivity, CommonConstant.ADB_REQUEST_CODE)
                    })
        }
    }

    /**
     * 是否使用侧滑关闭页面的方向
     */
    open fun needSwipeBack(): Boolean {
        return true
    }

    open fun onTitleLeftBtnClick() {
        val iv = findViewById<ImageView>(R.id.ivBack)
        // Finishes only when the back icon is in the layout and visible, so hiding ivBack also
        // turns off back-by-title.
        if (iv != null && iv.visibility == View.VISIBLE) {
            finish()
        }
    }

    /**
     * Empty hooks for subclasses. They are reached only after initActivityTitle or a setRightTitle
     * call has registered the view's listener.
     */
    open fun onTitleRightImageClick() {

    }

    open fun onTitleCenterClick() {

    }

    open fun onTitleRightBtnClick() {

    }

    open fun setActivityTitle(centerText: String) {
        val tvCenterText = findViewById<TextView>(R.id.tvCenterText)
        // Layouts without tvCenterText are left alone.
        tvCenterText?.let {
            tvCenterText.text = centerText
        }
    }

    /**
     * Unlike the other title helpers this assumes tvRightText exists. color is a colour resource
     * id, resolved through ContextCompat.getColor.
     */
    fun setRightTitle(text: String?, color: Int) {
        findViewById<TextView>(R.id.tvRightText).setVisible(true)
        findViewById<TextView>(R.id.tvRightText).text = text
        findViewById<TextView>(R.id.tvRightText).setTextColor(ContextCompat.getColor(this@BaseActivity,color))
        findViewById<TextView>(R.id.tvRightText).setOnClickListener(this@BaseActivity)
    }

    fun setTvRightTitle(title: String?) {
        findViewById<TextView>(R.id.tvRightText).text = title
        findViewById<TextView>(R.id.tvRightText).setOnClickListener(this@BaseActivity)
    }

    fun setTvRightTitle(title: String?, src: Int) {
        val drawable = ContextCompat.getDrawable(this@BaseActivity, src)
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first. A null drawable leaves the text without an icon.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.tvRightText).setCompoundDrawables(drawable, null, null, null)
        findViewById<TextView>(R.id.tvRightText).text = title
        findViewById<TextView>(R.id.tvRightText).setOnClickListener(this@BaseActivity)
    }

    /**
     * Should be called after setContentView, since it looks up the title views. Each lookup is
     * null-safe, so layouts missing some title views still work.
     */
    fun initActivityTitle() {
        //设置监听
        findViewById<TextView>(R.id.tvCenterText)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivRightTitle)?.setOnClickListener(this)

        //设置状态栏占位的高度
        val statusBar = findViewById<View>(R.id.viewStatusBar)
        statusBar?.also {
            // Sizes the placeholder view to the status bar height, so content under the
            // translucent status bar set up in onCreate is not covered.
            DensityUtil.setViewHeight(it, StatusBarUtil.getStatusBarHeight(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Return from developer settings re-runs the debug check, so the warning reappears while
        // adb or a debugger is still active.
        if (requestCode == CommonConstant.ADB_REQUEST_CODE) {
            checkADBModule()
        }
    }

    override fun showLoading() {
        // A no-op if called before onCreate has created the loading dialog.
        mLoadingDialog?.showLoading()
    }

    override fun hideLoading() {
        mLoadingDialog?.hideLoading()
    }

    /**
     * 设置title背景色
     */
    fun setTitleBackground(color: Int) {
        // Takes a colour value, not a resource id, unlike setRightTitle.
        findViewById<LinearLayout>(R.id.llViewTitle)?.setBackgroundColor(color)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    override fun onStop() {
        stateSaved = false
        super.onStop()
    }

    /**
     * Delivered on the main thread. Subclasses override this to react to bus messages, and the
     * base version ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IOException::class)
    open fun onMessageEvent(event: MessageEvent) {

    }

    /**
     * toastShort
     */
    fun toastShort(message: String) {
        // Unlike onError, which goes through showToast, this uses ToastUtil's short toast.
        ToastUtil.showToastShort(this, message)
    }

    override fun onDestroy() {
        // Unregistering first stops further bus events from reaching the activity while its views
        // are being torn down.
        super.onDestroy()
        BusUtil.unregister(this)
        // Each picker is dismissed only while it is showing and the activity is not finishing. The
        // two dialogs below are dismissed whenever they are showing.
        if (optionPickerView != null && this.optionPickerView!!.isShowing && !isFinishing) {
            optionPickerView!!.dismiss()
        }
        if (areaPickerView != null && this.areaPickerView!!.isShowing && !isFinishing) {
            areaPickerView!!.dismiss()
        }
        if (gbcpOptionsPickerView != null && this.gbcpOptionsPickerView!!.isShowing && !isFinishing) {
            gbcpOptionsPickerView!!.dismiss()
        }
        if (timePickerView != null && this.timePickerView!!.isShowing && !isFinishing) {
            timePickerView!!.dismiss()
        }
        if (commonDialog != null && this.commonDialog!!.isShowing) {
            commonDialog!!.dismiss()
        }
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }

    override fun finish() {
        // ViewUtil.left2RightOut is applied to every finish, including the one from the back title
        // button.
        super.finish()
        ViewUtil.left2RightOut(this@BaseActivity)
    }
}
