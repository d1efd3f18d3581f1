/*
 * A three-tab bottom bar that switches fragments inside the fl_container view of the hosting
 * activity. setTabSelection is the single path for switching: it hides every fragment the manager
 * holds and resets all three tab icons and colours. It then adds the chosen fragment on first use
 * or shows it afterwards, marks its tab, notifies the listener and commits. Clicks on the tab rows
 * route to the same method, with the third tab gated behind login. The view must live in a
 * BaseActivity, and setTabSelection must be called once before any click, since both supply
 * late-initialised fields.
 */
package com.sc.icbc.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.ui.activity.GbcpLoginActivity
import com.sc.icbc.ui.fragment.ConsultFragment
import com.sc.icbc.ui.fragment.MineFragment
import com.sc.icbc.ui.fragment.ServerNewFragment
import com.sc.icbc.utils.UserUtil
import org.jetbrains.anko.startActivity

class BottomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var mCurrentTabIndex: Int = 0 // 底部栏索引
    /**
     * Each fragment is created on its first selection and kept, so later switches show the same
     * instance.
     */
    var mServerFragment: ServerNewFragment? = null
    var mConsultFragment: ConsultFragment? = null
    var mineFragment: MineFragment? = null
    var onTabSwitchListener: OnTabSwitchListener? = null
    /**
     * Assigned only when the context is a BaseActivity; the tab colour lookups read it, so any
     * other context fails on the first tab update.
     */
    lateinit var activity: BaseActivity
    /**
     * Set by setTabSelection; onClick reads it, so a click before the first setTabSelection
     * throws.
     */
    lateinit var fManager: FragmentManager

    init {
        if (context is BaseActivity) {
            activity = context
        }
        // Inflating with this view as root attaches the tab layout to this LinearLayout, so later
        // findViewById calls find the tab views.
        val bottomView = inflate(context, R.layout.layout_bottom_tab, this)
        bottomView?.findViewById<LinearLayout>(R.id.llTabOne)?.setOnClickListener(this)
        bottomView?.findViewById<LinearLayout>(R.id.llTabTwo)?.setOnClickListener(this)
        bottomView?.findViewById<LinearLayout>(R.id.llTabThree)?.setOnClickListener(this)
    }

    private fun hideFragments(transaction: FragmentTransaction, fragmentManager: FragmentManager) {
        val list = fragmentManager.fragments
        // Hides every fragment the manager holds, not only the three tab fragments.
        for (i in 0..list.lastIndex) {
            val f = list[i]
            transaction.hide(f)
        }
        // Resetting with false does not notify the listener; only the newly chosen tab fires it.
        setOneTabChecked(false)
        setTwoTabChecked(false)
        setThreeTabChecked(false)
    }

    private fun setOneTabChecked(isTabChecked: Boolean) {
        if (isTabChecked) {
            onTabSwitchListener?.onTabSwitchListener(CommonConstant.HOME_TAB_ONE)
        }
        findViewById<ImageView>(R.id.ivTabOne)?.apply {
            setImageResource(if (isTabChecked) R.mipmap.ic_tab_home_checked else R.mipmap.ic_tab_home_normal)
        }
        findViewById<TextView>(R.id.tvTabOne)?.apply {
            setTextColor(ContextCompat.getColor(activity, if (isTabChecked) R.color.tab_text_checked else R.color.tab_text_normal))
        }
    }

    private fun setThreeTabChecked(isTabChecked: Boolean) {
        if (isTabChecked) {
            onTabSwitchListener?.onTabSwitchListener(CommonConstant.HOME_TAB_THREE)
        }
        findViewById<ImageView>(R.id.ivTabThree)?.setImageResource(if (isTabChecked) R.mipmap.ic_tab_mine_checked else R.mipmap.ic_tab_mine_normal)
        findViewById<TextView>(R.id.tvTabThree)?.setTextColor(ContextCompat.getColor(activity, if (isTabChecked) R.color.tab_text_checked else R.color.tab_text_normal))
    }

    private fun setTwoTabChecked(isTabChecked: Boolean) {
        if (isTabChecked) {
            onTabSwitchListener?.onTabSwitchListener(CommonConstant.HOME_TAB_TWO)
        }
        findViewById<ImageView>(R.id.ivTabTwo)?.setImageResource(if (isTabChecked) R.mipmap.ic_tab_consult_checked else R.mipmap.ic_tab_consult_normal)
        findViewById<TextView>(R.id.tvTabTwo)?.setTextColor(ContextCompat.getColor(activity, if (isTabChecked) R.color.tab_text_checked else R.color.tab_text_normal))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTabOne -> {
                setTabSelection(CommonConstant.HOME_TAB_ONE, fManager)
            }
            R.id.llTabTwo -> {
                setTabSelection(CommonConstant.HOME_TAB_TWO, fManager)
            }
            R.id.llTabThree -> {
                // Without a login the login screen is opened and the current tab stays selected.
                if (!UserUtil.loggedIn()) {
                    activity.startActivity<GbcpLoginActivity>()
                } else {
                    setTabSelection(CommonConstant.HOME_TAB_THREE, fManager)
                }
            }
        }
    }

    /**
     * Takes an OnTabSwitchListener, so this overloads rather than replaces
     * View.setOnClickListener.
     */
    fun setOnClickListener(onClickListener: OnTabSwitchListener?) {
        onTabSwitchListener = onClickListener
    }

    fun setTabSelection(index: Int, fManager: FragmentManager?) {
        // A null manager throws here; the manager is stored for later clicks.
        this.fManager = fManager!!
        val fragmentTransaction = fManager.beginTransaction()
        hideFragments(fragmentTransaction, fManager)
        // Example: choosing tab two while tab one shows hides both and resets all icons. It then
        // adds ConsultFragment on first use or shows it, colours tab two and notifies the
        // listener. An index matching no constant leaves every fragment hidden and every tab
        // unchecked, with no notification.
        when (index) {
            CommonConstant.HOME_TAB_ONE -> {
                if (mServerFragment == null) {
                    mServerFragment = ServerNewFragment.getInstance()
                    fragmentTransaction.add(R.id.fl_container, mServerFragment!!)
                } else {
                    fragmentTransaction.show(mServerFragment!!)
                }
                setOneTabChecked(true)
            }
            CommonConstant.HOME_TAB_TWO -> {
                if (mConsultFragment == null) {
                    mConsultFragment = ConsultFragment.instance
                    fragmentTransaction.add(R.id.fl_container, mConsultFragment!!)
                } else {
                    fragmentTransaction.show(mConsultFragment!!)
                }
                setTwoTabChecked(true)
            }
            CommonConstant.HOME_TAB_THREE -> {
                if (mineFragment == null) {
                    mineFragment = MineFragment.instance
                    fragmentTransaction.add(R.id.fl_container, mineFragment!!)
                } else {
                    fragmentTransaction.show(mineFragment!!)
                }
                setThreeTabChecked(true)
            }
        }
        mCurrentTabIndex = index
        // commitAllowingStateLoss lets the switch go through after the activity has saved its
        // state, at the cost that this change may be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
