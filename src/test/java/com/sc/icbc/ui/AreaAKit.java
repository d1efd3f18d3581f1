package com.sc.icbc.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sc.icbc.AreaCSupport;
import com.sc.icbc.data.bean.UserInfoBean;
import com.sc.icbc.utils.SPUtil;
import com.sc.icbc.utils.UserUtil;

import java.util.function.BooleanSupplier;

/** Waiting for the backend's answers on the main looper, finding views by text, a signed-in user. */
public final class AreaAKit {

    private AreaAKit() {
    }

    public static void await(BooleanSupplier condition) {
        AreaCSupport.waitFor(condition);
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
        UserInfoBean user = new Gson().fromJson("{\"type\":\"manager\",\"data\":{\"base\":{\"uuid\":\"U1001\","
                + "\"deptName\":\"成都蓉城商贸有限公司\",\"socialCreditCode\":\"91510104MA6CK8RT3F\"},"
                + "\"real\":{\"realName\":\"张伟\"}}}", UserInfoBean.class);
        UserUtil.INSTANCE.saveUserInfo(user);
        UserUtil.INSTANCE.setLoginStatus(true);
        SPUtil.INSTANCE.saveValue("key_uuid", "U1001");
    }
}
