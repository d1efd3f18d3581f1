/*
 * Drives an enterprise screen by sending several independent server queries through ApiRepository
 * and passing each result to EnterpriseView. Each load method follows the same order: it may show
 * loading, then builds an ApiCallback bound to the activity, registers it with addDisposable, and
 * only then starts the request with that callback. This means the callback is tracked before any
 * reply can arrive. No state is kept between calls, and each callback only reads the view and the
 * argument given to its method.
 */
package unnamed

import android.app.Activity

import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.LEIDetailBean
import com.sc.icbc.data.bean.MineBean
import com.sc.icbc.data.bean.SuggestBean
import com.sc.icbc.data.bean.TaxProcessBean
import com.sc.icbc.data.param.PageParam
import com.sc.icbc.data.param.TaxStatusQueryParam
import com.sc.icbc.utils.EmptyUtil

class EnterprisePresenter : BasePresenter<EnterpriseView> {

    constructor(mActivity: Activity, mView: EnterpriseView) : super(mActivity, mView)

    /**
     * 加载其他功能
     */
    fun loadFilteredFunctions() {
        val callback = object : ApiCallback<List<HomeFunctionBean>>(activity) {
            override fun onSuccess(response: List<HomeFunctionBean>?) {
                // An empty or null list and onError both give the view null, so the view gets a
                // single signal for nothing to show.
                if (EmptyUtil.isNullOrEmpty(response)) {
                    view.showFilteredFunctions(null)
                    return
                }
                val showList = ArrayList<HomeFunctionBean>()
                if (response != null) {
                    showList.addAll(response)
                    val iterator = showList.iterator()
                    while (iterator.hasNext()) {
                        val bean = iterator.next()
                        // Keeps only beans whose funcId is one of these three ids, in server
                        // order. For example, ids 1004, 1002, 1022 give a list of 1004 and 1022. A
                        // non-empty reply with none of them gives an empty list, not null.
                        if (!arrayOf("1022", "1023", "1004").contains(bean.funcId)) {
                            iterator.remove()
                        }
                    }
                }

                view.showFilteredFunctions(showList)
            }

            override fun onError(code: String, message: String) {
                view.showFilteredFunctions(null)
            }
        }
        addDisposable(callback)
        ApiRepository.factory.getInstance(activity).queryFunctionList(callback)
    }

    /**
     * 查询用户主页面信息
     */
    fun loadMineInfo() {
        val callback = object : ApiCallback<MineBean>(activity) {
            override fun onSuccess(response: MineBean?) {
                // A null body is dropped without calling the view, so the view keeps whatever it
                // showed before.
                if (response == null) {
                    return
                }
                view.showMineInfo(response)
            }
        }
        addDisposable(callback)
        ApiRepository.factory.getInstance(activity).queryMine(callback)
    }

    /**
     * 查询建议列表
     */
    fun loadSuggestions() {
        view.showLoading()
        val callback = object : ApiCallback<List<SuggestBean>>(activity) {
            override fun onSuccess(response: List<SuggestBean>?) {
                view.hideLoading()
                // An empty list is turned into null, matching what the onError path sends.
                view.showSuggestions(if (EmptyUtil.isNullOrEmpty(response)) null else response)
            }

            override fun onError(code: String, message: String) {
                view.hideLoading()
                view.showSuggestions(null)
            }
        }
        val pageParam = PageParam(0, 1000)
        addDisposable(callback)
        ApiRepository.factory.getInstance(activity).querySuggests(pageParam, callback)
    }

    /**
     * 查询公告信息
     */
    fun loadAnnouncement() {
        val callback = object : ApiCallback<String>(activity) {
            override fun onSuccess(response: String?) {
                view.showAnnouncement(response)
            }

            // Errors are ignored, so a failed query leaves the view untouched.
            override fun onError(code: String, message: String) {
            }
        }
        addDisposable(callback)
        ApiRepository.factory.getInstance(activity).queryText(callback)
    }

    /**
     * 查询纳税过程
     */
    fun loadTaxProcess(society: String) {
        view.showLoading()
        val callback = object : ApiCallback<TaxProcessBean>(activity) {
            override fun onSuccess(response: TaxProcessBean?) {
                // The body is passed to the view as is, including null.
                view.showTaxProcess(response)
                view.hideLoading()
            }

            override fun onFailure(reason: String?) {
                super.onFailure(reason)
                view.hideLoading()
            }
        }
        addDisposable(callback)
        ApiRepository.factory.getInstance(activity).queryTaxProcess(TaxStatusQueryParam(society), callback)
    }

    /**
     * 查询 LEI 详情
     */
    fun loadLeiDetail(social: String) {
        view.showLoading()
        val callback = object : ApiCallback<LEIDetailBean>(activity) {
            override fun onSuccess(response: LEIDetailBean?) {
                view.showLeiDetail(response)
                view.hideLoading()
            }

            override fun onError(code: String, message: String) {
                super.onFailure(message)
                view.hideLoading()
            }
        }
        addDisposable(callback)
        ApiRepository.factory.getInstance(activity).queryLeiDetail(social, callback)
    }
}
