/*
 * Signs in the seeded company user, then tests the tax organ search screen. An empty search shows
 * a toast, a matching term lists one organ, and tapping that organ posts a MessageEvent on BusUtil
 * and finishes the screen. A term with no match switches the screen to its empty state. The test
 * object itself subscribes to the bus, but only around the tap, so that it captures the event that
 * tap posts.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.sc.icbc.R;
import com.sc.icbc.event.BusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.MessageEvent;

/** Job G2: searching the tax organs and handing the picked one back. */
@RunWith(RobolectricTestRunner.class)
public class TaxOrganQueryTest {
    /**
     * Filled by onMessageEvent when this object is registered on the bus; otherwise it stays null.
     */
    private MessageEvent posted;

    @Before
    public void setUp() {
        SignedInCompanySupport.signIn();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        posted = event;
    }

    @Test
    public void g2_searchListsOrgansAndTheTappedOneIsHandedBack() {
        TaxOrganQueryActivity activity = Robolectric.setupActivity(TaxOrganQueryActivity.class);
        activity.findViewById(R.id.tvSearch).performClick();
        // Searching with an empty name shows the empty-name toast and starts no query.
        assertEquals(activity.getString(R.string.value_null_organ_name), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etOrganSearch)).setText("锦江");
        activity.findViewById(R.id.tvSearch).performClick();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Results arrive on their own schedule; the search term must match exactly one organ.
        await(() -> list.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so a
        // layout pass comes first.
        ListSupport.layout(list);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        assertEquals("国家税务总局成都市锦江区税务局", name.getText().toString());

        // Registered only for the tap, so the field can only hold the event that tap posted, with
        // the key that marks a picked organ.
        BusUtil.INSTANCE.register(this);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BusUtil.INSTANCE.unregister(this);
        assertEquals("KEY_FETCH_TEX_ORGAN_KEY", posted.getKey());
        // Handing the organ back also closes the search screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void g2_noMatchShowsTheEmptyState() {
        TaxOrganQueryActivity activity = Robolectric.setupActivity(TaxOrganQueryActivity.class);
        ((EditText) activity.findViewById(R.id.etOrganSearch)).setText("不存在的税务局");
        activity.findViewById(R.id.tvSearch).performClick();
        MultiStateView state = activity.findViewById(R.id.mMultiStateView);
        // A term with no match must end in the empty state of the MultiStateView, and the test
        // polls until it does.
        await(() -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }
}
