/*
 * PermissionRequest collects names through permissions, addPermission and request. request then
 * asks for all of them at once and folds the answers into one PermissionResult, emitted as a
 * single item.
 */
package unnamed

import android.app.Activity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Asks for runtime permissions through RxPermissions and reports them as one PermissionResult.
 */
class PermissionRequest(private val activity: Activity) {

    /**
     * Names given to request join this list too; duplicates are kept and nothing removes them.
     */
    private val permissions = ArrayList<String>()

    fun permissions(vararg names: String): PermissionRequest {
        permissions.addAll(names)
        return this
    }

    fun addPermission(vararg names: String): PermissionRequest = permissions(*names)

    fun request(vararg names: String): Observable<PermissionResult> {
        permissions.addAll(names)
        return RxPermissions(activity)
            .requestEach(*permissions.toTypedArray())
            .toList()
            .map { list ->
                PermissionResult(list.all { it.granted },
                    list.any { !it.granted && it.shouldShowRequestPermissionRationale })
            }
            .toObservable()
    }

    /**
     * onResult calls request with no extra names, so it asks only for the names added before.
     */
    fun onResult(callback: (PermissionResult) -> Unit): Disposable = request().subscribe { result -> callback(result) }
}
