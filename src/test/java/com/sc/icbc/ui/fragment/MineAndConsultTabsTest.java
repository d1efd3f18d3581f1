/*
 * Hosts MineFragment or ConsultFragment in a bare FragmentActivity and drives them through
 * LoginSupport's login, layout and text helpers. The mine tab test reads the application counts
 * shown, submits one application through ApiRepository, refreshes the fragment and expects the
 * done and all counts to have grown by one, then checks where its entries lead. The logged-out and
 * company-user cases check that entries open the login or the sign-in profile screen. The consult
 * tab must open the business guide from a row it received from the backend.
 */
package com.sc.icbc.ui.fragment;

import static com.sc.icbc.LoginSupport.click;
import static com.sc.icbc.LoginSupport.laidOut;
import static com.sc.icbc.LoginSupport.textOf;
import static com.sc.icbc.LoginSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sc.icbc.R;
import com.sc.icbc.LoginSupport;
import com.sc.icbc.data.bean.SubmitApplyBean;
import com.sc.icbc.data.param.SubmitApplyParam;
import com.sc.icbc.ui.activity.ApplyProgressActivity;
import com.sc.icbc.ui.activity.BusinessGuideActivity;
import com.sc.icbc.ui.activity.GbcpLoginActivity;
import com.sc.icbc.ui.activity.SuggestActivity;
import com.sc.icbc.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.torromex.sccaauthsdk.activity.OrgProfileActivity;
import cn.com.torromex.sccaauthsdk.utils.CacheUtils;
import unnamed.ApiCallback;
import unnamed.ApiRepository;

/** Jobs B2 (the "mine" tab) and B12 (the consult tab). */
@RunWith(RobolectricTestRunner.class)
public class MineAndConsultTabsTest {

    /**
     * Adds the fragment to the activity's content view with commitNow, so its views exist as soon
     * as this method returns.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the start that
     * follows the previous one.
     */
    private static String started(FragmentActivity host) {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void b2_mineShowsTheUserAndCountsThatFollowTheApplications() throws Exception {
        LoginSupport.loginAs("wangqiang");
        FragmentActivity host = host(new MineFragment());
        // Counts are read only after a 全部( title has appeared, since they come from the backend.
        waitUntil(() -> textOf(laidOut(host)).contains("全部("));
        String shown = textOf(laidOut(host));
        assertTrue(shown, shown.contains("绵阳绿源农业发展有限公司"));
        // These are the baseline counts; after the submit, both the all tab and the done tab must
        // show one more.
        int all = count(shown, "全部"), done = count(shown, "已完成");

        SubmitApplyParam param = new SubmitApplyParam();
        param.setAccname("绵阳绿源农业发展有限公司");
        param.setPreApplTel("13800000003");
        param.setBrno("4402001");
        boolean[] stored = {false};
        // The stored flag is set from the callback; the one-element array lets the anonymous class
        // change it.
        ApiRepository.Companion.getInstance(host).submitApply(param, new ApiCallback<SubmitApplyBean>(host) {
            @Override
            public void onSuccess(SubmitApplyBean result) {
                stored[0] = true;
            }
        });
        waitUntil(() -> stored[0]);
        ((MineFragment) host.getSupportFragmentManager().getFragments().get(0)).refreshData();
        // For example, if the screen showed 全部(2) and 已完成(1), the test now waits for 已完成(2) and
        // then expects 全部(3).
        waitUntil(() -> textOf(laidOut(host)).contains("已完成(" + (done + 1) + ")"));
        assertTrue(textOf(laidOut(host)).contains("全部(" + (all + 1) + ")"));

        host.findViewById(R.id.tvAll).performClick();
        Intent progress = shadowOf(host).getNextStartedActivity();
        assertEquals(ApplyProgressActivity.class.getName(), progress.getComponent().getClassName());
        // tvAll opens the progress list with status 3 in its extras.
        assertEquals(3, progress.getIntExtra("status", -1));
        // Without suggestions yet, feedback opens the suggestion form.
        host.findViewById(R.id.llFeedBack).performClick();
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(SuggestActivity.class.getName(), started(host));
    }

    /** The count a tab title shows, e.g. 2 for "全部(2)"; other tests may have stored applications before. */
    private static int count(String shown, String tab) {
        // The tab name is placed into the pattern unescaped and followed by a number in literal
        // parentheses, so for 全部(2) group 1 is "2". If no title matches, the assertion fails with
        // the screen text as its message.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(tab + "\\((\\d+)\\)").matcher(shown);
        assertTrue(shown, m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void b2_loggedOutEveryEntryOpensTheLogin() throws Exception {
        // Starts the backend without logging in and clears the cached user, so the tab shows the
        // not_login text.
        LoginSupport.backend();
        UserUtil.INSTANCE.clearCache();
        FragmentActivity host = host(new MineFragment());
        String shown = textOf(laidOut(host));
        assertTrue(shown, shown.contains(host.getString(R.string.not_login)));
        host.findViewById(R.id.tvWaitToDeal).performClick();
        assertEquals(GbcpLoginActivity.class.getName(), started(host));
        host.findViewById(R.id.tvSet).performClick();
        assertEquals(GbcpLoginActivity.class.getName(), started(host));
    }

    @Test
    public void b2_settingsOpensTheSignInProfileOfACompanyUser() throws Exception {
        LoginSupport.loginAs("zhangwei");
        FragmentActivity host = host(new MineFragment());
        // The logged-in user is saved as JSON into the sign-in SDK's cache before settings is
        // clicked, so that cache holds the same user the app does.
        CacheUtils.saveLoginUserInfo(host, new com.google.gson.Gson().toJson(UserUtil.INSTANCE.fetchUserInfo()));
        host.findViewById(R.id.tvSet).performClick();
        assertEquals(OrgProfileActivity.class.getName(), started(host));
    }

    @Test
    public void b12_consultListFromTheBackendOpensTheGuideOfItsKind() throws Exception {
        LoginSupport.backend();
        FragmentActivity host = host(new ConsultFragment());
        // The rows come from the backend, so the test waits for one known title before reading the
        // rest and clicking another.
        waitUntil(() -> textOf(laidOut(host)).contains("跨境人民币结算咨询"));
        assertTrue(textOf(laidOut(host)).contains("外汇便利化试点政策"));
        click(laidOut(host), "购汇额度咨询");
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(BusinessGuideActivity.class.getName(), guide.getComponent().getClassName());
    }
}
