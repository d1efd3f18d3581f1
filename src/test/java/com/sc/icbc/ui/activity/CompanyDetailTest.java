/*
 * Checks the company-details screen for the company signed in by SignedInCompanySupport before
 * each test. One test opens CompanyDetailActivity directly with the credit code. The other reaches
 * it through CompanySearchActivity by entering the code and name and pressing confirm, then builds
 * the details screen from the intent the search started. The data loads asynchronously, so both
 * tests poll with ListSupport.await and lay out the whole decor view before looking up views that
 * live inside pages or lists.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static com.sc.icbc.ui.activity.ListSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.icbc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job G11: a company's details fetched by its credit code, with the basic-info and shareholder pages. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailTest {

    @Before
    public void setUp() {
        // Signing in sets up the user and backend data that the credit code and company name
        // constants match.
        SignedInCompanySupport.signIn();
    }

    @Test
    public void g11_companyDetailShowsBasicInfoAndShareholdersByAmount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class)
                .putExtra("COMPANY_UNISCID", SignedInCompanySupport.CREDIT_CODE);
        CompanyDetailActivity activity = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
        // Waiting for the name shows that the detail request has returned before anything else is
        // read.
        await(() -> SignedInCompanySupport.COMPANY.equals(text(activity, R.id.tvCompanyName)));
        // Laying out the decor view makes the page and list content create their views, which
        // findViewById cannot see before that.
        layout(activity.getWindow().getDecorView());
        // The address and capital views may appear only after layout, so the test waits until both
        // are non-null rather than failing on a null lookup.
        await(() -> activity.findViewById(R.id.tvNorAddress) != null && activity.findViewById(R.id.tvBusRegcap) != null);
        assertEquals("成都市锦江区东大街100号", text(activity, R.id.tvNorAddress));
        assertEquals("长期", text(activity, R.id.tvNorOpfromOpto));
        assertEquals("500.00万元", text(activity, R.id.tvBusRegcap));
        // Investors are listed by subscribed amount, largest first: 300, 150, 50.
        TextView first = activity.findViewById(R.id.tvCompanyBusMemberName);
        // findViewById returns the first match in view order, so this is the top shareholder row,
        // the largest subscribed amount.
        assertEquals("张伟", first.getText().toString());
    }

    @Test
    public void g11_aSearchedCompanysShareholdersShowTheirTypes() {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class)
                .putExtra("BANK_ACCOUNT_FROM_GUIDE", false).putExtra("FROM_COMPANY_SEARCH", true);
        CompanySearchActivity screen = Robolectric.buildActivity(CompanySearchActivity.class, search).setup().get();
        ((EditText) screen.findViewById(R.id.etCompanySocietyCode)).setText(SignedInCompanySupport.CREDIT_CODE);
        ((EditText) screen.findViewById(R.id.etCompanyName)).setText(SignedInCompanySupport.COMPANY);
        screen.findViewById(R.id.btnSure).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity just below still receives
        // it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        CompanyDetailActivity activity = Robolectric.buildActivity(CompanyDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        layout(activity.getWindow().getDecorView());
        await(() -> activity.findViewById(R.id.tvCompanyBusMemberPost) != null);
        ViewGroup members = activity.findViewById(R.id.llCompanyBusMembers);
        List<String> types = new ArrayList<>();
        // Reads each member row in display order; the expected list of three types means the
        // container must hold exactly three rows.
        for (int i = 0; i < members.getChildCount(); i++) {
            types.add(((TextView) members.getChildAt(i).findViewById(R.id.tvCompanyBusMemberPost)).getText().toString());
        }
        // Two natural-person shareholders are followed by one corporate shareholder, matching the
        // amount order.
        assertEquals(Arrays.asList("自然人股东", "自然人股东", "企业法人"), types);
    }

    private static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the view is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
