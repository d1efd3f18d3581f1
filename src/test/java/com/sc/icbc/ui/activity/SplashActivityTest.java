/*
 * Tests the splash screen that the launcher starts and the privacy dialog it opens first. Agreeing
 * stores the privacy flag and, after the main looper runs, leads to a signature mismatch dialog
 * whose button finishes the splash without reaching MainActivity. Disagreeing only shows a toast
 * and keeps the dialog open. Its second clickable span opens the bundled protocol page in
 * WebViewActivity. Each test goes through launch(), which first proves from the manifest that
 * SplashActivity is the launcher entry.
 */
package com.sc.icbc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sc.icbc.R;
import com.sc.icbc.dialog.PrivacyAgreementDialog;
import com.sc.icbc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Resolves the MAIN/LAUNCHER intent for this package, so the test fails if the manifest names
     * another entry activity. It then builds the splash with that same intent.
     */
    private SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Only the first match is compared; with no match at all, get(0) throws and the test fails
        // there.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void a1_privacyDialogThenSignatureMismatchDialogFinishes() {
        SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyAgreementDialog);
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.tvAgree).performClick();
        // The work that follows agreement is posted to the main looper, so it is drained before
        // reading the flag and the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SPUtil.INSTANCE.getBooleanValueByKey("privacy_agreement", "privacy_agreement"));

        // This build is not signed with the fixed certificate: the mismatch dialog shows and its
        // only button closes the splash; MainActivity is never started.
        Dialog mismatch = ShadowDialog.getLatestDialog();
        // Comparing by identity makes sure this is a new dialog and not the privacy one still
        // being the latest.
        assertTrue(mismatch != privacy && mismatch.isShowing());
        assertEquals(splash.getString(R.string.sign_diff_tip),
                ((TextView) mismatch.findViewById(R.id.tvMessage)).getText().toString());
        mismatch.findViewById(R.id.tvUpdate).performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Passes whether nothing was started or some other screen was, as long as it is not
        // MainActivity.
        assertTrue(next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void disagreeOnlyToastsAndLinksOpenTheAgreementPages() {
        SplashActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Disagreeing must leave the flag unset and the dialog on screen; only a toast explains
        // why.
        privacy.findViewById(R.id.tvDisagree).performClick();
        assertEquals(splash.getString(R.string.app_agree_privacy), ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());
        assertFalse(SPUtil.INSTANCE.getBooleanValueByKey("privacy_agreement", "privacy_agreement"));

        TextView desc = privacy.findViewById(R.id.tvPrivacyDesc);
        // Collects every clickable span over the whole text; exactly two links are expected.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link is tapped directly through onClick, and it must open the agreement page
        // from the app's assets in WebViewActivity.
        links[1].onClick(desc);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/icbcProtocol.html", web.getStringExtra("url"));
    }
}
