/*
 * Drives the administration category screen and the paged notice list behind its tiles against the
 * test backend. category() opens AdministrationQueryActivity for a given ADMINISTRATION_TYPE. In
 * category "2" a tile starts AdministrationDetailActivity with the type and title. In category "4"
 * a tile starts GovernmentInquiryActivity with METERING_TYPE and GOV_INQUIRY_TYPE extras. The
 * notice list loads page by page: the test waits on the adapter data after each scroll to the end,
 * and expects 21 distinct titles across three pages. The tall h2000dp screen lets a whole first
 * page fit on screen.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static com.sc.icbc.ui.activity.ListSupport.clickRow;
import static com.sc.icbc.ui.activity.ListSupport.data;
import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static com.sc.icbc.ui.activity.ListSupport.rowTexts;
import static com.sc.icbc.ui.activity.ListSupport.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;

/** Jobs E4-E5: the tiles of an administration category and the paged notices behind one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AdministrationTest {

    /**
     * Runs before every test so the screens' requests go to the test backend.
     */
    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static AdministrationQueryActivity category(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdministrationQueryActivity.class)
                .putExtra("ADMINISTRATION_TYPE", type);
        return Robolectric.buildActivity(AdministrationQueryActivity.class, intent).setup().get();
    }

    @Test
    public void e4_tilesOpenTheNoticesOrTheInquiryOfTheirRow() {
        // Category "2" shows two tiles, and the second should open the notices for type "2" under
        // its own title.
        AdministrationQueryActivity notices = category("2");
        RecyclerView tiles = notices.findViewById(R.id.mRecyclerView);
        await(() -> tiles.getAdapter().getItemCount() == 2);
        clickRow(tiles, 1);
        Intent detail = nextStarted();
        assertEquals(AdministrationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("ADMINISTRATION_TYPE"));
        assertEquals("行政处罚公示", detail.getStringExtra("title"));

        // In category "4" the second tile leads to the inquiry screen, with the category as
        // GOV_INQUIRY_TYPE and "2" as METERING_TYPE.
        AdministrationQueryActivity products = category("4");
        RecyclerView productTiles = products.findViewById(R.id.mRecyclerView);
        await(() -> productTiles.getAdapter().getItemCount() == 2);
        clickRow(productTiles, 1);
        Intent inquiry = nextStarted();
        assertEquals(GovernmentInquiryActivity.class.getName(), inquiry.getComponent().getClassName());
        assertEquals("2", inquiry.getStringExtra("METERING_TYPE"));
        assertEquals("4", inquiry.getStringExtra("GOV_INQUIRY_TYPE"));
    }

    @Test
    public void e5_noticesPageOnToTheEndAndOpenTheirPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdministrationDetailActivity.class)
                .putExtra("ADMINISTRATION_TYPE", "1").putExtra("title", "行政许可公示");
        AdministrationDetailActivity activity = Robolectric.buildActivity(AdministrationDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // a page shown whole on the screen asks for the next one by itself
        await(() -> data(list).size() >= 10);
        // Scrolling to the end asks for the second page, and waiting for at least 20 items, ten
        // per page, shows it arrived.
        scrollToEnd(list);
        await(() -> data(list).size() >= 20);
        // the third page follows the second: all 21 notices, none twice
        scrollToEnd(list);
        await(() -> data(list).size() == 21);
        List<String> titles = rowTexts(list, R.id.tvTitle);
        // Twenty-one titles with 21 distinct values means the third page held one item and no page
        // was appended twice.
        assertEquals(21, new HashSet<>(titles).size());

        // The last row, index 20, is expected to open its notice in WebViewActivity, with the
        // category title and a URL ending in that notice's path.
        int last = titles.size() - 1;
        clickRow(list, last);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("行政许可公示", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/h5/admin/18"));
    }

    @Test
    public void e4_categoryWithoutTilesShowsEmpty() {
        // Category "9" has no tiles, so the MultiStateView is expected to settle on its empty
        // state.
        AdministrationQueryActivity none = category("9");
        MultiStateView state = none.findViewById(R.id.mMultiStateView);
        await(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }
}
