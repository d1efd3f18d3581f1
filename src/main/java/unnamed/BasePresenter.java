/*
 * Base of the presenters: it keeps the activity and view it is given and a CompositeDisposable of
 * the work its subclasses start. The constructor registers an application-wide lifecycle listener.
 * When this presenter's activity is destroyed, the listener disposes every collected disposable
 * and unregisters itself, so replies that arrive later are dropped rather than delivered to the
 * view.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: holds the activity and the view, and collects the disposables (request
 * callbacks, permission requests) of the work it starts.
 */
public class BasePresenter<V> {

    protected Activity activity;
    /**
     * Holds the same activity as the field above, under a second name.
     */
    protected Activity mActivity;
    protected V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(final Activity activity, V view) {
        this.activity = activity;
        this.mActivity = activity;
        this.view = view;
        // The listener receives events for every activity of the application, which is why the
        // destroy handler compares against this presenter's own activity.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    // A disposed CompositeDisposable disposes anything added later at once, so a
                    // request started after destruction is cancelled immediately.
                    disposables.dispose();
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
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

    /**
     * addCallback and addSubscription do nothing but call addDisposable.
     */
    public void addCallback(Disposable callback) {
        addDisposable(callback);
    }

    public void addSubscription(Disposable subscription) {
        addDisposable(subscription);
    }
}
