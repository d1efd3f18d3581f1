package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.AreaDFSupport.backend;
import static com.sc.icbc.ui.activity.AreaDFSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.BusinessLicenseData;
import com.sc.icbc.data.bean.OcrLicenseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LicenceAreaFTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** What the licence OCR upload answers for a photo of the licence of 成都蓉城商贸有限公司 (its QR code). */
    private static OcrLicenseBean ocrOfLicence() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("http://gsxt.example/91510104MA6CK8RT3F", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String photo = Base64.getEncoder().encodeToString(png.toByteArray());
        return new Gson().fromJson(backend("License/OnlineVerification", "{\"fileBaseStream\":\"" + photo + "\"}", "U1001")
                .get("result"), OcrLicenseBean.class);
    }

    /** F3 started as the home tab starts it with the OCR reply; commit; F4 as F3 starts it. */
    private static Activity verify(String capital) throws Exception {
        Activity check = Robolectric.buildActivity(LicenseVerificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LicenseVerificationActivity.class)
                        .putExtra("OcrLicenseBean", ocrOfLicence())).setup().get();
        EditText capitalField = check.findViewById(R.id.etRegisterCapital);
        assertEquals("人民币伍佰万元整", capitalField.getText().toString());
        assertEquals("91510104MA6CK8RT3F", ((EditText) check.findViewById(R.id.etSocietyCode)).getText().toString());
        if (capital != null) capitalField.setText(capital);
        check.findViewById(R.id.btnCommit).performClick();
        waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(LicenseVerificationResultActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<BusinessLicenseData> rows(Activity result) {
        RecyclerView list = result.findViewById(R.id.mRecycleView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return new ArrayList<>((List<BusinessLicenseData>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }

    private static int rowColour(Activity result, int position) {
        RecyclerView list = result.findViewById(R.id.mRecycleView);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.etContent))
                .getCurrentTextColor();
    }

    @Test
    public void F3_F4_aLicenceMatchingTheRegistryPasses() throws Exception {
        Activity result = verify(null);
        assertEquals(result.getString(R.string.lbl_license_check_success),
                ((TextView) result.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.tvTip).getVisibility());
        List<BusinessLicenseData> rows = rows(result);
        assertEquals(9, rows.size());
        for (BusinessLicenseData row : rows) assertEquals(row.getName(), Boolean.TRUE, row.getSame());
        result.findViewById(R.id.btnReturnHome).performClick();
        assertEquals("com.sc.icbc.ui.activity.MainActivity", shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void F3_F4_aWrongCapitalFailsOnThatRowOnly() throws Exception {
        Activity result = verify("人民币肆佰万元整");
        assertEquals(result.getString(R.string.lbl_license_check_error),
                ((TextView) result.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvTip).getVisibility());
        List<BusinessLicenseData> rows = rows(result);
        int capitalRow = -1;
        for (int i = 0; i < rows.size(); i++) {
            boolean capital = result.getString(R.string.lbl_register_capital).equals(rows.get(i).getName());
            if (capital) capitalRow = i;
            assertEquals(rows.get(i).getName(), !capital, rows.get(i).getSame());
        }
        assertEquals("500.0万元", rows.get(capitalRow).getContent());
        assertNotEquals(rowColour(result, 0), rowColour(result, capitalRow));
    }
}
