package unnamed;

import android.app.Activity;

import com.sc.icbc.common.ActionResult;
import com.sc.icbc.utils.ToastUtil;

/**
 * Callback of one ApiRepository call. A result whose code is ActionResult.RESULT_CODE_SUCCESS goes
 * to onSuccess; any other code goes to onFailure(code, msg), and a transport error to
 * onError(Throwable). Unless overridden, the failure methods hand on to each other:
 * onError(Throwable) -> onNetworkError(msg) -> onFailure(code, msg) -> onError(code, msg) ->
 * onFailure(msg), which shows msg as a toast.
 */
public abstract class ApiCallback<T> extends ActionResultCallback<T> {

    protected Activity activity;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ActionResult<T> result) {
        if (result != null && ActionResult.Companion.getRESULT_CODE_SUCCESS().equals(result.getCode())) {
            onSuccess(result.getResult());
        } else {
            String code = result == null || result.getCode() == null ? "" : result.getCode();
            String msg = result == null || result.getMsg() == null ? "" : result.getMsg();
            onFailure(code, msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        String msg = t.getMessage();
        onNetworkError(msg == null ? t.toString() : msg);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(T result) {
    }

    public void onNetworkError(String msg) {
        onFailure(ActionResult.Companion.getRESULT_CODE_NET_ERROR(), msg);
    }

    public void onFailure(String code, String msg) {
        onError(code, msg);
    }

    public void onError(String code, String msg) {
        onFailure(msg);
    }

    public void onFailure(String reason) {
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.Companion.showToastShort(activity, reason);
        }
    }
}
