package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.AreaESupport.await;
import static com.sc.icbc.ui.activity.AreaESupport.layout;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sc.icbc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job G11: a company's details fetched by its credit code, with the basic-info and shareholder pages. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailTest {

    @Before
    public void setUp() {
        AreaGSupport.signIn();
    }

    @Test
    public void g11_companyDetailShowsBasicInfoAndShareholdersByAmount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class)
                .putExtra("COMPANY_UNISCID", AreaGSupport.CREDIT_CODE);
        CompanyDetailActivity activity = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
        await(() -> AreaGSupport.COMPANY.equals(text(activity, R.id.tvCompanyName)));
        layout(activity.getWindow().getDecorView());
        await(() -> activity.findViewById(R.id.tvNorAddress) != null && activity.findViewById(R.id.tvBusRegcap) != null);
        assertEquals("成都市锦江区东大街100号", text(activity, R.id.tvNorAddress));
        assertEquals("长期", text(activity, R.id.tvNorOpfromOpto));
        assertEquals("500.00万元", text(activity, R.id.tvBusRegcap));
        // Investors are listed by subscribed amount, largest first: 300, 150, 50.
        TextView first = activity.findViewById(R.id.tvCompanyBusMemberName);
        assertEquals("张伟", first.getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
