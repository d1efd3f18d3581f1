package unnamed

import android.app.Activity
import android.text.TextUtils
import com.sc.icbc.data.bean.PushMsgBean
import com.sc.icbc.utils.SPUtil

/**
 * Home shell: asks for the current push notice and shows it until the user has agreed to it once.
 */
class MainPresenter(activity: Activity, view: MainView) : BasePresenter<MainView>(activity, view) {

    private var pushMsg: PushMsgBean? = null

    fun initData() {
        val callback = object : ApiCallback<PushMsgBean?>(activity) {
            override fun onSuccess(result: PushMsgBean?) {
                // A notice without id or already agreed to is not shown again.
                if (result == null || TextUtils.isEmpty(result.id)) return
                if (result.id == SPUtil.getStringValueByKey(KEY_AGREED_PUSH_ID)) return
                pushMsg = result
                view.showPushNotice(result)
            }

            override fun onFailure(code: String, msg: String) {
                // No notice is shown when the query fails.
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryPushMessage(callback)
    }

    fun onPushNoticeAgree() {
        pushMsg?.let { SPUtil.saveValue(KEY_AGREED_PUSH_ID, it.id) }
    }

    companion object {
        const val KEY_AGREED_PUSH_ID = "KEY_AGREED_PUSH_ID"
    }
}
