package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

public interface CoroutineInterceptor : CoroutineContext.Element {
    /**
     * Lets a context lookup with this Key return the interceptor element.
     */
    public companion object Key : CoroutineContext.Key<CoroutineInterceptor>

    // Returns a continuation that wraps the given one.
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    // Releases a continuation obtained from interceptContinuation.
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)
}
