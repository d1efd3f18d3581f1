/*
 * Starts MainActivity with a chosen tab against TestBackend and checks tab switching, the pushed
 * notice dialog, back-to-exit, and how home-grid rows route. startMain keeps the controller in a
 * field, and closeMain destroys it after each test. shown scans the fragment manager for the
 * added, visible ServerNewFragment or ConsultFragment and returns null when neither is shown.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.ScreenKit.await;
import static com.sc.icbc.ui.ScreenKit.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.dialog.HomeNoticeDialog;
import com.sc.icbc.ui.fragment.ConsultFragment;
import com.sc.icbc.ui.fragment.ServerNewFragment;
import com.sc.icbc.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void backend() {
        TestBackend.start();
    }

    private ActivityController<MainActivity> controller;

    @After
    public void closeMain() {
        controller.pause().stop().destroy();
    }

    /** MainActivity as SplashActivity would start it after a passed signature check. */
    private MainActivity startMain(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_main_tab", tab);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Only these two fragment types count, and the first one that is added and not hidden wins, so
     * other fragments in the manager are ignored.
     */
    static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if ((f instanceof ServerNewFragment || f instanceof ConsultFragment) && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void a2_pushNoticeTabsAndBackTwiceToExit() {
        // Tab 2 opens on ConsultFragment and tab 1 on ServerNewFragment, as the two tests check.
        MainActivity main = startMain(2);
        assertTrue(shown(main) instanceof ConsultFragment);

        // The notice dialog shows only after the backend replies, hence the wait. Tapping agree
        // dismisses it and stores the push id "PM02" under KEY_AGREED_PUSH_ID.
        await(() -> ShadowDialog.getLatestDialog() instanceof HomeNoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策更新", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
        notice.findViewById(R.id.tvAgree).performClick();
        assertFalse(notice.isShowing());
        assertEquals("PM02", SPUtil.INSTANCE.getStringValueByKey("KEY_AGREED_PUSH_ID"));

        main.findViewById(R.id.llTabOne).performClick();
        // Idling the main looper lets the tab's fragment transaction commit before the hidden
        // states are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ServerNewFragment.Companion.getInstance().isAdded() && !ServerNewFragment.Companion.getInstance().isHidden());
        assertTrue(ConsultFragment.Companion.getInstance().isHidden());
        // While no user is signed in, the third tab starts GbcpLoginActivity instead of showing
        // its content.
        main.findViewById(R.id.llTabThree).performClick();
        assertEquals(GbcpLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast and the activity keeps running. A second
        // press right after it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.msg_click_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void a3_homeTabShowsFunctionsAndNoticesAndRoutesBehindTheLoginGate() {
        MainActivity main = startMain(1);
        ServerNewFragment home = (ServerNewFragment) shown(main);
        assertNotNull(home);
        RecyclerView grid = home.requireView().findViewById(R.id.homeFunctionRecycler);
        // Waits until the adapter holds the backend's functions and rows are bound, because
        // clickRow looks for rows among the bound children.
        await(() -> grid.getAdapter().getItemCount() > 1 && grid.getChildCount() > 1);
        RecyclerView plates = home.requireView().findViewById(R.id.rvServer);
        await(() -> plates.getAdapter().getItemCount() > 1);

        // logged out: a function that needs a user opens the login screen
        assertTrue(clickRow(grid, "热门经营"));
        assertEquals(GbcpLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // "全部" hands the home functions to the all-functions screen
        assertTrue(clickRow(grid, "全部"));
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(AllFunctionActivity.class.getName(), all.getComponent().getClassName());
        // The extra lists one entry fewer than the grid shows, since the grid also holds the "全部"
        // row itself.
        assertEquals(grid.getAdapter().getItemCount() - 1,
                ((java.util.List<?>) all.getSerializableExtra("MY_FUNCTION_BEAN")).size());
    }
}
