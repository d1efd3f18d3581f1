/*
 * Walks through the corporate account-opening flow one screen at a time: choosing a bank, choosing
 * a company, filling the company form and choosing the agent, then submitting the contact details
 * and reading the appointment detail. TestBackend.start() runs before every test, and tests that
 * need a user call OutletsSupport.login first. Each test opens a screen with open() on an intent
 * from intentOf(), acts on the screen's views, and then reads the intent the shadow recorded as
 * the next started activity. That intent is often passed straight into open() for the following
 * screen. Serializable SubmitApplyParam and ChooseCompanyBean.X extras, keyed by their simple
 * class names, carry the form data from one screen to the next.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.OutletsSupport.clickRow;
import static com.sc.icbc.OutletsSupport.findText;
import static com.sc.icbc.OutletsSupport.layout;
import static com.sc.icbc.OutletsSupport.texts;
import static com.sc.icbc.OutletsSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.sc.icbc.OutletsSupport;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.ChooseCompanyBean;
import com.sc.icbc.data.param.SubmitApplyParam;
import com.sc.icbc.ui.ScreenKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountOpeningTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * setup() runs the whole start-up lifecycle, so the returned activity has its views attached
     * and can be clicked at once.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Explicit intent to the given screen from the Robolectric application context; callers add
     * extras before handing it to open().
     */
    private static Intent intentOf(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void c4_chooseBankListsSupportedBanksAndTheUnsupportedBlock() {
        ChooseBankActivity banks = open(ChooseBankActivity.class, intentOf(ChooseBankActivity.class));
        RecyclerView list = banks.findViewById(R.id.rvSupportBank);
        // The list fills asynchronously, so the test polls until more than one row exists. It then
        // lays the list out, because a RecyclerView binds row views only during layout and
        // findText searches those views.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        layout(list);
        assertNotNull(findText(list, "本行"));
        assertNotNull(findText(list, "蜀都银行"));
        // The unsupported-bank list sits inside a row of the supported list, so it is found
        // through list rather than the activity and needs its own layout pass.
        RecyclerView unsupported = list.findViewById(R.id.rvUnSupportBank);
        assertNotNull("unsupported block", unsupported);
        layout(unsupported);
        assertNotNull(findText(unsupported, "锦城银行"));

        // Tapping the home-bank row is expected to start ICBCBankVideoActivity.
        clickRow(list, "本行");
        assertEquals(ICBCBankVideoActivity.class.getName(),
                shadowOf(banks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void c5_chooseCompanyListsTheUsersCompaniesAndOpensTheForm() {
        OutletsSupport.login("U1001", "manager", "张伟", "510104198805061239");
        ChooseCompanyActivity choose = open(ChooseCompanyActivity.class, intentOf(ChooseCompanyActivity.class));
        RecyclerView list = choose.findViewById(R.id.mRecycleView);
        // findTextAfterLayout lays the list out again on every poll, so rows that arrive after the
        // first check get bound and can be found.
        waitFor(() -> findTextAfterLayout(list, "成都蓉城商贸有限公司"));
        clickRow(list, "成都蓉城商贸有限公司");
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), next.getComponent().getClassName());
        // The tapped company is handed on as a Serializable extra keyed by ChooseCompanyBean's
        // simple class name, and its credit code must match the row that was tapped.
        ChooseCompanyBean.X company = (ChooseCompanyBean.X) next.getSerializableExtra(ChooseCompanyBean.class.getSimpleName());
        assertEquals("91510104MA6CK8RT3F", company.getUniscid());

        // the form goes on with the legal person's ID it was prefilled with
        CompanyInfoActivity form = open(CompanyInfoActivity.class, next);
        ((RadioButton) form.findViewById(R.id.rbMainAccount)).setChecked(true);
        // With the main-account option checked, Next is expected to start the next screen. The
        // SubmitApplyParam it carries must hold the legal person's ID from the company record as
        // corpNo.
        form.findViewById(R.id.btnNextStep).performClick();
        SubmitApplyParam param = (SubmitApplyParam) shadowOf(form).getNextStartedActivity().getSerializableExtra(SubmitApplyParam.class.getSimpleName());
        assertEquals("510104198805061239", param.getCorpNo());
    }

    /**
     * Lays the list out before searching it, so this can serve as a waitFor condition that picks
     * up rows bound since the last poll.
     */
    private static boolean findTextAfterLayout(RecyclerView list, String text) {
        layout(list);
        return findText(list, text) != null;
    }

    /**
     * Opens the company form without the company list by building a ChooseCompanyBean.X with most
     * fields null and the given credit code. BANK_ACCOUNT_FROM_GUIDE is set to false, and the
     * main-account option is checked, so each test only has to vary the field it targets.
     */
    private CompanyInfoActivity companyForm(String creditCode) {
        ChooseCompanyBean.X company = new ChooseCompanyBean.X(null, null, null, "成都市锦江区东大街100号", "成都蓉城商贸有限公司",
                null, null, null, "E001", null, null, null, null, null, null, null, null, null, null,
                creditCode, "张伟", "510104198805061239");
        Intent intent = intentOf(CompanyInfoActivity.class).putExtra(ChooseCompanyBean.class.getSimpleName(), company)
                .putExtra("BANK_ACCOUNT_FROM_GUIDE", false);
        CompanyInfoActivity form = open(CompanyInfoActivity.class, intent);
        ((RadioButton) form.findViewById(R.id.rbMainAccount)).setChecked(true);
        return form;
    }

    @Test
    public void c7_companyFormRefusesAShortCreditCode() {
        // A ten-character credit code is refused: Next shows the empty-credit-code hint as a toast
        // and starts no activity.
        CompanyInfoActivity form = companyForm("9151010412");
        form.findViewById(R.id.btnNextStep).performClick();
        assertEquals(form.getString(R.string.hint_empty_company_social_id), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void c7_companyFormAsksForTheAgentWhenAnotherPersonActs() {
        CompanyInfoActivity form = companyForm("91510104MA6CK8RT3F");
        // Choosing the other-person role in the dialog makes the agent's fields required, so with
        // both blank Next toasts the empty-name hint.
        form.findViewById(R.id.tvSelectRepresent).performClick();
        android.app.Dialog roles = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findText(roles.getWindow().getDecorView(), "其他").performClick();
        form.findViewById(R.id.btnNextStep).performClick();
        assertEquals(form.getString(R.string.hint_empty_finalcial_name), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.etCompanyFinalcialName)).setText("李娜");
        ((EditText) form.findViewById(R.id.etCompanyFinalcialIdcardNo)).setText("510703198011023457");
        // This agent ID differs from the accepted one below only in its last character, and it is
        // refused with the ID-error hint.
        form.findViewById(R.id.btnNextStep).performClick();
        assertEquals(form.getString(R.string.hint_input_error_finalcial_id), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.etCompanyFinalcialIdcardNo)).setText("510703198011023456");
        form.findViewById(R.id.btnNextStep).performClick();
        // Once both agent fields pass, the form starts BankOutletsMapActivity. Its param carries
        // the credit code as busLicense, the agent name as finaExecName, and "1" as accatrbt for
        // the checked main-account option.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(BankOutletsMapActivity.class.getName(), next.getComponent().getClassName());
        SubmitApplyParam param = (SubmitApplyParam) next.getSerializableExtra(SubmitApplyParam.class.getSimpleName());
        assertEquals("91510104MA6CK8RT3F", param.getBusLicense());
        assertEquals("李娜", param.getFinaExecName());
        assertEquals("1", param.getAccatrbt());
    }

    @Test
    public void c8_c9_aSubmittedAppointmentShowsInItsDetail() {
        OutletsSupport.login("U1003", "manager", "王强", "510703198011023456");
        // Builds the param with an account name, accatrbt and a chosen branch already set, so
        // SupplyInfoActivity can be opened directly.
        SubmitApplyParam param = new SubmitApplyParam();
        param.setAccname("绵阳绿源农业发展有限公司");
        param.setAccatrbt("2");
        param.setBrno("4402004");
        param.setBranchName("本行成华区府城大道支行");
        param.setBranchAddress("成都市成华区府城大道78号");
        SupplyInfoActivity supply = open(SupplyInfoActivity.class,
                intentOf(SupplyInfoActivity.class).putExtra(SubmitApplyParam.class.getSimpleName(), param));
        // The contact name is expected to be prefilled from the logged-in user.
        assertEquals("王强", ((EditText) supply.findViewById(R.id.etSupplyName)).getText().toString());
        ((EditText) supply.findViewById(R.id.etSupplyPhone)).setText("13800000003");
        supply.findViewById(R.id.btnSupplyNextStep).performClick();
        // Submitting waits on the backend, so the test polls with peekNextStartedActivity, which
        // leaves the intent queued, and only then takes it with getNextStartedActivity.
        waitFor(() -> shadowOf(supply).peekNextStartedActivity() != null);
        Intent next = shadowOf(supply).getNextStartedActivity();
        assertEquals(AppointmentDetailActivity.class.getName(), next.getComponent().getClassName());

        AppointmentDetailActivity detail = open(AppointmentDetailActivity.class, next);
        String applyNo = ((TextView) detail.findViewById(R.id.tvAppointApplyNo)).getText().toString();
        // The application number is assigned on submit, so only its AP prefix is checked.
        assertTrue(applyNo, applyNo.startsWith("AP"));
        assertEquals("绵阳绿源农业发展有限公司", ((TextView) detail.findViewById(R.id.tvAppointApplyName)).getText().toString());
        assertEquals("本行成华区府城大道支行", ((TextView) detail.findViewById(R.id.tvAppointOutletsName)).getText().toString());
        // With accatrbt "2", the licence field is expected to read the business-licence string.
        assertEquals(detail.getString(R.string.license_business_licence),
                ((TextView) detail.findViewById(R.id.tvAccountLicence)).getText().toString());

        // the same appointment, as the orders of this month list it
        OrderAccountActivity orders = open(OrderAccountActivity.class, intentOf(OrderAccountActivity.class));
        RecyclerView list = orders.findViewById(R.id.rvOrders);
        // The orders list is expected to settle at exactly two rows, one of them the appointment
        // just submitted.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertTrue(texts(list).contains("绵阳绿源农业发展有限公司"));
    }

    @Test
    public void c9_anAppointmentOpensBySerialNumber() throws Exception {
        OutletsSupport.login("U1001", "manager", "张伟", "510104198805061239");
        Intent intent = intentOf(AppointmentDetailActivity.class).putExtra("serialNo", "SN2024042801").putExtra("keyFrom", 0);
        AppointmentDetailActivity detail = open(AppointmentDetailActivity.class, intent);
        TextView applyNo = detail.findViewById(R.id.tvAppointApplyNo);
        // Opened with only a serial number, the screen fills its fields after the backend answers,
        // so the test waits for the application number text.
        waitFor(() -> applyNo.getText().length() > 0);
        assertEquals("AP2024042801", applyNo.getText().toString());
        assertEquals("本行武侯区益州大道支行", ((TextView) detail.findViewById(R.id.tvAppointOutletsName)).getText().toString());
        // In this mode the bottom button reads the confirm string and is expected to return to
        // home, which ScreenKit.assertBackHome checks.
        Button confirm = detail.findViewById(R.id.btnBackToHome);
        assertEquals(detail.getString(R.string.confirm), confirm.getText().toString());
        confirm.performClick();
        ScreenKit.assertBackHome(detail);
    }

    @Test
    public void c9_anUnknownSerialNumberShowsTheErrorView() {
        OutletsSupport.login("U1001", "manager", "张伟", "510104198805061239");
        // A serial number the backend does not know should switch the screen to its empty-or-error
        // view with the matching tip.
        Intent intent = intentOf(AppointmentDetailActivity.class).putExtra("serialNo", "SN0").putExtra("keyFrom", 0);
        AppointmentDetailActivity detail = open(AppointmentDetailActivity.class, intent);
        waitFor(() -> detail.findViewById(R.id.flEmptyOrErrorView).getVisibility() == android.view.View.VISIBLE);
        assertEquals(detail.getString(R.string.empty_appointment_detail_or_load_error_tip),
                ((TextView) detail.findViewById(R.id.tvEmptyOrErrorTip)).getText().toString());
    }

    @Test
    public void c11_bankVideoEntryOpensApplyAndOrders() {
        ICBCBankVideoActivity entry = open(ICBCBankVideoActivity.class, intentOf(ICBCBankVideoActivity.class));
        // The apply entry is expected to lead to company choice, and the video-auth entry to the
        // orders list.
        entry.findViewById(R.id.llApply).performClick();
        assertEquals(ChooseCompanyActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        entry.findViewById(R.id.llVideoAuth).performClick();
        assertEquals(OrderAccountActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
