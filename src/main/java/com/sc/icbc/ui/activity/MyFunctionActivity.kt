/*
 * Lets the user choose the home-page functions by moving items between two grids. Tapping an item
 * in the chosen grid moves it to the full grid, and tapping an item in the full grid moves it
 * back, unless 11 are already chosen. Both lists arrive as intent extras; onCreate marks the fixed
 * ids as not removable, has the presenter merge the full list against the chosen one, and sorts
 * the result by orderNum before the adapters are built. The adapters hold the same mutable lists
 * the activity edits, and the right title button sends the chosen functions' rowids to the
 * presenter.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.param.FunctionEditParam
import com.sc.icbc.ui.adapter.AllFunctionAdapter
import com.sc.icbc.ui.adapter.MyFunctionAdapter
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UncheckedUtil
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_my_function.*
import unnamed.MyFunctionPresenter
import unnamed.MyFunctionView
import unnamed.setVisible

class MyFunctionActivity : BaseMvpActivity<MyFunctionPresenter>(), MyFunctionView {

    companion object {
        fun start(
            activity: Activity,
            myFunctions: List<HomeFunctionBean>?,
            allFunctions: List<HomeFunctionBean>?
        ) {
            val intent = Intent(activity, MyFunctionActivity::class.java)
            val bundle = Bundle()
            // The lists travel as Serializable extras, so the passed List implementations must be
            // serializable, as ArrayList is.
            bundle.putSerializable("MY_FUNCTION_BEAN", myFunctions as Serializable)
            bundle.putSerializable("ALL_FUNCTION_BEAN", allFunctions as Serializable)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    private var myFunctionAdapter: MyFunctionAdapter? = null
    private var allFunctionAdapter: AllFunctionAdapter? = null
    /**
     * Replaced in onCreate by the list read from the intent, which the chosen-grid adapter then
     * shares.
     */
    private var myFunctions: MutableList<HomeFunctionBean>? = arrayListOf()
    /**
     * Keeps the same list object for the screen's life; updateAllFunctions clears and refills it,
     * so allFunctionAdapter always points at current data.
     */
    private var allFunctions: MutableList<HomeFunctionBean>? = arrayListOf()

    override fun createPresenter(): MyFunctionPresenter {
        return MyFunctionPresenter(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_function)
        initActivityTitle()
        setActivityTitle("管理我的应用")
        tvRightText.setVisible(true)
        tvRightText.setTextColor(ContextCompat.getColor(this, R.color.color_226FD8))
        setTvRightTitle("完成")

        myFunctions = UncheckedUtil.cast(intent.getSerializableExtra("MY_FUNCTION_BEAN"))
        val allFunctionList: MutableList<HomeFunctionBean>? =
            UncheckedUtil.cast(intent.getSerializableExtra("ALL_FUNCTION_BEAN"))

        // These functions always stay on the home page and cannot be removed
        val fixedIds = arrayOf("1001", "1002", "1003", "1004")

        // customEnable is false for the fixed ids and true otherwise, e.g. funcId "1003" gives
        // false and "2001" gives true.
        myFunctions?.forEach { function ->
            function.customEnable = !fixedIds.contains(function.funcId)
        }

        // The merge runs only when both lists are non-empty; otherwise allFunctions stays empty
        // and the full grid starts blank.
        if (!EmptyUtil.isNullOrEmpty(allFunctionList) && !EmptyUtil.isNullOrEmpty(myFunctions)) {
            val functions = presenter?.mergeFunctions(allFunctionList!!, myFunctions!!)
            // No notify here because allFunctionAdapter is not created yet; initRecyclerViews
            // later builds it on the already filled list.
            updateAllFunctions(functions, false)
        }

        initRecyclerViews()
    }

    /**
     * compareValues orders a null orderNum before any value, so such functions sort first.
     */
    class OrderNumComparator : Comparator<HomeFunctionBean> {
        override fun compare(o1: HomeFunctionBean, o2: HomeFunctionBean): Int {
            return compareValues(o1.orderNum, o2.orderNum)
        }
    }

    fun updateAllFunctions(functions: List<HomeFunctionBean>?, notifyMe: Boolean) {
        // sortedWith returns a new list, which matters because callers pass allFunctions itself:
        // the sorted copy survives the clear() below.
        val list = functions?.sortedWith(OrderNumComparator())
        if (list != null) {
            allFunctions?.clear()
            allFunctions?.addAll(list)

            if (notifyMe) {
                allFunctionAdapter?.setNewData(allFunctions)
            }
        }
    }

    fun initRecyclerViews() {
        rvMyFunction?.layoutManager = GridLayoutManager(this, 4)
        rvMyFunction?.hasFixedSize()
        myFunctionAdapter = MyFunctionAdapter(R.layout.layout_all_function_item, myFunctions)
        rvMyFunction?.adapter = myFunctionAdapter
        myFunctionAdapter?.setOnItemClickListener { _, _, position ->
            val fixedIds = arrayOf("1001", "1002", "1003", "1004")

            // Fixed functions ignore taps, so they can never leave the chosen grid.
            if (fixedIds.contains(myFunctions?.get(position)?.funcId)) {
                return@setOnItemClickListener
            }

            // The moved item is appended and then re-sorted into its orderNum place; it is read
            // before removeAt so the index still refers to it.
            allFunctions?.add(myFunctions?.get(position)!!)
            updateAllFunctions(allFunctions, true)

            myFunctions?.removeAt(position)
            myFunctionAdapter?.setNewData(myFunctions)
        }

        rvAllFunction?.layoutManager = GridLayoutManager(this, 4)
        rvAllFunction?.hasFixedSize()
        allFunctionAdapter = AllFunctionAdapter(R.layout.layout_all_function_item, allFunctions)
        rvAllFunction?.adapter = allFunctionAdapter
        allFunctionAdapter?.setOnItemClickListener { _, _, position ->
            if (myFunctions?.size!! >= 11) {
                ToastUtil.showToastShort(this, "首页应用数量不可超过11个")
                return@setOnItemClickListener
            }

            myFunctions?.add(allFunctions?.get(position)!!)
            myFunctionAdapter?.setNewData(myFunctions)

            // After removal the list stays sorted, and re-running updateAllFunctions pushes the
            // change to the adapter.
            allFunctions?.removeAt(position)
            updateAllFunctions(allFunctions, true)
        }
    }

    override fun onTitleRightBtnClick() {
        val funcRows = arrayListOf<FunctionEditParam.FuncRow>()
        // Functions without a rowid are skipped and so are not included in the save.
        myFunctions?.forEach { function ->
            function.rowid?.let { funcRows.add(FunctionEditParam.FuncRow(it)) }
        }
        presenter?.saveFunctions(FunctionEditParam(funcRows))
    }

    override fun goToMain() {
        // Called through MyFunctionView; it opens the main screen on HOME_TAB_ONE.
        MainActivity.start(this, CommonConstant.HOME_TAB_ONE)
    }
}
