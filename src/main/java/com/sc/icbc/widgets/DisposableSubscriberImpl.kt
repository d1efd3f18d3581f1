/*
 * Subclasses ActionCallback with empty handlers, so every event, errors included, is ignored.
 */
package com.sc.icbc.widgets

import unnamed.ActionCallback

class DisposableSubscriberImpl<T> : ActionCallback<T>() {
    override fun onError(t: Throwable) {
    }

    override fun onNext(t: T?) {
    }

    override fun onComplete() {
    }
}
