/*
 * Drives the tax signing screens under Robolectric, with a company signed in before each test. The
 * pay-tax form is checked for its prefill, its date picker and its refusal. The organ query screen
 * feeds its picked row back into the form, and the form's next step carries a TaxSignCommitParam
 * to the agreement screen. The agreement and signature screens are started directly from
 * hand-built params, so each step is checked on its own. The signature test draws on the pad,
 * commits, queries the backend for the stored TaxProcessBean and opens the progress screen with
 * it, while a hand-built failed bean covers the failure view.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static com.sc.icbc.ui.activity.ListSupport.clickRow;
import static com.sc.icbc.ui.activity.ListSupport.layout;
import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sc.icbc.R;
import com.sc.icbc.ui.ScreenKit;
import com.sc.icbc.data.bean.TaxProcessBean;
import com.sc.icbc.data.param.TaxSignCommitParam;
import com.sc.icbc.data.param.TaxStatusQueryParam;
import com.sc.icbc.utils.DateUtil;
import com.sc.icbc.widgets.SignatureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import unnamed.ApiCallback;
import unnamed.ApiRepository;

/** Jobs G1-G6: the tax signing flow from the form to the stored record's progress screen. */
@RunWith(RobolectricTestRunner.class)
public class TaxSigningTest {

    @Before
    public void setUp() {
        // Each test relies on this sign-in: g1 expects the form to show SignedInCompanySupport's
        // company and credit code, and g4_g6 queries the stored record by that credit code.
        SignedInCompanySupport.signIn();
    }

    @Test
    public void g1_payTaxPrefillsTheUserAndOffersTomorrowAsExpiry() {
        PayTaxActivity activity = Robolectric.setupActivity(PayTaxActivity.class);
        assertEquals(SignedInCompanySupport.COMPANY, text(activity, R.id.tvCompanyName));
        assertEquals(SignedInCompanySupport.CREDIT_CODE, text(activity, R.id.tvSocietyCode));

        activity.findViewById(R.id.tvOrganCode).performClick();
        // Tapping the organ code field does not fill it in place; it starts the organ query
        // screen, which is checked through the next started intent.
        assertEquals(TaxOrganQueryActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The picker opens on tomorrow, the earliest date it allows.
        activity.findViewById(R.id.tvSelectTime).performClick();
        ListSupport.pick();
        // The expected text is today's date moved forward one day and formatted with DateUtil's
        // day formatter, then compared as text with what the field shows.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(DateUtil.INSTANCE.getDAY_FORMATTER().format(tomorrow.getTime()), text(activity, R.id.tvSelectTime));

        // Without a tax organ the form is refused.
        activity.findViewById(R.id.btnNextStep).performClick();
        assertEquals("请选择征收机关代码", ShadowToast.getTextOfLatestToast());
        // Null here means the refused click started no further screen.
        assertNull(nextStarted());
    }

    @Test
    public void g1_g2_pickedTaxOrganFillsThePayTaxFormAndNextOpensTheAgreement() {
        PayTaxActivity payTax = Robolectric.setupActivity(PayTaxActivity.class);
        // Both activities are live at the same time so that the pick made in the query screen can
        // reach the pay-tax form; the test then reads the form's fields rather than an intent
        // result.
        TaxOrganQueryActivity query = Robolectric.setupActivity(TaxOrganQueryActivity.class);
        ((EditText) query.findViewById(R.id.etOrganSearch)).setText("锦江");
        query.findViewById(R.id.tvSearch).performClick();
        RecyclerView list = query.findViewById(R.id.mRecyclerView);
        // The search answer arrives later, so the test waits for at least one row before clicking
        // the first; picking it finishes the query screen.
        await(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        assertTrue(query.isFinishing());
        // The organ code and name come from the backend's row for the search text, not from
        // anything typed into the form.
        assertEquals("15101000004", text(payTax, R.id.tvOrganCode));
        assertEquals("国家税务总局成都市锦江区税务局", text(payTax, R.id.tvOrganName));

        ((EditText) payTax.findViewById(R.id.etPayCompany)).setText("本行成都锦江支行");
        ((EditText) payTax.findViewById(R.id.etPayAccount)).setText("4402001109100099999");
        payTax.findViewById(R.id.tvSelectTime).performClick();
        ListSupport.pick();
        // With the organ, bank, account and expiry all set, next step starts the agreement screen
        // instead of showing a toast.
        payTax.findViewById(R.id.btnNextStep).performClick();
        Intent next = nextStarted();
        assertEquals(TaxAgreementActivity.class.getName(), next.getComponent().getClassName());
        // The param carries the form's values; only the failure date's length of eight is checked,
        // because the picked day depends on when the test runs.
        TaxSignCommitParam param = (TaxSignCommitParam) next.getSerializableExtra("TaxSignCommitParam");
        assertEquals("15101000004", param.getTaxOrgCode());
        assertEquals(SignedInCompanySupport.COMPANY, param.getTaxPayName());
        assertEquals("4402001109100099999", param.getPayAcct());
        assertEquals(8, param.getFailureDate().length());
    }

    @Test
    public void g3_signingNeedsTheAgreementAndAnIdentity() {
        // The showRead flag and a param with no identity open the agreement screen directly,
        // without going through the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxAgreementActivity.class)
                .putExtra("showRead", true).putExtra("TaxSignCommitParam", filledParam(null));
        TaxAgreementActivity activity = Robolectric.buildActivity(TaxAgreementActivity.class, intent).setup().get();
        // Three clicks on sign check the refusals in order: first the agreement must be ticked,
        // then an identity chosen, and only after the legal-person radio is checked does sign
        // start the signature screen.
        activity.findViewById(R.id.tvSign).performClick();
        assertEquals(activity.getString(R.string.value_agree_protocol), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ivTaxAgree).performClick();
        activity.findViewById(R.id.tvSign).performClick();
        assertEquals(activity.getString(R.string.value_choose_bank_account), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((RadioButton) activity.findViewById(R.id.rbLegal)).setChecked(true);
        activity.findViewById(R.id.tvSign).performClick();
        Intent next = nextStarted();
        assertEquals(TaxSignActivity.class.getName(), next.getComponent().getClassName());
        // Checking rbLegal puts identity "1" into the forwarded param; g4_g6 later expects a
        // stored "1" to read as 法人 on the progress screen.
        assertEquals("1", ((TaxSignCommitParam) next.getSerializableExtra("TaxSignCommitParam")).getIndentity());
    }

    @Test
    public void g4_g6_drawnSignatureIsStoredAndShownWithItsStatus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxSignActivity.class)
                .putExtra("TaxSignCommitParam", filledParam("1"));
        TaxSignActivity activity = Robolectric.buildActivity(TaxSignActivity.class, intent).setup().get();
        // Committing an untouched pad is refused with the verify_sign toast, so the pad is laid
        // out and drawn on before the second commit.
        activity.findViewById(R.id.btnCommit).performClick();
        assertEquals(activity.getString(R.string.verify_sign), ShadowToast.getTextOfLatestToast());

        SignatureView pad = activity.findViewById(R.id.svSign);
        layout(pad);
        // These values make one stroke of three points: a down at (20,30), a move to (80,60) and
        // an up at (140,40), as draw builds it; getTouched then shows that the pad took the
        // stroke.
        draw(pad, 20, 30, 80, 60, 140, 40);
        assertTrue(pad.getTouched());
        activity.findViewById(R.id.btnCommit).performClick();
        // The commit goes through the backend, so the test waits for the success toast before
        // checking that the confirmation screen was started.
        await(() -> activity.getString(R.string.tax_status_text_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CommitSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());

        // G6: the record the backend stored, as the "mine" tab hands it to the progress screen.
        TaxProcessBean[] stored = new TaxProcessBean[1];
        // The record is queried by the signed-in credit code. onSuccess writes into a one-element
        // array because an anonymous class cannot assign a local variable of the method.
        ApiRepository.Companion.getInstance(activity).queryTaxProcess(new TaxStatusQueryParam(SignedInCompanySupport.CREDIT_CODE),
                new ApiCallback<TaxProcessBean>(activity) {
                    @Override
                    public void onSuccess(TaxProcessBean result) {
                        stored[0] = result;
                    }
                });
        await(() -> stored[0] != null);
        assertEquals("1", stored[0].getIndentity());
        // The progress screen is opened with the bean the backend returned, so the status,
        // identity label and signature image it shows all come from the committed signature.
        TaxProgressActivity progress = Robolectric.buildActivity(TaxProgressActivity.class,
                new Intent(activity, TaxProgressActivity.class).putExtra("TaxProcessBean", stored[0])).setup().get();
        RecyclerView list = progress.findViewById(R.id.mRecycleView);
        layout(list);
        assertEquals(progress.getString(R.string.tax_status_text_success), text(list, R.id.tvStatusText));
        assertEquals("法人", text(list, R.id.tvCurrentIdentity));
        // A non-null drawable in the signature row shows that an image was produced for the
        // record.
        assertNotNull(((ImageView) list.findViewById(R.id.ivSignature)).getDrawable());
    }

    @Test
    public void g5_confirmationGoesBackHome() throws Exception {
        CommitSuccessActivity activity = Robolectric.setupActivity(CommitSuccessActivity.class);
        activity.findViewById(R.id.btnBackToHome).performClick();
        ScreenKit.assertBackHome(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void g6_failedSigningShowsItsReason() {
        TaxProcessBean bean = new TaxProcessBean("15101000004", "2", "国家税务总局成都市锦江区税务局", "别的公司",
                SignedInCompanySupport.CREDIT_CODE, "本行", "4402", null, "20300101", "011651000010", "4",
                "纳税人名称与统一社会信用代码不符", "2024-05-01 10:00:00", SignedInCompanySupport.CREDIT_CODE, "", "TX1");
        // The progress screen shows only what this bean holds: the failure status, the reason text
        // it carries and the agent identity label.
        TaxProgressActivity progress = Robolectric.buildActivity(TaxProgressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxProgressActivity.class).putExtra("TaxProcessBean", bean))
                .setup().get();
        RecyclerView list = progress.findViewById(R.id.mRecycleView);
        layout(list);
        assertEquals(progress.getString(R.string.tax_status_text_failure), text(list, R.id.tvStatusText));
        assertEquals("纳税人名称与统一社会信用代码不符", text(list, R.id.tvFailureReason));
        assertEquals("代办人", text(list, R.id.tvCurrentIdentity));
    }

    /**
     * Builds the param that the agreement and signature screens read, with the same organ,
     * company, credit code, bank and account used in the pay-tax test. A null identity lets g3
     * exercise the identity check, and "1" lets g4_g6 start past it.
     */
    private static TaxSignCommitParam filledParam(String identity) {
        return new TaxSignCommitParam("15101000004", "国家税务总局成都市锦江区税务局", SignedInCompanySupport.COMPANY,
                SignedInCompanySupport.CREDIT_CODE, SignedInCompanySupport.CREDIT_CODE, "本行成都锦江支行", "4402001109100099999", "20301231",
                identity, null);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * View.findViewById searches the whole subtree, so on a list it returns the matching view of
     * the first row that has one.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sends one touch stroke from flat x,y pairs: the first pair becomes ACTION_DOWN, the last
     * becomes ACTION_UP and any pairs in between become ACTION_MOVE, with event times t, t+2, t+4
     * following the array index. A single pair sends only a down.
     */
    private static void draw(View pad, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
    }
}
