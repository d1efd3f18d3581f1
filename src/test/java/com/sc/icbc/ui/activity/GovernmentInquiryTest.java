/*
 * Robolectric tests of the government inquiry list, its company-name search and the detail screen,
 * run against the test backend started before each test. open() builds each screen from the same
 * extras the inquiry tiles send, loaded() waits until the list holds a given number of rows, and
 * the ListSupport helpers then read the titles and dates that were bound. GOV_INQUIRY_TYPE chooses
 * which records, filters and detail fields appear, and METERING_TYPE picks a subtype within some
 * categories.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ListSupport.await;
import static com.sc.icbc.ui.activity.ListSupport.clickRow;
import static com.sc.icbc.ui.activity.ListSupport.nextStarted;
import static com.sc.icbc.ui.activity.ListSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sc.icbc.R;
import com.sc.icbc.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Jobs E1-E3: the records of one inquiry category, the company-name search and one record's fields. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GovernmentInquiryTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The intent AdministrationQueryActivity sends for a tile. */
    private static <T extends Activity> T open(Class<T> screen, String meteringType, String inquiryType) {
        // A null meteringType still puts the METERING_TYPE key on the intent, with a null value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("METERING_TYPE", meteringType).putExtra("GOV_INQUIRY_TYPE", inquiryType).putExtra("title", "查询");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView loaded(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Waits for at least rows items rather than exactly that many, so callers check the exact
        // count themselves where it matters.
        await(() -> list.getAdapter().getItemCount() >= rows);
        return list;
    }

    @Test
    public void e1_eachCategoryListsItsOwnRecords() {
        // metering types 1 and 3 (dated by its decision) of category 2, product type 2 of category 4; 5 names the applicant, 6 the business
        String[][] cases = {
                {"1", "2", "成都蓉城商贸有限公司,四川蜀山建材有限公司"},
                {"3", "2", "成都锦程物流有限公司"},
                {null, "3", "四川华测检测有限公司,成都谱尼检测技术有限公司,德阳质量检验研究院"},
                {"2", "4", "四川川味食品有限公司,四川川味食品有限公司"},
                {null, "5", "四川川味食品有限公司,乐山峨眉药业有限公司,成都青城茶业有限公司"},
                {null, "6", "成都市锦江区小食堂餐饮店,成都新绿餐饮管理有限公司,成都蓉城商贸有限公司"}};
        // Each case is the metering type, the inquiry type and the comma-joined titles expected
        // for them.
        for (String[] c : cases) {
            GovernmentInquiryActivity activity = open(GovernmentInquiryActivity.class, c[0], c[1]);
            List<String> expected = Arrays.asList(c[2].split(","));
            RecyclerView list = loaded(activity, expected.size());
            List<String> titles = rowTexts(list, R.id.tvTitle);
            // The set comparison ignores order, and the size check below catches repeats: in case
            // 4 the same name appears twice, so the set holds one title while the list must hold
            // two.
            assertEquals(c[1], new HashSet<>(expected), new HashSet<>(titles));
            assertEquals(c[1], expected.size(), titles.size());
            // Every row date must be in yyyy-MM-dd form, for example 2024-02-28; the category is
            // put in the message so a failure names it.
            for (String time : rowTexts(list, R.id.tvTime)) assertTrue(c[1] + ": " + time, time.matches("\\d{4}-\\d{2}-\\d{2}"));
            // the month filter is offered for every category but the adverts (5)
            assertEquals(!"5".equals(c[1]), activity.findViewById(R.id.llTimeSelect).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void e1_pagesOfTenAndLoadMore() {
        GovernmentInquiryActivity activity = open(GovernmentInquiryActivity.class, null, "1");
        // Ten rows is the first page, and its first title is checked by name to pin down the order
        // of that page.
        RecyclerView list = loaded(activity, 10);
        assertEquals("成都春熙服饰有限公司", rowTexts(list, R.id.tvTitle).get(0));
        // scrolling to the end asks for the next page: the eleventh record
        ListSupport.scrollToEnd(list);
        // Eleven items means the second page added exactly one record to the ten of the first.
        await(() -> ListSupport.data(list).size() == 11);
    }

    @Test
    public void e1_monthFilterNarrowsTheList() {
        GovernmentInquiryActivity activity = open(GovernmentInquiryActivity.class, null, "1");
        RecyclerView list = loaded(activity, 10);
        // the next page, asked for once the tenth row is bound, lands before the filter is chosen
        ListSupport.scrollToEnd(list);
        await(() -> ListSupport.data(list).size() == 11);
        activity.findViewById(R.id.tvDate).performClick();
        // Picks March 2024 in the month picker; the date label then reads 2024-03 and the list is
        // reloaded down to that month's two records.
        ListSupport.pick(2024, 3);
        assertEquals("2024-03", ((TextView) activity.findViewById(R.id.tvDate)).getText().toString());
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("四川蜀山建材有限公司", "德阳精工机械制造有限公司"), rowTexts(list, R.id.tvTitle));
    }

    @Test
    public void e2_searchFindsOnlyMatchingCompanies() {
        GovernmentInquiryActivity inquiry = open(GovernmentInquiryActivity.class, null, "1");
        // The search bar starts GovFunctionSearchActivity, which is built here from that started
        // intent so it keeps the category extras.
        inquiry.findViewById(R.id.llSearch).performClick();
        Intent intent = nextStarted();
        assertEquals(GovFunctionSearchActivity.class.getName(), intent.getComponent().getClassName());
        GovFunctionSearchActivity search = Robolectric.buildActivity(GovFunctionSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.etCompSearch)).setText("成都");
        search.findViewById(R.id.tvSearch).performClick();
        RecyclerView list = loaded(search, 1);
        List<String> titles = rowTexts(list, R.id.tvTitle);
        // The list text is used as the failure message, so a wrong count shows which companies
        // came back.
        assertEquals(titles.toString(), 5, titles.size());
        for (String title : titles) assertTrue(title, title.contains("成都"));

        // a 计量器具 record shows its decision date
        GovFunctionSearchActivity metering = open(GovFunctionSearchActivity.class, "3", "2");
        ((EditText) metering.findViewById(R.id.etCompSearch)).setText("成都");
        metering.findViewById(R.id.tvSearch).performClick();
        assertEquals(Arrays.asList("2024-02-28"), rowTexts(loaded(metering, 1), R.id.tvTime));
    }

    @Test
    public void e2_emptySearchSendsNothing() {
        GovFunctionSearchActivity search = open(GovFunctionSearchActivity.class, null, "1");
        // Tapping search with the box still empty only shows the prompt toast, and the adapter
        // stays at zero items.
        search.findViewById(R.id.tvSearch).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void e3_detailShowsTheFieldsOfItsType() {
        GovernmentInquiryActivity activity = open(GovernmentInquiryActivity.class, null, "6");
        RecyclerView list = loaded(activity, 3);
        // The row is found by title rather than by a fixed position, so the test does not depend
        // on list order.
        int row = rowTexts(list, R.id.tvTitle).indexOf("成都市锦江区小食堂餐饮店");
        clickRow(list, row);
        Intent intent = nextStarted();
        GovInquiryDetailActivity detail = Robolectric.buildActivity(GovInquiryDetailActivity.class, intent).setup().get();
        RecyclerView fields = detail.findViewById(R.id.mRecyclerView);
        // A type 6 record lists nine labelled fields in this order, and the second content value
        // is its licence number.
        assertEquals(Arrays.asList("经营者名称", "许可证编号", "法定代表人", "经营场所", "经营项目", "发证机关", "发证日期",
                "有效期起", "有效期止"), rowTexts(fields, R.id.tvTitle));
        assertEquals("JY15101040000001", rowTexts(fields, R.id.tvContent).get(1));
    }

    @Test
    public void e3_unknownTypeShowsNoFields() {
        // Type 9 matches no field set, so the detail list must stay empty and nothing may open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GovInquiryDetailActivity.class)
                .putExtra("GOV_INQUIRY_TYPE", "9").putExtra("title", "查询");
        GovInquiryDetailActivity detail = Robolectric.buildActivity(GovInquiryDetailActivity.class, intent).setup().get();
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertNull(nextStarted());
    }
}
