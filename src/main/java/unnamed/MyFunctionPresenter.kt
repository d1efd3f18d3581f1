package unnamed

import android.app.Activity
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.param.FunctionEditParam

/**
 * Edits the home functions: the lower grid holds every function not already on the home list, and
 * saving stores the home list's order.
 */
class MyFunctionPresenter(activity: Activity, view: MyFunctionView) : BasePresenter<MyFunctionView>(activity, view) {

    fun mergeFunctions(
        allFunctions: MutableList<HomeFunctionBean>,
        myFunctions: MutableList<HomeFunctionBean>
    ): List<HomeFunctionBean>? {
        val myIds = myFunctions.map { it.funcId }.toSet()
        return allFunctions.filter { it.funcId !in myIds }
    }

    fun saveFunctions(param: FunctionEditParam) {
        view.showLoading()
        val callback = object : ApiCallback<Any?>(activity) {
            override fun onSuccess(result: Any?) {
                view.hideLoading()
                view.goToMain()
            }

            override fun onFailure(code: String, msg: String) {
                view.hideLoading()
                super.onFailure(code, msg)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).editFunction(param, callback)
    }
}
