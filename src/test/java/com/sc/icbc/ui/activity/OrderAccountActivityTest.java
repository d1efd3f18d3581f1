package com.sc.icbc.ui.activity;

import static com.sc.icbc.AreaCSupport.clickRow;
import static com.sc.icbc.AreaCSupport.layout;
import static com.sc.icbc.AreaCSupport.texts;
import static com.sc.icbc.AreaCSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.icbc.video.dmsprecordservice.RecordPreparationActivity;
import com.sc.icbc.AreaCSupport;
import com.sc.icbc.R;
import com.sc.icbc.data.bean.SubmitApplyBean;
import com.sc.icbc.data.param.SubmitApplyParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiCallback;
import unnamed.ApiRepository;

@RunWith(RobolectricTestRunner.class)
public class OrderAccountActivityTest {

    private OrderAccountActivity openOrders() {
        return Robolectric.buildActivity(OrderAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderAccountActivity.class)).setup().get();
    }

    @Test
    public void c10_anOrderOutsideTheVideoPeriodShowsWhy() {
        AreaCSupport.login("U1001", "manager", "张伟", "510104198805061239");
        OrderAccountActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rvOrders);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(texts(list).contains("视频未上传或视频上传失败"));
        clickRow(list, "成都蓉城商贸有限公司");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void c10_anOrderInTheVideoPeriodStartsTheRecording() {
        AreaCSupport.login("U1002", "person", "李娜", "510703198011023456");
        // an appointment booked just now, as the appointment form sends it
        SubmitApplyParam param = new SubmitApplyParam();
        param.setAccname("成都市锦江区小食堂餐饮店");
        param.setAccatrbt("1");
        param.setBrno("4402004");
        param.setPreApplTel("13800000002");
        final boolean[] booked = new boolean[1];
        ApiRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).submitApply(param,
                new ApiCallback<SubmitApplyBean>(null) {
                    @Override
                    public void onSuccess(SubmitApplyBean result) {
                        booked[0] = true;
                    }
                });
        waitFor(() -> booked[0]);
        OrderAccountActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.rvOrders);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        clickRow(list, "视频未上传或视频上传失败");
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(RecordPreparationActivity.class.getName(), next.getComponent().getClassName());
    }
}
