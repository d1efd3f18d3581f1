package com.sc.icbc.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sc.icbc.OutletsSupport;
import com.sc.icbc.data.bean.UserInfoBean;
import com.sc.icbc.ui.activity.MainActivity;
import com.sc.icbc.utils.SPUtil;
import com.sc.icbc.utils.UserUtil;

import java.util.function.BooleanSupplier;

/** Waiting for the backend's answers on the main looper, finding views by text, a signed-in user. */
public final class ScreenKit {

    private ScreenKit() {
    }

    public static void await(BooleanSupplier condition) {
        OutletsSupport.waitFor(condition);
    }

    /** The first view under root showing exactly this text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row of a list that shows this text; false when no row shows it. */
    public static boolean clickRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text) != null) {
                row.performClick();
                return true;
            }
        }
        return false;
    }

    /** The seed data's first user (a company manager), as the login stores it. */
    public static void signIn() {
        signIn("U1001", "成都蓉城商贸有限公司", "91510104MA6CK8RT3F", "张伟");
    }

    /** A manager of the seed data signed in for one of their companies, as the login stores it. */
    public static void signIn(String uuid, String company, String creditCode, String name) {
        UserInfoBean user = new Gson().fromJson("{\"type\":\"manager\",\"data\":{\"base\":{\"uuid\":\"" + uuid + "\","
                + "\"deptName\":\"" + company + "\",\"socialCreditCode\":\"" + creditCode + "\"},"
                + "\"real\":{\"realName\":\"" + name + "\"}}}", UserInfoBean.class);
        UserUtil.INSTANCE.saveUserInfo(user);
        UserUtil.INSTANCE.setLoginStatus(true);
        SPUtil.INSTANCE.saveValue("key_uuid", uuid);
    }

    /** A screen's way back home: MainActivity, whose launch mode brings the open one back to take the intent. */
    public static Intent assertBackHome(Activity screen) throws PackageManager.NameNotFoundException {
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        return back;
    }
}
