/*
 * Robolectric tests of the home function grid, the all-functions list, a plate's function screen
 * and the my-functions editor, each run against the test backend started before every test. Most
 * tests open MainActivity through home(), then follow the chain of started intents, building each
 * next activity from the intent the previous one recorded, so screens are driven one hop at a time
 * rather than through a live back stack. The main controller is shared by home(), next() and the
 * teardown, so home() must run before next() in any test. Signing in first changes where the edit
 * button leads, and the refusal test expects the LEI function to be blocked from every entry
 * point.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.ScreenKit.await;
import static com.sc.icbc.ui.ScreenKit.clickRow;
import static com.sc.icbc.ui.ScreenKit.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.ui.ScreenKit;
import com.sc.icbc.ui.fragment.ServerNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunctionScreensTest {

    /**
     * Controller for the MainActivity opened by home(); it stays null in a test that never calls
     * home(), which is why closeMain checks it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void backend() {
        TestBackend.start();
    }

    @After
    public void closeMain() {
        // Drives the activity through pause, stop and destroy so the next test does not start with
        // a live MainActivity left over.
        if (main != null) main.pause().stop().destroy();
    }

    private ServerNewFragment home() {
        // Opens MainActivity fully set up with key_main_tab set to 1, so the fragment returned by
        // getInstance already has a view to search.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("key_main_tab", 1)).setup();
        ServerNewFragment home = ServerNewFragment.Companion.getInstance();
        RecyclerView grid = home.requireView().findViewById(R.id.homeFunctionRecycler);
        // Waits until the grid has more than one child, so the function tiles are laid out before
        // any test clicks a label in them.
        await(() -> grid.getChildCount() > 1);
        return home;
    }

    private Intent next() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the next unread start from MainActivity, or null when none is left.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void a4_allFunctionsListTheBackendsFunctionsAndRouteByFuncId() {
        RecyclerView grid = home().requireView().findViewById(R.id.homeFunctionRecycler);
        clickRow(grid, "全部");
        // Building AllFunctionActivity from the very intent the all tile started carries over
        // whatever extras MainActivity put on it.
        AllFunctionActivity all = Robolectric.buildActivity(AllFunctionActivity.class, next()).setup().get();
        RecyclerView list = all.findViewById(R.id.mRecyclerView);
        // More than ten entries means the function list has arrived; only then is the my-functions
        // strip expected to hold seven views.
        await(() -> list.getAdapter().getItemCount() > 10);
        LinearLayout mine = all.findViewById(R.id.llMyFunction);
        assertEquals(7, mine.getChildCount());

        assertTrue(clickRow(list, "通知公告"));
        Intent notices = shadowOf(all).getNextStartedActivity();
        assertEquals(NoticeCenterActivity.class.getName(), notices.getComponent().getClassName());
        // The notices function is routed by its id, seen here as a TYPE_NAME extra of 1 on the
        // intent to NoticeCenterActivity.
        assertEquals("1", notices.getStringExtra("TYPE_NAME"));
        // No one is signed in during this test, so the edit button sends the user to
        // GbcpLoginActivity instead of the editor.
        all.findViewById(R.id.btnEdit).performClick();
        assertEquals(GbcpLoginActivity.class.getName(),
                shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a5_plateScreenShowsThePlatesFunctions() {
        RecyclerView plates = home().requireView().findViewById(R.id.rvServer);
        await(() -> plates.getAdapter().getItemCount() > 3);
        // Scrolling to position 3 makes the RecyclerView bind that plate's row, since findText and
        // clickRow can only reach rows that have views.
        plates.scrollToPosition(3);
        await(() -> findText(plates, "政务公开") != null);
        assertTrue(clickRow(plates, "政务公开"));
        Intent plate = next();
        assertEquals(FuncItemActivity.class.getName(), plate.getComponent().getClassName());
        FuncItemActivity screen = Robolectric.buildActivity(FuncItemActivity.class, plate).setup().get();
        assertEquals("行政信息公示", ((TextView) screen.findViewById(R.id.tvSubTitle)).getText().toString());
        RecyclerView functions = screen.findViewById(R.id.rvInnerFunction);
        // Exactly seven children means every function of this plate is laid out, not just part of
        // the list.
        await(() -> functions.getChildCount() == 7);
        assertTrue(clickRow(functions, "通知公告"));
        assertEquals(NoticeCenterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a6_myFunctionsMoveBetweenTheGridsAndSaveToTheHomeScreen() throws Exception {
        // Signing in first makes the edit button open MyFunctionActivity instead of the login
        // screen.
        ScreenKit.signIn();
        RecyclerView grid = home().requireView().findViewById(R.id.homeFunctionRecycler);
        clickRow(grid, "全部");
        AllFunctionActivity all = Robolectric.buildActivity(AllFunctionActivity.class, next()).setup().get();
        RecyclerView list = all.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() > 10);
        all.findViewById(R.id.btnEdit).performClick();
        MyFunctionActivity edit = Robolectric.buildActivity(MyFunctionActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        RecyclerView mine = edit.findViewById(R.id.rvMyFunction);
        RecyclerView rest = edit.findViewById(R.id.rvAllFunction);
        await(() -> mine.getChildCount() > 0 && rest.getChildCount() > 0);
        // The count is read before the tap so the added function shows as exactly one more item in
        // the my-functions grid.
        int before = mine.getAdapter().getItemCount();
        assertTrue(clickRow(rest, "通知公告"));
        await(() -> mine.getAdapter().getItemCount() == before + 1);
        // fixed functions stay on the home list
        assertTrue(clickRow(mine, "热门经营"));
        assertEquals(before + 1, mine.getAdapter().getItemCount());

        // tvRightText saves the selection; the test peeks rather than takes the started intent so
        // assertBackHome can still read it, and the intent it returns is fed to MainActivity
        // through newIntent.
        edit.findViewById(R.id.tvRightText).performClick();
        await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        main.newIntent(ScreenKit.assertBackHome(edit));
        // The grid captured from home() is searched again: after the save, the new function must
        // appear on that same home fragment.
        await(() -> findText(grid, "通知公告") != null);
    }

    /** Taps a function and waits for the status check's refusal; nothing may open. */
    private static void refused(android.app.Activity screen, RecyclerView list, String function) {
        // Counting toasts first keeps a toast left over from an earlier step from satisfying the
        // wait below.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(clickRow(list, function));
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("暂不能使用该功能", ShadowToast.getTextOfLatestToast());
        // Null here means the refusal kept the screen where it was and started no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void a3_a4_a5_leiForACompanyThatAppliedOpensNothing() throws Exception {
        // Signs in as user U1003 with a company name and credit code; this is the account whose
        // LEI taps are expected to be refused.
        ScreenKit.signIn("U1003", "四川天府云数科技有限公司", "91510100MA62NP4Q7W", "王强");
        // Sets the backend's reply to function/custom/update for U1003 before home() runs, after
        // which the home grid is expected to show the LEI tile.
        ReplySupport.backend("function/custom/update", "{\"funcRowList\":[{\"rowid\":\"23\"}]}", "U1003");
        ServerNewFragment home = home();
        RecyclerView grid = home.requireView().findViewById(R.id.homeFunctionRecycler);
        await(() -> findText(grid, "LEI申请") != null);
        refused(main.get(), grid, "LEI申请");

        clickRow(grid, "全部");
        AllFunctionActivity all = Robolectric.buildActivity(AllFunctionActivity.class, next()).setup().get();
        RecyclerView list = all.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() > 10);
        // Scrolling to the last position binds the rows at the end of the list, where the LEI
        // entry is then searched for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> findText(list, "LEI申请") != null);
        refused(all, list, "LEI申请");

        RecyclerView plates = home.requireView().findViewById(R.id.rvServer);
        await(() -> plates.getAdapter().getItemCount() > 3);
        // Scrolling to position 2 binds the plate whose screen is the third entry point checked
        // for the same refusal.
        plates.scrollToPosition(2);
        await(() -> findText(plates, "金融服务") != null);
        assertTrue(clickRow(plates, "金融服务"));
        FuncItemActivity plate = Robolectric.buildActivity(FuncItemActivity.class, next()).setup().get();
        RecyclerView functions = plate.findViewById(R.id.rvInnerFunction);
        await(() -> findText(functions, "LEI申请") != null);
        refused(plate, functions, "LEI申请");
    }

    @Test
    public void myFunctionsKeepAtMostElevenOnTheHomeScreen() {
        ScreenKit.signIn();
        RecyclerView grid = home().requireView().findViewById(R.id.homeFunctionRecycler);
        clickRow(grid, "全部");
        AllFunctionActivity all = Robolectric.buildActivity(AllFunctionActivity.class, next()).setup().get();
        await(() -> ((RecyclerView) all.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 10);
        all.findViewById(R.id.btnEdit).performClick();
        MyFunctionActivity edit = Robolectric.buildActivity(MyFunctionActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        RecyclerView mine = edit.findViewById(R.id.rvMyFunction);
        RecyclerView rest = edit.findViewById(R.id.rvAllFunction);
        // Each pass taps the first view still in the all-functions grid, until the home list
        // reaches eleven items.
        while (mine.getAdapter().getItemCount() < 11) {
            rest.getChildAt(0).performClick();
            await(() -> true);
        }
        // A twelfth add is refused: the count stays at eleven and the toast names the home-screen
        // limit of eleven.
        rest.getChildAt(0).performClick();
        assertEquals(11, mine.getAdapter().getItemCount());
        assertEquals("首页应用数量不可超过11个", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unused")
    private static int size(Intent intent, String key) {
        // Reads a list stored as a serializable extra and returns its length; for a missing key
        // getSerializableExtra yields null and size() throws NullPointerException.
        return ((List<?>) intent.getSerializableExtra(key)).size();
    }
}
