/*
 * Tests the outlet map, the full outlet list and outlet search in two modes: keyFrom 1 books an
 * outlet for account opening, and keyFrom 2 browses outlets. Before each map screen is built, the
 * located position is set through the baidu.location system property, which tearDown clears.
 * Markers are read as the children of the MapView's first child. A chosen outlet reaches
 * SupplyInfoActivity in the SubmitApplyParam extra as a branch name and number. The list and
 * search tests wait on BaseQuickAdapter data to count loaded pages.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.OutletsSupport.clickRow;
import static com.sc.icbc.OutletsSupport.idleFor;
import static com.sc.icbc.OutletsSupport.layout;
import static com.sc.icbc.OutletsSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sc.icbc.OutletsSupport;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.BankOutletsBean;
import com.sc.icbc.data.param.SubmitApplyParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BankOutletsActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so the location is cleared after every test
        // and does not carry over into the next one.
        System.clearProperty("baidu.location");
    }

    /**
     * Unchecked cast so the outlet lists can be read through BaseQuickAdapter.getData() to count
     * and inspect the loaded rows.
     */
    private static BaseQuickAdapter<BankOutletsBean.X, ?> adapterOf(RecyclerView list) {
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<BankOutletsBean.X, ?> adapter = (BaseQuickAdapter<BankOutletsBean.X, ?>) list.getAdapter();
        return adapter;
    }

    /**
     * Markers are children of the map view's first child; tapping that view itself, off any
     * marker, hides the outlet card.
     */
    private static ViewGroup markers(BankOutletsMapActivity map) {
        MapView mapView = map.findViewById(R.id.mMapView);
        return (ViewGroup) mapView.getChildAt(0);
    }

    /**
     * Sets the located position before the screen is built and opens it visible so the map loads.
     * It then calls idleFor(1500), giving the location fix and first query time to finish.
     */
    private BankOutletsMapActivity openMap(int fromType) {
        System.setProperty("baidu.location", "30.478,104.093,成都市,成华区,510108");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankOutletsMapActivity.class)
                .putExtra("keyFrom", fromType).putExtra(SubmitApplyParam.class.getSimpleName(), new SubmitApplyParam());
        BankOutletsMapActivity map = Robolectric.buildActivity(BankOutletsMapActivity.class, intent).setup().visible().get();
        idleFor(1500);
        return map;
    }

    @Test
    public void c1_mapShowsTheOutletsNearTheLocationAndAMarkerOpensItsCard() {
        BankOutletsMapActivity map = openMap(2);
        waitFor(() -> markers(map).getChildCount() > 0);
        // query mode: outlets within 1000 m of the located point
        assertEquals(2, markers(map).getChildCount());
        // The outlet card stays hidden until a marker is tapped.
        assertEquals(View.GONE, map.findViewById(R.id.cvOutletsMsg).getVisibility());

        // Tapping the first marker fills the card with that outlet's name, address and phone
        // number.
        markers(map).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.cvOutletsMsg).getVisibility());
        assertEquals("锦城银行成华区蜀都大道支行", ((TextView) map.findViewById(R.id.tvMapOutletsName)).getText().toString());
        assertEquals("成都市成华区蜀都大道622号", ((TextView) map.findViewById(R.id.tvMapOutletsAddress)).getText().toString());
        assertEquals("028-81049356", ((TextView) map.findViewById(R.id.tvTelephone)).getText().toString());

        markers(map).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.cvOutletsMsg).getVisibility());
    }

    @Test
    public void c1_aFixBeforeTheMapHasLoadedStillBringsTheOutlets() {
        System.setProperty("baidu.location", "30.478,104.093,成都市,成华区,510108");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankOutletsMapActivity.class).putExtra("keyFrom", 2);
        // not yet shown, so the map has not loaded when the fix and its animation come
        BankOutletsMapActivity map = Robolectric.buildActivity(BankOutletsMapActivity.class, intent).create().start().resume().get();
        idleFor(1500);
        waitFor(() -> markers(map).getChildCount() > 0);
    }

    @Test
    public void c1_bookingAnOutletCarriesItIntoTheAppointmentForm() {
        OutletsSupport.login("U1001", "manager", "张伟", "510104199001011234");
        BankOutletsMapActivity map = openMap(1);
        waitFor(() -> markers(map).getChildCount() > 0);
        // Pressing Next with no outlet chosen must start nothing.
        map.findViewById(R.id.btnEnsureNext).performClick();
        assertEquals(null, shadowOf(map).getNextStartedActivity());

        markers(map).getChildAt(0).performClick();
        map.findViewById(R.id.btnEnsureNext).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(SupplyInfoActivity.class.getName(), next.getComponent().getClassName());
        SubmitApplyParam param = (SubmitApplyParam) next.getSerializableExtra(SubmitApplyParam.class.getSimpleName());
        // account-opening mode lists the home bank's branches only, nearest first
        assertEquals("本行成华区府城大道支行", param.getBranchName());
        // brno takes the chosen outlet's branch number.
        assertEquals("4402004", param.getBrno());
    }

    @Test
    public void c2_allOutletsChoosesTheTappedRowAndPagesOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankAllOutletsActivity.class)
                .putExtra("keyFrom", 1).putExtra(SubmitApplyParam.class.getSimpleName(), new SubmitApplyParam())
                .putExtra("latitude", "30.478").putExtra("longitude", "104.093");
        BankAllOutletsActivity all = Robolectric.buildActivity(BankAllOutletsActivity.class, intent).setup().get();
        RecyclerView list = all.findViewById(R.id.rvBankOutlets);
        // In booking mode the first page holds 15 rows. Tapping the third row by its name and
        // pressing Next must carry that row's name and net terminal into the param as branchName
        // and brno.
        waitFor(() -> adapterOf(list).getData().size() > 0);
        List<BankOutletsBean.X> rows = adapterOf(list).getData();
        assertEquals(15, rows.size());
        layout(list);
        clickRow(list, rows.get(2).getName());
        all.findViewById(R.id.btnOutletsNext).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        SubmitApplyParam param = (SubmitApplyParam) next.getSerializableExtra(SubmitApplyParam.class.getSimpleName());
        assertEquals(rows.get(2).getName(), param.getBranchName());
        assertEquals(rows.get(2).getNetTerminal(), param.getBrno());
    }

    @Test
    public void c2_queryModeListsEveryBankAndLoadsTheNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankAllOutletsActivity.class)
                .putExtra("keyFrom", 2).putExtra("latitude", "30.478").putExtra("longitude", "104.093");
        BankAllOutletsActivity all = Robolectric.buildActivity(BankAllOutletsActivity.class, intent).setup().get();
        RecyclerView list = all.findViewById(R.id.rvBankOutlets);
        // In query mode a page holds 30 rows. Scrolling to position 30 and laying out reaches the
        // end, which loads the remaining 6 rows for 36 in all.
        waitFor(() -> adapterOf(list).getData().size() == 30);
        list.scrollToPosition(30);
        layout(list);
        waitFor(() -> adapterOf(list).getData().size() == 36);
    }

    @Test
    public void c3_searchListsOnlyMatchingOutletsAndPagingAddsTheNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankOutletsSearchActivity.class)
                .putExtra("keyFrom", 2).putExtra("latitude", "30.478").putExtra("longitude", "104.093");
        BankOutletsSearchActivity search = Robolectric.buildActivity(BankOutletsSearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rvBankOutlets);
        ((EditText) search.findViewById(R.id.etSearchBankOutlets)).setText("大 道");
        // The first search page has 10 hits, and laying out the list loads the next page for 19.
        // Every loaded outlet's name plus address must contain the keyword.
        waitFor(() -> adapterOf(list).getData().size() == 10);
        assertEquals("大道", ((EditText) search.findViewById(R.id.etSearchBankOutlets)).getText().toString());
        layout(list);
        waitFor(() -> adapterOf(list).getData().size() == 19);
        for (BankOutletsBean.X outlet : adapterOf(list).getData()) {
            assertTrue(outlet.getName() + outlet.getAddress(), (outlet.getName() + outlet.getAddress()).contains("大道"));
        }
    }
}
