package unnamed

import io.reactivex.FlowableTransformer

/**
 * The schedulers of the tracking requests: the same as every other request.
 */
object SchedulerProvider {

    @JvmStatic
    fun <T> scheduler(): FlowableTransformer<T, T> = RxSchedulers.applySchedulers()
}
