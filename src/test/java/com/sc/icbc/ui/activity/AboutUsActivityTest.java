/*
 * Opens the about screen under Robolectric and checks three things: its title, the version name
 * from PackageUtil shown with a "V " prefix, and the service-agreement link. Tapping that link
 * must start WebViewActivity, passing the agreement title and a bundled asset page as the "title"
 * and "url" extras.
 */
package com.sc.icbc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sc.icbc.R;
import com.sc.icbc.utils.PackageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void a9_showsTheVersionAndOpensTheAgreement() {
        // setup() drives the activity through create, start and resume, so its views are filled in
        // before the test reads them.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.about_us),
                ((TextView) about.findViewById(R.id.tvCenterText)).getText().toString());
        assertEquals("V " + PackageUtil.INSTANCE.getVersionName(),
                ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());

        about.findViewById(R.id.tvServerArgument).performClick();
        // getNextStartedActivity pops the intent the shadow recorded; it is null when the click
        // started nothing.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(about.getString(R.string.title_server_argument), web.getStringExtra("title"));
        assertEquals("file:///android_asset/icbcProtocol.html", web.getStringExtra("url"));
    }
}
