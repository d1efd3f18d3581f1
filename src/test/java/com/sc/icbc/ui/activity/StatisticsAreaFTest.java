package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.AreaDFSupport.backend;
import static com.sc.icbc.ui.activity.AreaDFSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.utils.DigitalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAreaFTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static Intent industryIntent(String quarterType, boolean total) {
        // As BusinessHeatActivity starts it for 成都市 on the first day of the list.
        return new Intent(RuntimeEnvironment.getApplication(), IndustryStatisticsActivity.class)
                .putExtra("selectDate", "20240502").putExtra("SELECT_DATE_NAME", "2024-05-02")
                .putExtra("quarterType", quarterType).putExtra("selectCity", "成都市")
                .putExtra("IS_TOTAL_DETAL", total);
    }

    private static String footerTotal(IndustryStatisticsActivity activity) {
        // Lays the whole list out so that the footer row is there to read.
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return ((TextView) list.findViewById(R.id.tvTotalFamily)).getText().toString();
    }

    @Test
    public void F2_industryStatisticsShowsTheBackendCountsAndTotal() throws Exception {
        IndustryStatisticsActivity activity = Robolectric.buildActivity(IndustryStatisticsActivity.class,
                industryIntent("3", true)).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> !adapter.getData().isEmpty());

        JsonObject day = backend("heat/queryHeat",
                "{\"type\":\"2\",\"city\":\"成都市\",\"monthDate\":\"20240502\",\"quarterType\":\"3\"}", null)
                .getAsJsonObject("result");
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
        String dayTotal = footerTotal(activity);

        activity.findViewById(R.id.tvIndustryTimeSelect).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tvCurrentMonth).performClick();
        picker.findViewById(R.id.tvSure).performClick();

        JsonObject month = backend("heat/queryHeat",
                "{\"type\":\"1\",\"city\":\"成都市\",\"monthDate\":\"202405\",\"quarterType\":\"3\"}", null)
                .getAsJsonObject("result");
        String monthTotal = DigitalUtil.Companion.formatToSepara(month.get("addUser").getAsString());
        waitUntil(() -> monthTotal.equals(footerTotal(activity)));
        assertEquals("2024年05月", ((TextView) activity.findViewById(R.id.tvIndustryTimeSelect)).getText().toString());
        org.junit.Assert.assertNotEquals(dayTotal, monthTotal);
    }
}
