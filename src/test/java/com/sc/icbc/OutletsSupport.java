package com.sc.icbc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.sc.icbc.data.bean.UserInfoBean;
import com.sc.icbc.utils.SPUtil;
import com.sc.icbc.utils.UserUtil;

import unnamed.MessageEvent;

/** Helpers of the outlet, city and account-opening tests: waiting for replies, reading screens, catching bus events. */
public final class OutletsSupport {

    private OutletsSupport() {
    }

    /** Runs the main looper until the condition holds (replies of the backend come on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a user of the backend's seed data in, the way the login screen leaves it. */
    public static void login(String uuid, String type, String name, String idNumber) {
        UserInfoBean user = new Gson().fromJson("{\"type\":\"" + type + "\",\"data\":{\"base\":{\"uuid\":\"" + uuid
                + "\",\"employeeMobile\":\"13800000001\",\"deptPerson_Info\":{\"realName\":\"" + name
                + "\",\"idNumber\":\"" + idNumber + "\"}}}}", UserInfoBean.class);
        UserUtil.INSTANCE.saveUserInfo(user);
        UserUtil.INSTANCE.setLoginStatus(true);
        SPUtil.INSTANCE.saveValue("key_uuid", uuid);
    }

    /** Lets posted and delayed work of the main looper (animations, location fixes) run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The first shown TextView under root whose text is the given one. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of a list that shows the given text. */
    public static void clickRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lays a view out at a phone-sized frame, so lists bind their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Records the MessageEvents posted on the bus while registered. */
    public static final class Events {
        public final List<MessageEvent> received = new ArrayList<>();

        public Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(MessageEvent event) {
            received.add(event);
        }

        public void close() {
            EventBus.getDefault().unregister(this);
        }
    }
}
