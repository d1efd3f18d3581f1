/*
 * Tests the document screens for a user signed in as zhangwei before each test. The file list
 * shows the user's companies. Tapping a company reveals its documents, and tapping a document
 * downloads it into the device root folder, then opens the PDF screen with its relative path. The
 * PDF screen is then checked for its title and page count, and for the toast it shows when sharing
 * without WeChat.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.LoginSupport.click;
import static com.sc.icbc.LoginSupport.laidOut;
import static com.sc.icbc.LoginSupport.textOf;
import static com.sc.icbc.LoginSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.github.barteksc.pdfviewer.PDFView;
import com.sc.icbc.R;
import com.sc.icbc.LoginSupport;
import com.sc.icbc.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs B9 (documents by company, downloaded and opened) and B10 (the PDF screen). */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * Set in login before each test, and used for the download path and the PDF intent.
     */
    private Application app;

    @Before
    public void login() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Signs in as zhangwei, whose companies and documents the tests expect.
        LoginSupport.loginAs("zhangwei");
    }

    @Test
    public void b9_documentsByCompanyAreDownloadedAndOpened() throws Exception {
        FileDownloadActivity files = Robolectric.setupActivity(FileDownloadActivity.class);
        // laidOut is called again at each step because the list changes as companies expand and
        // documents appear.
        String shown = textOf(laidOut(files));
        assertTrue(shown, shown.contains("成都蓉城商贸有限公司"));
        assertTrue(shown, shown.contains("四川天府云数科技有限公司"));

        click(laidOut(files), "成都蓉城商贸有限公司");
        // Opening a company loads its documents asynchronously, so the test waits for the file
        // name to appear before clicking it.
        waitUntil(() -> textOf(laidOut(files)).contains("变更登记通知书.pdf"));
        click(laidOut(files), "变更登记通知书.pdf");
        // The download goes to "company/file name" under the device root, and the same relative
        // path is passed as FILE_NAME.
        File saved = FileUtil.INSTANCE.getDeviceRootFile(app, "成都蓉城商贸有限公司/变更登记通知书.pdf");
        // The PDF screen is started only after the download completes, so the test waits for the
        // file before reading the started intent.
        waitUntil(saved::exists);
        Intent opened = shadowOf(files).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("成都蓉城商贸有限公司/变更登记通知书.pdf", opened.getStringExtra("FILE_NAME"));

        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, opened).setup().get();
        // The title is the file name without its ".pdf" ending.
        assertEquals("变更登记通知书", ((TextView) pdf.findViewById(R.id.tvCenterText)).getText().toString());
        // The downloaded document renders as two pages.
        assertEquals(2, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());
    }

    @Test
    public void b10_shareWithoutWechatSaysSo() throws Exception {
        // The named file does not exist, so the screen opens with zero pages instead of failing.
        Intent intent = new Intent(app, PDFActivity.class).putExtra("FILE_NAME", "a/none.pdf");
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        assertEquals(0, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());
        pdf.findViewById(R.id.tvRightText).performClick();
        // Nothing WeChat-like is installed under Robolectric, so sharing falls back to this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
