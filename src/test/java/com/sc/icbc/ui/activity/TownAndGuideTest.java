/*
 * Starts the test backend before each test and checks three list screens fed by it. The business
 * guide lists the articles of the category given in its FUNCTION_ID extra, and the cloud-town list
 * hands a TOWN_TYPE to the town screen. A row in either list opens a web page titled after that
 * row. The town screen is also opened with no extra, and it must then reach the error state with a
 * retry button. The screens run on a 2000dp-high configuration, so the short lists have room to
 * bind every row that rowTexts reads.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static com.sc.icbc.ui.activity.ListSupport.clickRow;
import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static com.sc.icbc.ui.activity.ListSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.util.Arrays;

/** Jobs E8, E12, E13: business guide articles, the cloud towns and the items of one town. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TownAndGuideTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void e8_guideListsTheArticlesOfItsCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessGuideActivity.class)
                .putExtra("ACTIVITY_TITLE", "操作指南").putExtra("FUNCTION_ID", "2");
        BusinessGuideActivity activity = Robolectric.buildActivity(BusinessGuideActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvBusinessGuide);
        // The test waits for exactly four rows, the count served for category "2", before reading
        // the names in adapter order.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("网上购汇操作指南", "付汇申报操作指南", "收汇入账操作指南", "外币账户开立指南"),
                rowTexts(list, R.id.tv_name));
        // Row 2 is the third article: its name becomes the page title, and its url ends with its
        // own article path.
        clickRow(list, 2);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("收汇入账操作指南", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/h5/consult/7"));
    }

    @Test
    public void e12_e13_townOpensItsItemsAndAnItemItsPage() {
        CloudTownActivity towns = Robolectric.setupActivity(CloudTownActivity.class);
        RecyclerView list = towns.findViewById(R.id.rvCloudTown);
        // The town kinds are checked in order; clicking the first yields TOWN_TYPE "601" in the
        // started intent.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("特色小镇", "云上园区", "乡村振兴"), rowTexts(list, R.id.tvTitle));
        clickRow(list, 0);
        Intent town = nextStarted();
        assertEquals("601", town.getStringExtra("TOWN_TYPE"));

        // The intent taken from the list is passed on unchanged, so the town screen receives the
        // same TOWN_TYPE the list screen set.
        TownActivity items = Robolectric.buildActivity(TownActivity.class, town).setup().get();
        RecyclerView itemList = items.findViewById(R.id.rvTown);
        await(() -> itemList.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("安仁古镇", "洛带古镇", "平乐古镇"), rowTexts(itemList, R.id.tv_name));
        clickRow(itemList, 1);
        Intent page = nextStarted();
        assertEquals("洛带古镇", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/h5/town/12"));
    }

    @Test
    public void e13_townWithoutTypeShowsErrorWithRetry() {
        TownActivity activity = Robolectric.setupActivity(TownActivity.class);
        MultiStateView state = activity.findViewById(R.id.mMultiStateView);
        // With no TOWN_TYPE in the intent, the load ends in the error view, and the retry button
        // must be found inside that view.
        await(() -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertNotNull(state.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btnRetry));
    }
}
