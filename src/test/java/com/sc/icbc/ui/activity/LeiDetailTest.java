/*
 * Opens LEIDetailActivity under Robolectric with an LEIDetailBean passed as the "LEIDetailBean"
 * extra, and checks how the status code in the bean drives the screen. A finished record shows its
 * code and the finished label with the progress tip hidden. A processing record shows the
 * processing description with the tip visible. A record with no data puts the MultiStateView into
 * its empty state.
 */
package com.sc.icbc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.sc.icbc.R;
import com.sc.icbc.data.bean.LEIDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job G8: the LEI record's status ("5" success, "1" processing, "0" none). */
@RunWith(RobolectricTestRunner.class)
public class LeiDetailTest {

    /**
     * Builds a separate activity for each bean; setup() runs create, start and resume, so the
     * views are bound before the assertions read them.
     */
    static LEIDetailActivity open(LEIDetailBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LEIDetailActivity.class).putExtra("LEIDetailBean", bean);
        return Robolectric.buildActivity(LEIDetailActivity.class, intent).setup().get();
    }

    @Test
    public void g8_successfulLeiShowsSuccess() {
        LEIDetailActivity done = open(new LEIDetailBean(SignedInCompanySupport.COMPANY, SignedInCompanySupport.CREDIT_CODE, "5", "张伟",
                "300300000000MA6CK8RT3F"));
        assertEquals("300300000000MA6CK8RT3F", ((TextView) done.findViewById(R.id.tvLEICode)).getText().toString());
        assertEquals(done.getString(R.string.lei_status_finish), ((TextView) done.findViewById(R.id.tvLEIStatus)).getText().toString());
        // The progress tip must be GONE rather than INVISIBLE for the finished status.
        assertEquals(View.GONE, done.findViewById(R.id.tvProgressTip).getVisibility());
    }

    @Test
    public void g8_processingShowsTheTipAndNoRecordShowsEmpty() {
        LEIDetailActivity processing = open(new LEIDetailBean(SignedInCompanySupport.COMPANY, SignedInCompanySupport.CREDIT_CODE, "1", "张伟", "X"));
        assertEquals(processing.getString(R.string.lei_apply_status_processing_desc),
                ((TextView) processing.findViewById(R.id.tvLEIStatus)).getText().toString());
        assertEquals(View.VISIBLE, processing.findViewById(R.id.tvProgressTip).getVisibility());

        // The no-record case leaves company, name and code null and sets only status "0", so the
        // test checks the view state and not any field text.
        LEIDetailActivity none = open(new LEIDetailBean(null, SignedInCompanySupport.CREDIT_CODE, "0", null, null));
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, ((MultiStateView) none.findViewById(R.id.mMultiStateView)).getViewState());
    }
}
