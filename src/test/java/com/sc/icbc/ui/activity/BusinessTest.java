/*
 * Tests the business-registration screen against a test backend that is started before each test.
 * Each test opens BusinessActivity with a FUNCTION_ID extra, clicks either the city entry or the
 * province entry, and checks the intent that ListSupport.nextStarted returns. The city entry leads
 * to the QR-code screen, or to an ACTION_VIEW intent once the outside package is installed. The
 * province entry leads to an in-app web page whose URL carries the saved user's mobile number and
 * token.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.constant.ConfigConstant;
import com.sc.icbc.data.bean.UserInfoBean;
import com.sc.icbc.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job E6: where to register a business (the outside app, its QR code page, or the province's web page). */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    @Before
    public void setUp() {
        // The backend has to be running before any activity is built, because the screens may
        // query it during setup.
        TestBackend.start();
    }

    private static BusinessActivity open(String funcId) {
        // Every test goes through this intent, so FUNCTION_ID is the only input that varies
        // between screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class).putExtra("FUNCTION_ID", funcId);
        // setup() runs create, start and resume, so the views exist and their click listeners are
        // attached before a test calls performClick.
        return Robolectric.buildActivity(BusinessActivity.class, intent).setup().get();
    }

    @Test
    public void e6_chengduWithoutTheOutsideAppShowsTheQrCodePage() {
        BusinessActivity activity = open("1001");
        assertEquals("成都市企业开办", ((TextView) activity.findViewById(R.id.tvCity)).getText().toString());
        activity.findViewById(R.id.llCity).performClick();
        Intent next = nextStarted();
        assertEquals(QRCodeActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra falls back to false, so this fails both when keyFrom is missing and when
        // it is set to false.
        assertTrue(next.getBooleanExtra("keyFrom", false));
    }

    @Test
    public void e6_chengduOpensTheOutsideAppWhenInstalled() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.hanweb.android.tfryb.activity";
        // Registering a PackageInfo with the shadow package manager makes the package look
        // installed. That switches the city entry from the QR page to a deep-link ACTION_VIEW
        // intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        open("1002").findViewById(R.id.llCity).performClick();
        Intent next = nextStarted();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString(), next.getDataString().startsWith("tfrybscheme://tfrybzwfw/openapp?jump_url=https%3A%2F%2Fh5.tfryb.com%2F"));
    }

    @Test
    public void e6_provinceOpensThePersonalPageWithTheUsersToken() {
        BusinessActivity activity = open("1002");
        String json = "{\"type\":\"person\",\"jwtToken\":\"T1\",\"data\":{\"base\":{\"employeeMobile\":\"13800000002\"}}}";
        // The user is saved only after the activity is open, so the province click has to read the
        // saved user at click time rather than at creation.
        UserUtil.INSTANCE.saveUserInfo(new Gson().fromJson(json, UserInfoBean.class));
        activity.findViewById(R.id.llProvince).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is the configured base plus a query: userId is employeeMobile
        // 13800000002 from the JSON, safeToken is jwtToken T1, and userType is the JSON type
        // "person".
        assertEquals(ConfigConstant.INSTANCE.getPERSION_ACCOUNT_URL() + "?userId=13800000002&safeToken=T1&loginType=SCCA&userType=person",
                page.getStringExtra("url"));
    }
}
