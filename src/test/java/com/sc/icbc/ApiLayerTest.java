/*
 * Queries bank outlets through ApiRepository for one fixed coordinate. The test checks that the
 * first page is sorted by distance and that the second page holds the rest. Callbacks fill a list
 * that await polls while the main looper runs.
 */
package com.sc.icbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sc.icbc.common.ActionResult;
import com.sc.icbc.data.bean.BankOutletsBean;
import com.sc.icbc.data.param.BankOutletsParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionCallback;
import unnamed.ApiRepository;

/** The API layer (ApiRepository over RetrofitManager) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    /**
     * Up to 200 rounds of running the main looper and sleeping 25 ms, about 5 s. If nothing
     * arrived, box.get(0) throws IndexOutOfBoundsException.
     */
    static <T> T await(List<T> box) {
        for (int i = 0; i < 200 && box.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return box.get(0);
    }

    private BankOutletsBean outlets(int begNum) {
        BankOutletsParam param = new BankOutletsParam();
        param.setLatitude("30.556759");
        param.setLongitude("104.05229");
        // begNum is a 1-based start index, so pages of 30 begin at 1 and 31.
        param.setBegNum(begNum);
        List<ActionResult<BankOutletsBean>> box = new ArrayList<>();
        ApiRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).queryBankOutlets(param, true,
                new ActionCallback<ActionResult<BankOutletsBean>>() {
                    @Override public void onNext(ActionResult<BankOutletsBean> r) { box.add(r); }
                    // Turns a failed call into an AssertionError rather than leaving box empty.
                    @Override public void onError(Throwable t) { throw new AssertionError(t); }
                    @Override public void onComplete() { }
                });
        return await(box).getResult();
    }

    @Test
    public void outletsComeNearestFirstAndPaged() {
        BankOutletsBean first = outlets(1);
        assertEquals(30, first.getList().size());
        // Starting at -1 lets the first distance, which is never negative, pass.
        double previous = -1;
        for (BankOutletsBean.X x : first.getList()) {
            double d = Double.parseDouble(x.getDistance());
            assertTrue(d >= previous);
            previous = d;
        }
        // The second page must hold exactly the remainder. For a total of 45 that is 15, so the
        // check assumes a total between 31 and 60.
        assertEquals(first.getTotalNum() - 30, outlets(31).getList().size());
    }
}
