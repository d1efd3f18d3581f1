/*
 * Shows a company's registration details and its list of persons, taken from a CompanyDetailBean
 * handed in through the fragment arguments. newInstance stores the bean under the class's simple
 * name, and initView reads it back under the same key before calling bindData. bindData fills
 * fixed text fields, then hands a non-empty person list to addPersonViews. addPersonViews builds
 * one horizontal row per three persons and appends each row to the llCompanyNormal container.
 */
package com.sc.icbc.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sc.icbc.R
import com.sc.icbc.base.BaseFragment
import com.sc.icbc.data.bean.CompanyDetailBean
import com.sc.icbc.utils.CommonUtil
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.StringUtil
import com.sc.icbc.utils.UncheckedUtil

class CompanyNormalFragment : BaseFragment() {
    companion object{
        /**
         * The key is CompanyDetailBean's simple class name, so initView must read with that exact
         * key or it gets null.
         */
        fun newInstance(companyInfo: CompanyDetailBean) = CompanyNormalFragment().apply {
            arguments = Bundle().apply {
                putSerializable(CompanyDetailBean::class.java.simpleName, companyInfo)
            }
        }
    }

    private fun bindData(bean: CompanyDetailBean?) {
        // Each `!!` needs the fragment's view to exist; if view is null this throws
        // NullPointerException.
        view?.findViewById<TextView>(R.id.tvNorAddress)!!.text = StringUtil.notEmpty(bean?.dom)
        view?.findViewById<TextView>(R.id.tvNorName)!!.text = StringUtil.notEmpty(bean?.name)
        view?.findViewById<TextView>(R.id.tvNorEnttype)!!.text = StringUtil.notEmpty(bean?.enttype)
        view?.findViewById<TextView>(R.id.tvNorOpscope)!!.text = StringUtil.notEmpty(bean?.opscope)
        view?.findViewById<TextView>(R.id.tvNorEstdate)!!.text = StringUtil.notEmpty(bean?.estdate)
        // Unlike the other fields, this skips StringUtil.notEmpty: a null opto shows a fixed
        // literal, while an empty opto stays empty.
        view?.findViewById<TextView>(R.id.tvNorOpfromOpto)!!.text = bean?.opto ?: "长期"
        view?.findViewById<TextView>(R.id.tvNorRegorg)!!.text = StringUtil.notEmpty(bean?.regorg)
        view?.findViewById<TextView>(R.id.tvNorApprdate)!!.text = StringUtil.notEmpty(bean?.apprdate)
        // Person rows are only built when the list is neither null nor empty, so addPersonViews
        // never runs with zero rows.
        if(!EmptyUtil.isNullOrEmpty(bean?.personList)){
            addPersonViews(bean?.personList!!)
        }
    }

    // Lays out the persons three per row; the last row is padded with hidden cells.
    private fun addPersonViews(list: List<CompanyDetailBean.PersonListBean>) {
        // Worked example: 7 persons give surplus 1 and itemLineCount 2 + 1 = 3; 6 persons give
        // surplus 0 and 2 rows.
        val surplus: Int = list.size % 3
        val itemLineCount: Int = list.size / 3 + if(surplus==0) 0 else 1
        (0 until itemLineCount).forEach { size ->
            val lineLayout = LinearLayout(hostActivity)
            // Rows are created in code, so their width and height params must be set here to fill
            // the container's width.
            lineLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 0xffffffff is a Long literal in Kotlin, so toInt() is needed to pass opaque white as
            // an ARGB Int.
            lineLayout.setBackgroundColor(0xffffffff.toInt())
            // Every row before the last is full, so it takes list indices 3*size to 3*size+2; row
            // 1 reads indices 3, 4 and 5.
            if(size < itemLineCount - 1){
                (0 until 3).forEach { colum ->
                    val itemView = LayoutInflater.from(hostActivity).inflate(R.layout.item_company_person, null)
                    // The item is inflated with a null parent, so it has no params of its own;
                    // weight 1f splits the row into three equal cells.
                    itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    itemView.findViewById<TextView>(R.id.tv_item_name).text =
                        CommonUtil.changeStringView(list[(3 * size) + colum].name ?: "", 3)
                    itemView.findViewById<TextView>(R.id.tv_item_post).text =
                        CommonUtil.changeStringView(list[(3 * size) + colum].position ?: "", 4)
                    lineLayout.addView(itemView)
                }
            } else {
                // When the count is a multiple of three, the last row is full as well; 6 persons
                // fill indices 3 to 5 here.
                if(surplus==0) {
                    (0 until 3).forEach { colum ->
                        val itemView = LayoutInflater.from(hostActivity).inflate(R.layout.item_company_person, null)
                        itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        itemView.findViewById<TextView>(R.id.tv_item_name).text =
                            CommonUtil.changeStringView(list[(3 * size) + colum].name ?: "", 3)
                        itemView.findViewById<TextView>(R.id.tv_item_post).text =
                            CommonUtil.changeStringView(list[(3 * size) + colum].position ?: "", 4)
                        lineLayout.addView(itemView)
                    }
                } else {
                    (0 until 3).forEach { last ->
                        if(last<surplus) {
                            val itemView = LayoutInflater.from(hostActivity).inflate(R.layout.item_company_person, null)
                            itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                            itemView.findViewById<TextView>(R.id.tv_item_name).text =
                                CommonUtil.changeStringView(list[(3 * size) + last].name ?: "", 3)
                            itemView.findViewById<TextView>(R.id.tv_item_post).text =
                                CommonUtil.changeStringView(list[(3 * size) + last].position ?: "", 4)
                            lineLayout.addView(itemView)
                        } else {
                            // The placeholder is still inflated and given weight 1f, so the filled
                            // cells in the last row keep the same one-third width as the rows
                            // above.
                            val itemView = LayoutInflater.from(hostActivity).inflate(R.layout.item_company_person, null)
                            itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                            itemView.findViewById<TextView>(R.id.tv_item_name).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tv_item_post).visibility = View.GONE
                            lineLayout.addView(itemView)
                        }
                    }
                }
            }
            // Rows are appended, never cleared, so a second call would add a duplicate set of rows
            // below the first.
            view?.findViewById<LinearLayout>(R.id.llCompanyNormal)!!.addView(lineLayout)
        }
    }

    override fun initView(view: View) {
        // UncheckedUtil.cast turns the Serializable back into a nullable bean; a missing argument
        // reaches bindData as null.
        val companyInfo: CompanyDetailBean? = UncheckedUtil.cast(arguments?.getSerializable(CompanyDetailBean::class.java.simpleName))
        bindData(companyInfo)
    }

    override fun getLayoutId() = R.layout.fragment_company_normal
}
