/*
 * Part of the sign-in SDK stand-in (cn.com.torromex.sccaauthsdk): the body shared by its profile
 * screens, rows of label and value read from the cached login user.
 */
package cn.com.torromex.sccaauthsdk.activity;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import cn.com.torromex.sccaauthsdk.domain.LoginUserInfo;
import cn.com.torromex.sccaauthsdk.utils.CacheUtils;

class ProfileScreen {

    /** Shows the given fields of the cached user; "real." names read the real-name record. */
    static void show(Activity activity, String title, String[] labels, String[] fields) {
        activity.setTitle(title);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LoginUserInfo user = CacheUtils.getLoginUserInfo(activity);
        if (user == null) {
            TextView empty = new TextView(activity);
            empty.setText("未登录");
            root.addView(empty);
        } else {
            for (int i = 0; i < fields.length; i++) {
                boolean real = fields[i].startsWith("real.");
                JSONObject source = real ? user.getReal() : user.getBase();
                String key = real ? fields[i].substring(5) : fields[i];
                TextView row = new TextView(activity);
                row.setTag(fields[i]);
                row.setText(labels[i] + "：" + (source == null ? "" : source.optString(key, "")));
                root.addView(row);
            }
        }
        activity.setContentView(root);
    }
}
