/*
 * Stand-in for the sign-in SDK's company profile screen
 * (cn.com.torromex.sccaauthsdk.activity.OrgProfileActivity): shows the cached company user.
 */
package cn.com.torromex.sccaauthsdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class OrgProfileActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileScreen.show(this, "企业信息",
                new String[]{"企业名称", "统一社会信用代码", "经办人", "手机号"},
                new String[]{"deptName", "socialCreditCode", "deptPerson", "employeeMobile"});
    }
}
