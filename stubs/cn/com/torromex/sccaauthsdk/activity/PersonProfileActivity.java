/*
 * Stand-in for the sign-in SDK's personal profile screen
 * (cn.com.torromex.sccaauthsdk.activity.PersonProfileActivity): shows the cached personal user.
 */
package cn.com.torromex.sccaauthsdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class PersonProfileActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileScreen.show(this, "个人信息",
                new String[]{"姓名", "证件号码", "手机号"},
                new String[]{"real.realName", "real.idNumber", "employeeMobile"});
    }
}
