package unnamed

import com.sc.icbc.data.bean.PushMsgBean

interface MainView : LoadingView2 {
    fun showPushNotice(t: PushMsgBean)
}
