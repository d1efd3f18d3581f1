package unnamed;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: holds the activity and the view, and collects the disposables (request
 * callbacks, permission requests) of the work it starts.
 */
public class BasePresenter<V> {

    protected Activity activity;
    protected Activity mActivity;
    protected V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(Activity activity, V view) {
        this.activity = activity;
        this.mActivity = activity;
        this.view = view;
    }

    public Activity getActivity() {
        return activity;
    }

    public V getView() {
        return view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addCallback(Disposable callback) {
        addDisposable(callback);
    }

    public void addSubscription(Disposable subscription) {
        addDisposable(subscription);
    }
}
