/*
 * Walks the privacy explanation screen from first launch to the main screen. The screen shows the
 * agreement dialog as soon as it is set up; agreeing stores the first flag and leaves the list of
 * four permission explanations. Pressing the confirm button then stores a second flag, starts
 * MainActivity on tab 1 and finishes this screen, so the two flags are written in that order.
 */
package com.sc.icbc.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.sc.icbc.R;
import com.sc.icbc.dialog.PrivacyAgreementDialog;
import com.sc.icbc.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreeDescActivityTest {

    @Test
    public void a10_permissionExplanationsThenMainScreen() {
        // The dialog is read right after setup(), so the screen must show it while it is being
        // created.
        PrivacyAgreeDescActivity desc = Robolectric.buildActivity(PrivacyAgreeDescActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyAgreementDialog && privacy.isShowing());
        privacy.findViewById(R.id.tvAgree).performClick();
        // The flag is read back from the same preference store through SPUtil, which shows that
        // the tap persisted the agreement and did not just close the dialog.
        assertTrue(SPUtil.INSTANCE.getBooleanValueByKey("privacy_agreement", "privacy_agreement"));
        // Four explanation rows are expected once the dialog has been accepted.
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) desc.findViewById(R.id.rvPrivacy)).getAdapter().getItemCount());

        desc.findViewById(R.id.btnKnow).performClick();
        assertTrue(SPUtil.INSTANCE.getBooleanValueByKey("privacy_agreement", "privacy_agreement_desc"));
        // getNextStartedActivity() hands back the intent the button fired, or null if none was
        // started.
        Intent main = shadowOf(desc).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Defaulting to 0 means a result of 1 can only come from an extra the screen set on
        // purpose.
        assertEquals(1, main.getIntExtra("key_main_tab", 0));
        assertTrue(desc.isFinishing());
    }

}
