/*
 * Sends tracking events to the server through an ApiService built by RetrofitManager, kept as one
 * lazily created shared instance. getInstance uses double-checked locking on the companion with a
 * volatile field, so the Context from the first successful call is the one kept. track adds a
 * default subscriber and delegates to sendTrack, which builds a TrackParam, applies the
 * SchedulerProvider transformer and subscribes the given subscriber.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.sc.icbc.data.param.TrackParam
import com.sc.icbc.req.RetrofitManager
import com.sc.icbc.widgets.DisposableSubscriberImpl
import org.reactivestreams.Subscriber

/**
 * 埋点上报
 */
class TrackReporter constructor(context: Context) {
    val tag: String = TrackReporter::class.java.simpleName
    private val api: ApiService = RetrofitManager.getInstance().getApiService(context, ApiService::class.java)

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: TrackReporter? = null

        fun getInstance(context: Context): TrackReporter {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TrackReporter(context)
                    }
                }
            }
            // Non-null here, since the locked check above assigns the field whenever it was still
            // empty.
            return instance!!
        }
    }

    fun track(buriedName: String, buriedType: String, remark: String? = null) {
        sendTrack(buriedName, buriedType, remark, DisposableSubscriberImpl())
    }

    fun sendTrack(buriedName: String, buriedType: String, remark: String?, subscriber: Subscriber<Any>?) {
        api.saveTrack(TrackParam(buriedName, buriedType, remark)).compose(SchedulerProvider.scheduler()).subscribe(subscriber)

    }

}
