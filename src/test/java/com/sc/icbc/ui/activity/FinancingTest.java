/*
 * Walks the bank-financing flow against the test backend with a saved user id: the entry screen,
 * the bank and product lists, product detail, the online application form, the result screen, and
 * the progress list and detail. The helpers build each next screen from the intent the previous
 * one started and read list data through BaseQuickAdapter. They also click rows after forcing a
 * 1080×5000 layout, so adapter positions have views. applyFromProductDetail reaches the form
 * through a single-bank product, and fill completes it in a fixed order: company, text fields,
 * term dialog, guarantee sheet, contact. Tests then check validation toasts, the submitted rows,
 * and that the multi-bank path routes through the bank chooser.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ReplySupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sc.icbc.R;
import com.sc.icbc.ui.ScreenKit;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.FinancingApplyBean;
import com.sc.icbc.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinancingTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // Signed in as zhangwei, who holds two companies.
        SPUtil.INSTANCE.saveValue("key_uuid", "U1001");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume so views and listeners exist before clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the given one started last, built from the intent it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent, and the class check fails before building the
        // wrong screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static BaseQuickAdapter<?, ?> adapterOf(Activity activity, int listId) {
        // Cast to BaseQuickAdapter so getData exposes the loaded rows for waiting and assertions.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter();
    }

    private static void clickRow(RecyclerView list, int position) {
        // An exact 1080×5000 measure lets rows bind; a row past 5000 pixels would have no view
        // holder and the lookup would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static OnlineApplyActivity applyFromProductDetail() {
        // D3 -> D4 -> D5: a product of 本行 whose bank takes online applications.
        FinancingProductActivity products = start(FinancingProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinancingProductActivity.class)
                        .putExtra("ENABLE_ONLINE_APPLY", true).putExtra("FINANCING_BANK_ID", "B01"));
        waitUntil(() -> !adapterOf(products, R.id.rvFinancingProduct).getData().isEmpty());
        clickRow(products.findViewById(R.id.rvFinancingProduct), 0);
        FinancingDetailActivity detail = next(products, FinancingDetailActivity.class);
        // The detail loads asynchronously; a non-empty amount shows it has arrived.
        waitUntil(() -> !text(detail, R.id.tvAmount).isEmpty());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvSure).getVisibility());
        detail.findViewById(R.id.tvSure).performClick();
        return next(detail, OnlineApplyActivity.class);
    }

    /** D9 in chooser mode: the first company of the list is posted back to the form. */
    private static void chooseCompany(OnlineApplyActivity apply) {
        apply.findViewById(R.id.tvCompanyName).performClick();
        MyCompanyActivity companies = next(apply, MyCompanyActivity.class);
        waitUntil(() -> !adapterOf(companies, R.id.mRecycleView).getData().isEmpty());
        // In chooser mode, clicking the first company posts it back to the form and finishes the
        // list, which the next line checks.
        clickRow(companies.findViewById(R.id.mRecycleView), 0);
        assertTrue(companies.isFinishing());
    }

    private static void fill(OnlineApplyActivity apply, String amount, int... guarantees) {
        // The company is chosen first, because choosing it opens and closes another screen.
        chooseCompany(apply);
        ((EditText) apply.findViewById(R.id.etAddress)).setText("成都市锦江区东大街100号");
        ((EditText) apply.findViewById(R.id.etIndustry)).setText("批发和零售业");
        ((EditText) apply.findViewById(R.id.etAmount)).setText(amount);
        ((EditText) apply.findViewById(R.id.etUse)).setText("采购备货");
        apply.findViewById(R.id.tvTerm).performClick();
        // Confirming the term dialog without changing it keeps the first option, which the tests
        // read as "1年及以下".
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        apply.findViewById(R.id.tvGuarantee).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Each index toggles that row of the guarantee sheet; rows 0 and 1 give "信用/抵押", and rows
        // 0 and 3 give "信用/保证".
        for (int row : guarantees) clickRow(sheet.findViewById(R.id.rvGuaranteeMethod), row);
        sheet.findViewById(R.id.tvConfirm).performClick();
        ((EditText) apply.findViewById(R.id.etContact)).setText("张伟");
        ((EditText) apply.findViewById(R.id.etPhone)).setText("13800000001");
    }

    @Test
    public void D1_bankFinancingOpensOnlineApplyForAUserWithACompany() {
        BankFinancingActivity entry = start(BankFinancingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankFinancingActivity.class));
        entry.findViewById(R.id.tvBankIntro).performClick();
        // Consuming the bank-intro intent first means the later peek sees only the apply screen.
        Intent banks = shadowOf(entry).getNextStartedActivity();
        assertEquals(FinancingBanksActivity.class.getName(), banks.getComponent().getClassName());
        // The click is repeated until the entry has loaded the user's companies and actually
        // starts the apply screen.
        waitUntil(() -> {
            entry.findViewById(R.id.tvApplyOnline).performClick();
            return shadowOf(entry).peekNextStartedActivity() != null;
        });
        Intent apply = shadowOf(entry).getNextStartedActivity();
        assertEquals(OnlineApplyActivity.class.getName(), apply.getComponent().getClassName());
        // The entry opens the form in multi-bank mode.
        assertTrue(apply.getBooleanExtra("IS_MULTIPLE_BANK", false));
    }

    @Test
    public void D1_bankFinancingRefusesOnlineApplyWithoutACompany() {
        // An id with no companies makes online apply refuse to start.
        SPUtil.INSTANCE.saveValue("key_uuid", "U-nobody");
        BankFinancingActivity entry = start(BankFinancingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankFinancingActivity.class));
        waitUntil(() -> true);
        entry.findViewById(R.id.tvApplyOnline).performClick();
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals("没查询到您名下的企业相关信息，暂无法进行在线申请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void D2_bankListOpensTheProductsOfTheTappedBank() {
        FinancingBanksActivity banks = start(FinancingBanksActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinancingBanksActivity.class)
                        .putExtra("HAS_COMPANY", true).putExtra("IS_MULTIPLE_BANK", false));
        // In single-bank mode all four banks are listed and the commit button is hidden.
        waitUntil(() -> adapterOf(banks, R.id.rvFinancingBank).getData().size() == 4);
        assertEquals(View.GONE, banks.findViewById(R.id.tvCommit).getVisibility());
        clickRow(banks.findViewById(R.id.rvFinancingBank), 1);
        FinancingProductActivity products = next(banks, FinancingProductActivity.class);
        waitUntil(() -> adapterOf(products, R.id.rvFinancingProduct).getData().size() == 2);
        // Row 1 corresponds to bank B02, which the products screen keeps in bankId.
        assertEquals("B02", products.bankId);
    }

    @Test
    public void D5_D6_twoGuaranteeMethodsSubmittedToOneBankShowInTheResult() {
        OnlineApplyActivity apply = applyFromProductDetail();
        // 3000 is accepted, while the refusal test shows 3000.01 is not, so 3000 is the inclusive
        // upper bound.
        fill(apply, "3000", 0, 1);
        assertEquals("成都蓉城商贸有限公司", text(apply, R.id.tvCompanyName));
        assertEquals("信用/抵押", text(apply, R.id.tvGuarantee));
        assertEquals("1年及以下", text(apply, R.id.tvTerm));
        apply.findViewById(R.id.btnCommit).performClick();
        waitUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
        FinancingResultActivity result = next(apply, FinancingResultActivity.class);
        BaseQuickAdapter<?, ?> rows = adapterOf(result, R.id.rvBank);
        // One product's bank gives one result row, with status "0".
        assertEquals(1, rows.getData().size());
        FinancingApplyBean.X row = (FinancingApplyBean.X) rows.getData().get(0);
        assertEquals("本行", row.getBankName());
        assertEquals("0", row.getStatus());
        RecyclerView list = result.findViewById(R.id.rvBank);
        // Clicking the row lets the status text be read from its view.
        clickRow(list, 0);
        assertEquals("提交成功", ((TextView) list.findViewById(R.id.tv_submit_status)).getText().toString());
    }

    @Test
    public void D7_D8_aSubmittedApplicationShowsInTheProgressListAndDetail() throws Exception {
        OnlineApplyActivity apply = applyFromProductDetail();
        fill(apply, "120", 0, 3);
        apply.findViewById(R.id.btnCommit).performClick();
        waitUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
        // The submitted row's apply id is kept to match against the progress list.
        FinancingApplyBean.X submitted = (FinancingApplyBean.X) adapterOf(
                next(apply, FinancingResultActivity.class), R.id.rvBank).getData().get(0);

        // D7 as the mine tab opens it: the newest application comes first.
        Activity progress = Robolectric.buildActivity(FinancingProgressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinancingProgressActivity.class)).setup().get();
        waitUntil(() -> !adapterOf(progress, R.id.rvFinancingProgress).getData().isEmpty());
        RecyclerView list = progress.findViewById(R.id.rvFinancingProgress);
        // Row 0 is the newest application, the one just submitted.
        clickRow(list, 0);
        assertEquals("提交成功", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_result)).getText().toString());
        Intent open = shadowOf(progress).getNextStartedActivity();
        assertEquals(submitted.getApplyId(), open.getStringExtra("APPLY_ID"));

        Activity detail = Robolectric.buildActivity(FinancingProgressDetailActivity.class, open).setup().get();
        BaseQuickAdapter<?, ?> rows = adapterOf(detail, R.id.rvFinancingDetails);
        waitUntil(() -> !rows.getData().isEmpty());
        RecyclerView details = detail.findViewById(R.id.rvFinancingDetails);
        clickRow(details, 0);
        TextView status = details.findViewById(R.id.tvStatus);
        assertEquals("提交成功", status.getText().toString());
        // The submitted status is drawn in color_0D9B67.
        assertEquals(detail.getColor(R.color.color_0D9B67), status.getCurrentTextColor());
        String all = rows.getData().toString();
        assertTrue(all, all.contains("信用/保证") && all.contains("120万元") && all.contains("成都蓉城商贸有限公司"));
        details.findViewById(R.id.btnReturn).performClick();
        // Return leads back to the home screen, which ScreenKit checks.
        ScreenKit.assertBackHome(detail);
    }

    @Test
    public void D5_anAmountOver3000OrNotANumberIsRefused() {
        OnlineApplyActivity apply = applyFromProductDetail();
        // Guarantee row 2 alone is chosen; the amount 3000.01 is over the limit.
        fill(apply, "3000.01", 2);
        apply.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入金额，不得超过3000万", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next assertion see only the toast from the "." attempt.
        ShadowToast.reset();
        ((EditText) apply.findViewById(R.id.etAmount)).setText(".");
        apply.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入金额，不得超过3000万", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt started a screen.
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void D5_noGuaranteeMethodChosenKeepsTheSheetOpen() {
        OnlineApplyActivity apply = applyFromProductDetail();
        apply.findViewById(R.id.tvGuarantee).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Confirming with no row toggled shows the toast and keeps the sheet open, so the
        // guarantee field stays empty.
        sheet.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择担保方式", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals("", text(apply, R.id.tvGuarantee));
    }

    @Test
    public void D2_D6_multiBankApplicationGoesToTheCheckedBanks() {
        OnlineApplyActivity apply = start(OnlineApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineApplyActivity.class)
                        .putExtra("IS_MULTIPLE_BANK", true));
        // In multi-bank mode the commit button reads "next" and leads to the bank chooser instead
        // of submitting.
        assertEquals(apply.getString(R.string.next), text(apply, R.id.btnCommit));
        fill(apply, "200", 3);
        apply.findViewById(R.id.btnCommit).performClick();
        FinancingBanksActivity banks = next(apply, FinancingBanksActivity.class);
        // Only banks that take applications (status "0") are offered.
        waitUntil(() -> adapterOf(banks, R.id.rvFinancingBank).getData().size() == 3);
        banks.findViewById(R.id.tvCommit).performClick();
        // Committing with no bank checked is refused with this toast.
        assertEquals(banks.getString(R.string.banks_not_specified), ShadowToast.getTextOfLatestToast());
        RecyclerView list = banks.findViewById(R.id.rvFinancingBank);
        // Rows 1 and 2 are checked, giving two target banks.
        clickRow(list, 1);
        clickRow(list, 2);
        banks.findViewById(R.id.tvCommit).performClick();
        waitUntil(() -> shadowOf(banks).peekNextStartedActivity() != null);
        FinancingResultActivity result = next(banks, FinancingResultActivity.class);
        // One result row per checked bank.
        assertEquals(2, adapterOf(result, R.id.rvBank).getData().size());
        // The application screens close behind the result.
        assertTrue(apply.isFinishing() && banks.isFinishing());
    }
}
