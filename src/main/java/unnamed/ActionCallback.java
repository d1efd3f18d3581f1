package unnamed;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A subscriber for the Flowables of ApiService. It is also a Disposable, so presenters can collect
 * it and cancel the request.
 */
public abstract class ActionCallback<T> extends DisposableSubscriber<T> {
}
