/*
 * Signs in as a manager, opens the order list and checks that its single order shows the message
 * about a video that is missing or failed to upload. It then checks that tapping that order opens
 * a dialog and starts no other screen. OutletsSupport supplies the login and the helpers that
 * wait, lay out, read and tap the list.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.OutletsSupport.clickRow;
import static com.sc.icbc.OutletsSupport.layout;
import static com.sc.icbc.OutletsSupport.texts;
import static com.sc.icbc.OutletsSupport.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sc.icbc.OutletsSupport;
import com.sc.icbc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderAccountActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the screen's first load has
     * already been started when it is returned.
     */
    private OrderAccountActivity openOrders() {
        return Robolectric.buildActivity(OrderAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderAccountActivity.class)).setup().get();
    }

    @Test
    public void c10_anOrderOutsideTheVideoPeriodShowsWhy() {
        // Stored before the screen is built, so the load the screen starts when it is created
        // already runs as this user.
        OutletsSupport.login("U1001", "manager", "张伟", "510104198805061239");
        OrderAccountActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rvOrders);
        // The adapter fills from a reply that arrives later, so the count is polled; exactly one
        // row is expected for this user.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Rows exist as views only after a layout pass, and texts() and clickRow() both read those
        // views.
        layout(list);
        assertTrue(texts(list).contains("视频未上传或视频上传失败"));
        clickRow(list, "成都蓉城商贸有限公司");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Tapping the order shows a dialog, and a null next intent proves that the tap did not
        // also navigate away.
        assertNull(shadowOf(orders).getNextStartedActivity());
    }
}
