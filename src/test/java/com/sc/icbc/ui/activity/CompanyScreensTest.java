/*
 * Covers signing documents and pinning companies for the user that SignedInCompanySupport signs in
 * before each test. The signing test waits for two documents, taps the first, and checks the
 * web-page URL it opens. The pinning test toggles edit mode, pins the second company, and saves.
 * It then reopens the screen to see that company on top, and finally unpins it so the shared
 * backend data is back as other tests expect. Loading and saving are asynchronous, so every step
 * that depends on them is polled with ListSupport.await.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static com.sc.icbc.ui.activity.ListSupport.clickRow;
import static com.sc.icbc.ui.activity.ListSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sc.icbc.R;
import com.sc.icbc.constant.ConfigConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** Jobs G10 and G12: documents to sign, pinning companies. */
@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {
    /**
     * The second seeded company: it appears as the encoded companyName in the signing URL and as
     * the company that gets pinned.
     */
    private static final String OTHER_COMPANY = "四川天府云数科技有限公司";

    @Before
    public void setUp() {
        SignedInCompanySupport.signIn();
    }

    @Test
    public void g10_documentToSignOpensTheSigningPage() throws Exception {
        SignActivity activity = Robolectric.setupActivity(SignActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvSign);
        // The list fills asynchronously, so the test waits for both documents before clicking a
        // row.
        await(() -> list.getAdapter().getItemCount() == 2);
        clickRow(list, 0);
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // Only the prefix and the suffix are pinned: the base web URL with type=signature and the
        // signed-in user's id, then the company name and role. The parameters between them are not
        // checked.
        assertTrue(url, url.startsWith(ConfigConstant.INSTANCE.getBASE_WEB_URL() + "?type=signature&userId=13800000001&"));
        // URLEncoder with UTF-8 turns the Chinese name into percent escapes, which the URL has to
        // match byte for byte.
        assertTrue(url, url.endsWith("&companyName=" + URLEncoder.encode(OTHER_COMPANY, "UTF-8") + "&userType=manager"));
    }

    @Test
    public void g12_pinnedCompanyMovesToTheTop() {
        EditMyCompanyActivity activity = Robolectric.setupActivity(EditMyCompanyActivity.class);
        // Before any pinning the signed-in company comes first; this is the state the end of this
        // test restores.
        await(() -> activity.getDisplayList().size() == 2);
        assertEquals(SignedInCompanySupport.COMPANY, activity.getDisplayList().get(0).getEntname());

        RecyclerView list = activity.findViewById(R.id.mRecycleView);
        layout(list);
        // The header's edit button switches the rows into edit mode, and the second layout binds
        // the check buttons that mode shows.
        list.findViewById(R.id.txt_header_edt).performClick();
        layout(list);
        // Row 2 (after the header) is the second company: pin it and save.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnCheck).performClick();
        activity.findViewById(R.id.tvComplete).performClick();
        // Saving succeeds when exactly one pinned id is held and a new screen has been started;
        // nextStarted also consumes that intent.
        await(() -> activity.getEtpsIds().size() == 1 && nextStarted() != null);

        EditMyCompanyActivity reopened = Robolectric.setupActivity(EditMyCompanyActivity.class);
        await(() -> reopened.getDisplayList().size() == 2);
        assertEquals(OTHER_COMPANY, reopened.getDisplayList().get(0).getEntname());
        // A pinned company carries pageSort "1".
        assertEquals("1", reopened.getDisplayList().get(0).getPageSort());

        // Unpinning it again leaves the backend's seed data as the other tests expect it.
        RecyclerView again = reopened.findViewById(R.id.mRecycleView);
        layout(again);
        again.findViewById(R.id.txt_header_edt).performClick();
        layout(again);
        // The pinned company now sits first, so right after the header it is at position 1 rather
        // than 2.
        again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnCheck).performClick();
        reopened.findViewById(R.id.tvComplete).performClick();
        // Saving with no ids left clears the pin.
        await(() -> reopened.getEtpsIds().isEmpty() && nextStarted() != null);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
