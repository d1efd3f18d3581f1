/*
 * Opens NoticeCenterActivity with TYPE_NAME "1" against TestBackend. One test taps the first
 * notice and checks that the WebViewActivity intent carries that row's title and a notice URL. The
 * other checks paging: a first page of 10 notices, then a second page after scrolling to the end,
 * for 12 in total. Each test builds its own activity and has no teardown.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.ScreenKit.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeCenterActivityTest {

    @Before
    public void backend() {
        TestBackend.start();
    }

    @Test
    public void a7_noticesShowAndATapOpensTheNotice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCenterActivity.class)
                .putExtra("TYPE_NAME", "1");
        NoticeCenterActivity notices = Robolectric.buildActivity(NoticeCenterActivity.class, intent).setup().get();
        RecyclerView list = notices.findViewById(R.id.rvNotice);
        // The click needs an adapter and at least one bound row, so both are awaited.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The "title" extra must equal the text in the tapped row's title view, and the "url"
        // extra must contain the notice path "/h5/notice/".
        assertEquals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.item_notice_title)).getText().toString(),
                web.getStringExtra("title"));
        assertEquals(true, web.getStringExtra("url").contains("/h5/notice/"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeCenterActivity.class)
                .putExtra("TYPE_NAME", "1");
        NoticeCenterActivity notices = Robolectric.buildActivity(NoticeCenterActivity.class, intent).setup().get();
        RecyclerView list = notices.findViewById(R.id.rvNotice);
        // Waits for exactly 10 items, the size of the first page; any other first-page size never
        // satisfies this wait.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        // Scrolling to the last position makes the adapter request the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // the seed data holds 12 notices of this type: the second page brings the last 2
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 12);
    }
}
