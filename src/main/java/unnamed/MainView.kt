/*
 * The home shell's view, which receives the push notice to show.
 */
package unnamed

import com.sc.icbc.data.bean.PushMsgBean

interface MainView : LoadingView {
    fun showPushNotice(t: PushMsgBean)
}
