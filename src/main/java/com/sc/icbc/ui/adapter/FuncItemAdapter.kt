/*
 * Binds one home plate row: its title, two network logos, a tap on the row that opens
 * FuncItemActivity and posts the whole plate, and a nested two-column grid of at most four of the
 * plate's functions. For users who fail UserUtil.judgeLegalUser, funcIds 1022 and 1023 are removed
 * from item.functionList itself, so the bound item is changed and later binds see the shorter
 * list. Taps in the nested grid post the function at the tapped index, read back from
 * item.functionList.
 */
package com.sc.icbc.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.data.bean.HomePlateFunctionBean
import com.sc.icbc.event.BusUtil
import com.sc.icbc.ui.activity.FuncItemActivity
import com.sc.icbc.utils.GlideUtil
import com.sc.icbc.utils.UserUtil
import unnamed.MessageEvent

class FuncItemAdapter(layoutResId: Int, data: MutableList<HomePlateFunctionBean>?) :
    BaseQuickAdapter<HomePlateFunctionBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HomePlateFunctionBean) {
        helper.setText(R.id.tvTitle, item.plateName)
        val ivMore: ImageView = helper.getView(R.id.ivMore)!!
        val ivIcon: ImageView = helper.getView(R.id.ivIcon)!!
        // Null logo URLs are passed to GlideUtil as empty strings.
        GlideUtil.showNetImage(mContext, item.littleLogo ?: "", ivMore)
        GlideUtil.showNetImage(mContext, item.bigLogo ?: "", ivIcon)
        val rvFunction = helper.getView<RecyclerView>(R.id.rvFunction)
        helper.setOnClickListener(R.id.ll) {
            FuncItemActivity.start(mContext, item.plateName, item)
            BusUtil.post(MessageEvent("KEY_FUNC_ITEM_LIST",item))
        }
        rvFunction?.layoutManager = GridLayoutManager(mContext, 2)
        rvFunction?.hasFixedSize()
        // currentList stays null when functionList is null, so the nested adapter gets no data.
        val currentList = item.functionList?.let {
            // 非合法用户不展示 1022、1023 两项功能
            if (!UserUtil.judgeLegalUser()) {
                // Removal goes through the iterator so the list can shrink while being walked; a
                // second bind finds the ids already gone.
                val iterator: MutableIterator<HomePlateFunctionBean.FunctionBean> = (it as MutableList).iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (arrayOf("1022", "1023").contains(next.funcId)) {
                        iterator.remove()
                    }
                }
            }

            // For example, 6 functions show the first 4 as a subList view of the same list, and 3
            // functions show all 3.
            if (it.size >= 4){
                it.subList(0, 4)
            }else{
                it
            }
        }
        val func = object : BaseQuickAdapter<HomePlateFunctionBean.FunctionBean, BaseViewHolder>(
            R.layout.item_function
            ,currentList
        ){
            override fun convert(helper: BaseViewHolder, itemm: HomePlateFunctionBean.FunctionBean) {
                helper.setText(R.id.tvFunction, itemm.funcName)
            }

        }

        rvFunction.adapter = func
        // The shown list is a prefix of item.functionList, so index i in the grid is the same
        // element at index i in functionList.
        func.setOnItemClickListener { _, _, i ->
            BusUtil.post(MessageEvent("KEY_INNER_FUNC_LIST", item.functionList?.get(i)))
        }
    }

}
