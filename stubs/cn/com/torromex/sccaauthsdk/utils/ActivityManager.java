/*
 * Stand-in for the sign-in SDK's screen stack (cn.com.torromex.sccaauthsdk.utils.ActivityManager):
 * the SDK's own screens register here, and logout() closes those still open once the app has taken
 * over the login.
 */
package cn.com.torromex.sccaauthsdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void logout() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
