/*
 * Checks that ApplyProgressActivity opens on the tab index passed to its launcher, and that the
 * page on that tab lists the logged-in user's records. A plain host activity stands in for the
 * caller, and the intent the launcher records on it is used to build the progress screen. After
 * that, the test reads the fragment behind the chosen tab and follows a row to its detail.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.LoginSupport.click;
import static com.sc.icbc.LoginSupport.laidOut;
import static com.sc.icbc.LoginSupport.textOf;
import static com.sc.icbc.LoginSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sc.icbc.R;
import com.sc.icbc.LoginSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job B3: application progress, on the tab the "mine" entry asks for. */
@RunWith(RobolectricTestRunner.class)
public class ApplyProgressTest {

    @Test
    public void b3_theTabChosenInMineIsTheTabShown() throws Exception {
        LoginSupport.loginAs("zhangwei");
        Activity mine = Robolectric.setupActivity(Activity.class);
        // Tab index 2 is passed as the mine screen would pass it; the launcher only records an
        // intent on the host, and the progress screen is then built from that intent.
        ApplyProgressActivity.launcher.start(mine, 2);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        ApplyProgressActivity progress = Robolectric.buildActivity(ApplyProgressActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) progress.findViewById(R.id.vpApply)).getCurrentItem());
        TabLayout tabs = progress.findViewById(R.id.tabApply);
        assertEquals(progress.getString(R.string.batch), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(progress.getString(R.string.all), tabs.getTabAt(3).getText().toString());

        laidOut(progress);
        // getFragments().get(2) is the fragment behind tab 2. The activity is laid out again on
        // every poll, so rows that arrive from the backend are measured before their text is read.
        android.view.View page = progress.getFragments().get(2).requireView();
        waitUntil(() -> {
            laidOut(progress);
            return textOf(page).contains("预约开户");
        });
        String shown = textOf(page);
        assertTrue(shown, shown.contains("企业设立登记"));
        // The page should show the appointment and registration entries but no entry awaiting a
        // signature.
        assertFalse(shown, shown.contains("待签名"));
        // Tapping the appointment entry opens its detail, carrying the serial number.
        click(page, "预约开户");
        Intent detail = shadowOf(progress).getNextStartedActivity();
        assertEquals(AppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SN2024042801", detail.getStringExtra("serialNo"));
    }
}
