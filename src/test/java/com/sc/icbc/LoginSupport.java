package com.sc.icbc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sc.icbc.data.bean.UserInfoBean;
import com.sc.icbc.utils.SPUtil;
import com.sc.icbc.utils.UserUtil;

import java.util.concurrent.Callable;

import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the tests of the login and the "mine" tab's screens share: the backend replacement
 * (TestBackend), a login stored the way the app stores it, and waiting for the answers of the
 * backend on the main looper.
 */
public final class LoginSupport {
    private LoginSupport() {
    }

    public static void backend() {
        TestBackend.start();
    }

    /** Signs in at the sign-in server and keeps the user as the app's login does. */
    public static UserInfoBean loginAs(String username) throws Exception {
        backend();
        Request request = new Request.Builder().url(SccaAuthConfig.BASE_URL + "login")
                .post(new FormBody.Builder().add("username", username).add("password", "Demo@2024").build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            UserInfoBean user = new Gson().fromJson(response.body().string(), UserInfoBean.class);
            SPUtil.INSTANCE.saveValue("key_safeToken", user.getJwtToken());
            SPUtil.INSTANCE.saveValue("key_uuid", user.getData().getBase().getUuid());
            UserUtil.INSTANCE.setLoginStatus(true);
            UserUtil.INSTANCE.saveUserInfo(user);
            return user;
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        OutletsSupport.waitFor(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Waits for the next screen this activity starts of the given class, passing over others. */
    public static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = {null};
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lays the screen out on a 1080x1920 display so that its lists make their rows. */
    public static View laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Clicks the shown TextView with this text (or its first clickable parent). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All the text shown in the views below root, one line per TextView. */
    public static String textOf(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
