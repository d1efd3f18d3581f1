/*
 * Robolectric tests of the LEI application flow for the company signed in before each test: the
 * form, its result screen and the stored record shown in the LEI detail. The form is filled field
 * by field, with each picker opened by a tap and answered through pick, and the next-step button
 * first runs the form check, then submits and starts the result screen. The stored application is
 * then read back through ApiRepository and opened with LeiDetailTest's helper, so one test follows
 * the data from the form to the record.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static com.sc.icbc.ui.activity.ListSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sc.icbc.R;
import com.sc.icbc.ui.ScreenKit;
import com.sc.icbc.data.bean.LEIDetailBean;
import com.sc.icbc.data.param.LEIApplyParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiCallback;
import unnamed.ApiRepository;

/** Jobs G7-G9: the LEI application form, its result and the LEI record. */
@RunWith(RobolectricTestRunner.class)
public class LeiApplicationTest {

    @Before
    public void setUp() {
        // Each test needs a signed-in company, because the form fills its organisation and legal
        // fields from that account.
        SignedInCompanySupport.signIn();
    }

    @Test
    public void g7_g8_branchNeedsHeadOfficeLeiAndAFullApplicationIsStored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LEIResignStepActivity.class)
                .putExtra("LEIApplyParam", new LEIApplyParam());
        LEIResignStepActivity activity = Robolectric.buildActivity(LEIResignStepActivity.class, intent).setup().get();
        assertEquals(SignedInCompanySupport.COMPANY, text(activity, R.id.tvOrganName));
        assertEquals("张伟", text(activity, R.id.tvLegalName));
        // The registry's founding date (2018年06月12日) arrives through the company lookup.
        await(() -> "2018-06-12".equals(text(activity, R.id.tvCreateTime)));

        click(activity, R.id.tvOrgType);
        // Option 1 of the organisation type picker is the branch kind, which reveals the
        // head-office LEI code field.
        pick(1);
        assertEquals("分支机构", text(activity, R.id.tvOrgType));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etLEICode).getVisibility());
        type(activity, R.id.etName, "张伟");
        type(activity, R.id.etBranch, "财务部");
        type(activity, R.id.etEmail, "zhangwei@example.com");
        type(activity, R.id.etPhone, "13800000001");
        type(activity, R.id.etOrgEmail, "office@example.com");
        click(activity, R.id.tvResignArea);
        // Picks entry 3 in the first column and entry 0 in the second; the label then shows the
        // chosen province and city joined.
        pick(3, 0);
        assertEquals("四川省成都市", text(activity, R.id.tvResignArea));
        type(activity, R.id.etResignAddress, "成都市锦江区东大街100号");
        type(activity, R.id.etOrgUCode, "610000");
        click(activity, R.id.tvWorkArea);
        pick(3, 0);
        type(activity, R.id.etWorkAddress, "成都市锦江区东大街100号");
        type(activity, R.id.etWorkUCode, "610000");
        // The legal forms are loaded from the backend on the first tap, then the picker opens.
        click(activity, R.id.tvLawForm);
        // Calling pick before the picker is showing would miss the options, so the test waits for
        // isShowing.
        await(() -> activity.getOptionPickerView().isShowing());
        pick(0);
        assertEquals("有限责任公司", text(activity, R.id.tvLawForm));
        ((RadioButton) activity.findViewById(R.id.rbUnCheck)).setChecked(true);
        type(activity, R.id.etLEIUse, "跨境贸易结算");

        // This first submit leaves the head-office LEI code empty, so the form check stops it with
        // a toast and starts nothing.
        click(activity, R.id.btnNextStep);
        assertEquals("请输入总部LEI编码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        type(activity, R.id.etLEICode, "300300000000ABCDEF12");
        click(activity, R.id.btnNextStep);
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] result = new Intent[1];
        await(() -> (result[0] = nextStarted()) != null);
        assertEquals(LEICommitResultActivity.class.getName(), result[0].getComponent().getClassName());
        String leiCode = result[0].getStringExtra("LEI_CODE");
        // The issued LEI code must be 20 characters long, the same length as the head-office code
        // typed above.
        assertEquals(20, leiCode.length());
        assertEquals(SignedInCompanySupport.COMPANY, result[0].getStringExtra("TYPE_NAME"));

        // G8: the stored application, as the "mine" tab hands it on, shows as being processed.
        LEIDetailBean[] stored = new LEIDetailBean[1];
        ApiRepository.Companion.getInstance(activity).queryLeiDetail(SignedInCompanySupport.CREDIT_CODE,
                new ApiCallback<LEIDetailBean>(activity) {
                    @Override
                    public void onSuccess(LEIDetailBean bean) {
                        stored[0] = bean;
                    }
                });
        await(() -> stored[0] != null);
        // The detail must show the same code the result screen received, the processing status
        // text and the progress tip.
        LEIDetailActivity detail = LeiDetailTest.open(stored[0]);
        assertEquals(leiCode, text(detail, R.id.tvLEICode));
        assertEquals(detail.getString(R.string.lei_apply_status_processing_desc), text(detail, R.id.tvLEIStatus));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvProgressTip).getVisibility());
    }

    @Test
    public void g9_resultShowsTheLeiCodeAndTheOrganisation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LEICommitResultActivity.class)
                .putExtra("LEI_CODE", "300300000000MA6CK8RT3F").putExtra("TYPE_NAME", SignedInCompanySupport.COMPANY);
        LEICommitResultActivity activity = Robolectric.buildActivity(LEICommitResultActivity.class, intent).setup().get();
        assertEquals("300300000000MA6CK8RT3F", text(activity, R.id.tvLEICode));
        assertEquals(SignedInCompanySupport.COMPANY, text(activity, R.id.tvOrgName));
        click(activity, R.id.btnReturnHome);
        // Tapping return home must start the home screen, which assertBackHome checks.
        ScreenKit.assertBackHome(activity);
    }

    private static String text(Activity activity, int id) {
        // Reads a view's text; an id that is not a TextView fails with ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
