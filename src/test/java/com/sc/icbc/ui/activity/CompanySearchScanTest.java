/*
 * Drives the company search's scan button through ScanKitActivity using pictures written to the
 * cache directory. qrPicture encodes text with ZXing into a PNG, and scan clicks the button,
 * answers the scanner's image picker with that file, and forwards the scanner's result back to the
 * search screen. Native graphics mode makes Bitmap pixels, PNG encoding and decoding real, so the
 * scanner actually decodes the code. One test checks that a licence code fills the code and name,
 * finds the company, and opens a form with the legal person's ID. The other checks that a blank
 * picture ends in the scan-failure toast.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.OutletsSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.sc.icbc.OutletsSupport;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanySearchScanTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // Camera and storage permissions are granted up front, so the scan button goes straight to
        // the scanner instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static Uri qrPicture(String text) throws Exception {
        // The UTF-8 character-set hint makes the Chinese characters in the text survive encoding.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies every one of the 300×300 matrix cells to a pixel, black for set and white for
        // clear, so one cell maps to one pixel.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        // The fixed file name means each call overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the saved pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Scans through the Scan Kit stand-in with the given picture and hands its answer back to the screen. */
    private static void scan(CompanySearchActivity search, Uri picture) {
        search.findViewById(R.id.ivRightTitle).performClick();
        // The click may start the scanner asynchronously, so the test waits; peeking leaves the
        // request queued for the next line.
        waitFor(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        Intent scanIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(ScanKitActivity.class.getName(), scanIntent.getComponent().getClassName());
        ScanKitActivity scanner = Robolectric.buildActivity(ScanKitActivity.class, scanIntent).setup().get();
        // The scanner itself asks for a picture for result, and the test answers that request with
        // the given file as the data Uri.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The scanner finishes as soon as it has a result to return.
        assertTrue(scanner.isFinishing());
        // Passes the scanner's own result code and intent to the search screen, as the framework
        // does when the scanner closes.
        shadowOf(search).receiveResult(scanIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void c6_aLicenceQrCodeFillsTheSearchAndFindsTheCompany() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class)
                .putExtra("BANK_ACCOUNT_FROM_GUIDE", false).putExtra("FROM_COMPANY_SEARCH", false);
        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class, intent).setup().get();
        // The licence text has labelled lines, and the search fields are expected to hold the
        // values after the full-width colons.
        scan(search, qrPicture("营业执照\n统一社会信用代码：91510100MA62NP4Q7W\n名称：四川天府云数科技有限公司\n类型：有限责任公司"));
        assertEquals("91510100MA62NP4Q7W", ((EditText) search.findViewById(R.id.etCompanySocietyCode)).getText().toString());
        assertEquals("四川天府云数科技有限公司", ((EditText) search.findViewById(R.id.etCompanyName)).getText().toString());

        search.findViewById(R.id.btnSure).performClick();
        TextView name = search.findViewById(R.id.tv_company_name);
        // The search reply arrives asynchronously, so the test waits for the company name before
        // reading the address.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("四川天府云数科技有限公司", name.getText().toString());
        assertEquals("地址：成都市高新区天府大道中段1388号", ((TextView) search.findViewById(R.id.tv_company_address)).getText().toString());

        // the form it opens shows the legal person's own ID, not the signed-in user's
        OutletsSupport.login("U1001", "manager", "张伟", "510104198805061239");
        search.findViewById(R.id.layoutChooseCompany).performClick();
        CompanyInfoActivity form = Robolectric.buildActivity(CompanyInfoActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("510703198011023456", ((EditText) form.findViewById(R.id.etCompanyLegalIDNo)).getText().toString());
    }

    @Test
    public void c6_aPictureWithoutACodeIsReportedAsAFailedScan() throws Exception {
        // No extras are given, so the search screen runs with its default flags.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanySearchActivity.class);
        CompanySearchActivity search = Robolectric.buildActivity(CompanySearchActivity.class, intent).setup().get();
        // A plain white 200×200 picture holds no code at all.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File file = new File(search.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan(search, Uri.fromFile(file));
        // Reads the most recent toast, which the failed decode should have raised.
        assertEquals(search.getString(R.string.scan_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
