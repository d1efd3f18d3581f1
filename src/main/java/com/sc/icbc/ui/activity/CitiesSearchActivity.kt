/*
 * Searches the city list passed in by CitiesActivity as the user types and shows the matches in a
 * list. Each text change goes through afterTextChanged, which picks a match field, builds
 * matchedCities in filterCities and refreshes the adapter in updateAdapterData. matchedCities
 * carries three states: null before any query, empty when nothing matched, and non-empty results,
 * and the empty view shown depends on which. Tapping a match posts a MessageEvent with the action
 * passed in and closes the activities held by AppManager.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.common.AppManager
import com.sc.icbc.data.bean.AreaBean
import com.sc.icbc.data.bean.CityBean
import com.sc.icbc.event.BusUtil
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.PatternsUtil
import com.sc.icbc.utils.StatusBarUtil
import com.sc.icbc.utils.UncheckedUtil

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_city_search.*

import unnamed.MessageEvent

class CitiesSearchActivity : BaseActivity(), TextWatcher,
    BaseQuickAdapter.OnItemClickListener {

    var action: String? = null
    lateinit var cityBean: CityBean
    /**
     * Backs the adapter; onItemClick indexes into it, so it must stay in step with what the
     * adapter shows.
     */
    var matchedCities: List<CityBean.DataBean>? = null
    var adapter: BaseQuickAdapter<CityBean.DataBean, BaseViewHolder>? = null

    companion object Launcher {
        fun start(starter: Activity, city: CityBean?, action: String?) {
            val intent = Intent(starter, CitiesSearchActivity::class.java)
            intent.putExtra("cityInfo", city)
            intent.putExtra("action", action)
            starter.startActivity(intent)
        }
    }

    /**
     * initAdapter must run before updateAdapterData, which does nothing while adapter is null; the
     * first update then shows the input prompt because no query exists yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_search)
        viewStatusBar?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)
        readIntentExtras()
        AppManager.getInstance().addActivity(this)
        initListener()
        initAdapter()
        updateAdapterData()
    }

    fun readIntentExtras() {
        action = intent.getStringExtra("action")
        // cityBean is lateinit and is read by every search, so the extra must be present;
        // CitiesActivity passes its list with pinyin already cut to initials.
        cityBean = UncheckedUtil.cast(intent.getSerializableExtra("cityInfo"))
    }

    fun updateAdapterData() {
        if (!EmptyUtil.isNullOrEmpty(matchedCities)) {
            adapter?.setNewData(matchedCities)
        } else {
            // Null means no query has been typed, so the empty view shows the input prompt. An
            // empty list means the query matched nothing. The old matches are cleared so it shows.
            adapter?.setNewData(null)
            adapter?.setEmptyView(createEmptyView(matchedCities == null))
        }
    }

    fun createEmptyView(isDefault: Boolean): View =
        View.inflate(this, R.layout.layout_empty_view, null).apply {
            findViewById<TextView>(R.id.tvNoContent).text =
                getString(if (isDefault) R.string.please_input_address else R.string.no_matching_results)
        }

    fun initAdapter() {
        rvCities.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        rvCities.setHasFixedSize(true)
        adapter = object : BaseQuickAdapter<CityBean.DataBean, BaseViewHolder>(
            R.layout.item_cities_search, matchedCities){

            override fun convert(holder: BaseViewHolder, item: CityBean.DataBean) {
                holder.setText(R.id.tvAreaName, item.name)
            }
        }
        rvCities.adapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    fun initListener() {
        ivCitiesSearchBack.setOnClickListener(this)
        ivDelete.setOnClickListener(this)
        etCitiesSearch.addTextChangedListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivDelete -> etCitiesSearch.setText("")
            R.id.ivCitiesSearchBack -> finish()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The field is read directly and trimmed, so a query of only spaces counts as empty and
        // resets to the prompt.
        val s1 = etCitiesSearch.text.toString().trim()
        if (TextUtils.isEmpty(s1)) {
            ivDelete.visibility = View.INVISIBLE
            matchedCities = null
            updateAdapterData()
        } else {
            ivDelete.visibility = View.VISIBLE
            // When neither pattern check accepts the text, the type stays "" and each city is
            // matched against "", so any non-empty query finds nothing and shows the no-match
            // view.
            var type = ""
            if (PatternsUtil.compileEn(s1)) type = "EN"
            else if (PatternsUtil.compileCN(s1)) type = "CN"
            filterCities(s1, type)
        }
    }

    /**
     * A null dataList returns before matchedCities or the adapter change, leaving the previous
     * results shown.
     */
    fun filterCities(matchField: String, type: String) {
        val result = ArrayList<CityBean.DataBean>()

        if (cityBean.dataList == null) return
        cityBean.dataList?.forEach {
            var s: String? = ""
            if (type == "EN") s = it.pinyin
            else if (type == "CN") s = it.name
            // Pattern.quote treats the query as literal text, so it is a case-sensitive substring
            // test; e.g. "bj" matches the initials "bj".
            val matcher = Pattern.compile(Pattern.quote(matchField)).matcher(s)
            if (matcher.find()) {
                result.add(it)
            }
        }
        matchedCities = result
        updateAdapterData()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (EmptyUtil.isNullOrEmpty(matchedCities)) return
        matchedCities!![position].let {
            BusUtil.post(MessageEvent(action, AreaBean.ChildrenBeanX.ChildrenBean(it.code, it.name)))
        }
        // Both this screen and CitiesActivity add themselves to AppManager in onCreate, so this
        // closes the picker as well, not only the search screen.
        AppManager.getInstance().finishAllActivity()
    }
}
