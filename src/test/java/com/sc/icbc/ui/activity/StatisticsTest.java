/*
 * Compares the heat and industry statistics screens with what the test backend returns for the
 * same query. setUp starts the backend, and ReplySupport.backend sends the request the screen is
 * expected to send. The test then reads the cards or the list footer and checks them against that
 * answer, waiting with ReplySupport.waitUntil because replies arrive on a background thread. One
 * test changes city through CitiesActivity; the others change between day and month with the time
 * picker dialog.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ReplySupport.backend;
import static com.sc.icbc.ui.activity.ReplySupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.CityBean;
import com.sc.icbc.utils.DigitalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Before
    public void setUp() {
        // Each test talks to this backend, both through the screens and through backend().
        TestBackend.start();
    }

    /**
     * quarterType and the IS_TOTAL_DETAL flag vary between tests; the date and city stay fixed.
     * selectDate is compact, with year, month and day.
     */
    private static Intent industryIntent(String quarterType, boolean total) {
        // As BusinessHeatActivity starts it for 成都市 on the first day of the list.
        return new Intent(RuntimeEnvironment.getApplication(), IndustryStatisticsActivity.class)
                .putExtra("selectDate", "20240502").putExtra("SELECT_DATE_NAME", "2024-05-02")
                .putExtra("quarterType", quarterType).putExtra("selectCity", "成都市")
                .putExtra("IS_TOTAL_DETAL", total);
    }

    /**
     * Returns the formatted total that the footer row of the list shows.
     */
    private static String footerTotal(IndustryStatisticsActivity activity) {
        // Lays the whole list out so that the footer row is there to read.
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // An exact 1080 by 20000 pixel box is tall enough for every row to be bound, so the footer
        // is among the children that findViewById searches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return ((TextView) list.findViewById(R.id.tvTotalFamily)).getText().toString();
    }

    /** The category cards of the heat screen, as "name=count" lines. */
    private static String cards(BusinessHeatActivity activity) {
        // Each card adds one name=count line, so two screens compare as plain strings; no cards
        // give an empty string, which the wait below relies on.
        StringBuilder out = new StringBuilder();
        LinearLayout cards = activity.findViewById(R.id.llMarketType);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            out.append(((TextView) card.findViewById(R.id.tvTemperCompanyName)).getText()).append('=')
                    .append(((TextView) card.findViewById(R.id.tvTemperCompanyCount)).getText()).append('\n');
        }
        return out.toString();
    }

    /** The same cards computed from the backend's reply for one area (at most three categories). */
    private static String backendCards(String area) throws Exception {
        // Asks for type 2 with quarterType 1 for the given area, and reads result.list.
        JsonArray list = backend("heat/queryHeat", "{\"type\":\"2\",\"city\":\"" + area + "\",\"quarterType\":\"1\"}", null)
                .getAsJsonObject("result").getAsJsonArray("list");
        StringBuilder out = new StringBuilder();
        // The screen shows at most three cards, so only the first three rows are used: a list of 5
        // rows gives 3 lines, a list of 2 gives 2.
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            JsonObject row = list.get(i).getAsJsonObject();
            out.append(row.get("type").getAsString()).append('=').append(row.get("totalUser").getAsString()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void F1_heatOfAPickedCityDiffersFromTheProvinceAndMatchesTheBackend() throws Exception {
        // Started as the home tab starts it; the location fix has no city, so it opens on the province.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location permissions are granted before setup so that the screen's location request can
        // run.
        BusinessHeatActivity heat = Robolectric.buildActivity(BusinessHeatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessHeatActivity.class)).setup().get();
        // The cards come from a reply and are empty until it arrives.
        waitUntil(() -> !cards(heat).isEmpty());
        String province = cards(heat);
        // The first cards must equal the backend's cards for the whole province.
        assertEquals(backendCards("全省"), province);

        // The right-hand title text opens the city picker, and its intent carries the current area
        // code.
        heat.findViewById(R.id.tvRightText).performClick();
        Intent pick = shadowOf(heat).getNextStartedActivity();
        assertEquals("510000", pick.getStringExtra("locationCode"));
        // The picker is built from the intent the heat screen fired, and a city is chosen by
        // calling its callback directly.
        CitiesActivity cities = Robolectric.buildActivity(CitiesActivity.class, pick).setup().get();
        cities.onCitySelected(new CityBean.DataBean("绵阳市", "510700", "mianyang"));
        // Waiting for the cards to change shows that the pick reached the heat screen and started
        // a new query.
        waitUntil(() -> !cards(heat).equals(province));
        assertEquals("绵阳市", ((TextView) heat.findViewById(R.id.tvRightText)).getText().toString());
        assertEquals(backendCards("绵阳市"), cards(heat));

        // The picker opens on the picked city next time.
        heat.findViewById(R.id.tvRightText).performClick();
        // The code of the picked city is now passed to the picker in place of the province code.
        assertEquals("510700", shadowOf(heat).getNextStartedActivity().getStringExtra("locationCode"));
    }

    @Test
    public void F2_industryStatisticsShowsTheBackendCountsAndTotal() throws Exception {
        // quarterType 3 with the total flag set; the title checked below must be the
        // total-statistics string.
        IndustryStatisticsActivity activity = Robolectric.buildActivity(IndustryStatisticsActivity.class,
                industryIntent("3", true)).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter's data list stays empty until the reply is applied.
        waitUntil(() -> !adapter.getData().isEmpty());

        // The same day query the screen makes: type 2, the date of the intent and quarterType 3.
        JsonObject day = backend("heat/queryHeat",
                "{\"type\":\"2\",\"city\":\"成都市\",\"monthDate\":\"20240502\",\"quarterType\":\"3\"}", null)
                .getAsJsonObject("result");
        // One list row per backend row, and the footer shows the backend total formatted by
        // DigitalUtil.
        assertEquals(day.getAsJsonArray("list").size(), adapter.getData().size());
        assertEquals(DigitalUtil.Companion.formatToSepara(day.get("total").getAsString()), footerTotal(activity));
        assertEquals(activity.getString(R.string.industry_total_statistics),
                ((TextView) activity.findViewById(R.id.tvCenterText)).getText().toString());
    }

    @Test
    public void F2_switchingToTheMonthListReloadsWithTheMonthType() throws Exception {
        IndustryStatisticsActivity activity = Robolectric.buildActivity(IndustryStatisticsActivity.class,
                industryIntent("3", false)).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> !adapter.getData().isEmpty());
        // The day total is kept to prove later that the month total really replaced it.
        String dayTotal = footerTotal(activity);

        // Opens the time picker dialog, selects the current month and confirms, which should
        // reload with the month type.
        activity.findViewById(R.id.tvIndustryTimeSelect).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tvCurrentMonth).performClick();
        picker.findViewById(R.id.tvSure).performClick();

        // The month query uses type 1 and a six-digit monthDate, and the expected total is read
        // from addUser, not from total.
        JsonObject month = backend("heat/queryHeat",
                "{\"type\":\"1\",\"city\":\"成都市\",\"monthDate\":\"202405\",\"quarterType\":\"3\"}", null)
                .getAsJsonObject("result");
        String monthTotal = DigitalUtil.Companion.formatToSepara(month.get("addUser").getAsString());
        // Polls until the footer shows the month total, since the reload finishes on its own.
        waitUntil(() -> monthTotal.equals(footerTotal(activity)));
        assertEquals("2024年05月", ((TextView) activity.findViewById(R.id.tvIndustryTimeSelect)).getText().toString());
        // If both totals were equal, the wait above could pass without any reload; this guards
        // that case.
        org.junit.Assert.assertNotEquals(dayTotal, monthTotal);
    }
}
