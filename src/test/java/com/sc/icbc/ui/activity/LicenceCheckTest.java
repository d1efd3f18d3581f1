/*
 * Drives the licence-recognition flow from start to end. A home-tab grid row opens
 * CustomerCameraActivity, and its shadowed camera returns a generated QR photo. Confirming that
 * photo makes MainActivity start LicenseVerificationActivity, prefilled from the recognition. Its
 * commit starts LicenseVerificationResultActivity, whose rows compare each field with the
 * registry. verify runs this whole chain and stores the MainActivity controller in main, which
 * closeMain destroys after each test together with the shared static picture.
 */
package com.sc.icbc.ui.activity;

import static com.sc.icbc.ui.activity.ReplySupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sc.icbc.R;
import com.sc.icbc.TestBackend;
import com.sc.icbc.data.bean.BusinessLicenseData;
import com.sc.icbc.ui.ScreenKit;
import com.sc.icbc.ui.fragment.ServerNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes Bitmap keep real pixels, which the QR photo needs. The PhotoCamera
 * shadow hands the camera screen whatever Bitmap sits in its static picture field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CustomerCameraActivityTest.PhotoCamera.class)
public class LicenceCheckTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestBackend.start();
        // Camera and storage permissions are granted before any screen starts, so permission
        // checks along the flow pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void closeMain() {
        // main is assigned only inside verify, so each test here must call verify before this
        // teardown runs.
        main.pause().stop().destroy();
        // Clears the static photo so a later test's camera cannot reuse this one.
        CustomerCameraActivityTest.PhotoCamera.picture = null;
    }

    /** A 300x300 photo of the licence of 成都蓉城商贸有限公司: its QR code. */
    private static Bitmap licencePhoto() throws Exception {
        // The QR payload ends in the same 18-character credit code that the check screen must
        // later show in etSocietyCode. Its 300x300 size matches the bitmap and the view bounds set
        // in verify.
        BitMatrix matrix = new QRCodeWriter().encode("http://gsxt.example/91510104MA6CK8RT3F", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the matrix cell by cell: a set cell becomes a black pixel and an unset cell a
        // white one.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) photo.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return photo;
    }

    /** 执照识别 on the home tab: the camera's photo goes to the OCR and F3 opens; commit; F4 as F3 starts it. */
    private Activity verify(String capital) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_main_tab", 1)).setup();
        RecyclerView grid = ServerNewFragment.Companion.getInstance().requireView().findViewById(R.id.homeFunctionRecycler);
        // More than one bound child means the function list has arrived from TestBackend, so
        // clickRow can find the row by its text.
        waitUntil(() -> grid.getChildCount() > 1);
        assertTrue(ScreenKit.clickRow(grid, "执照识别"));
        // The photo is set after the click but before the camera activity is built, so the shadow
        // already holds it when the take button fires.
        CustomerCameraActivityTest.PhotoCamera.picture = licencePhoto();
        Activity camera = Robolectric.buildActivity(CustomerCameraActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().visible().get();
        // The surface and the crop frame are laid out by hand to the photo's 300x300 size, because
        // the activity gets no real layout pass here.
        camera.findViewById(R.id.surface_camera).layout(0, 0, 300, 300);
        camera.findViewById(R.id.iv_camera_crop).layout(0, 0, 300, 300);
        camera.findViewById(R.id.iv_camera_take).performClick();
        waitUntil(() -> camera.findViewById(R.id.ll_camera_result).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.iv_camera_result_ok).performClick();
        // peekNextStartedActivity waits without consuming the intent, so the following
        // getNextStartedActivity still returns it.
        waitUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);

        Activity check = Robolectric.buildActivity(LicenseVerificationActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        EditText capitalField = check.findViewById(R.id.etRegisterCapital);
        assertEquals("人民币伍佰万元整", capitalField.getText().toString());
        assertEquals("91510104MA6CK8RT3F", ((EditText) check.findViewById(R.id.etSocietyCode)).getText().toString());
        // With null the recognised capital stays in the field; a string overwrites it before
        // commit.
        if (capital != null) capitalField.setText(capital);
        check.findViewById(R.id.btnCommit).performClick();
        // The result screen is started from the check activity, so the wait polls that activity's
        // shadow and not main's.
        waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(LicenseVerificationResultActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
    }

    /**
     * Measures and lays out the list at 1080x5000 so every row binds; rowColour depends on that to
     * find view holders. It returns a copy of the adapter's data, and the cast is unchecked
     * because the element type is erased.
     */
    @SuppressWarnings("unchecked")
    private static List<BusinessLicenseData> rows(Activity result) {
        RecyclerView list = result.findViewById(R.id.mRecycleView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return new ArrayList<>((List<BusinessLicenseData>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }

    /**
     * Call this only after rows() has laid out the list; otherwise
     * findViewHolderForAdapterPosition may have no holder for the position.
     */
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
        // Nine rows are compared. Each row's name serves as the failure message, so a failing
        // assert names the row.
        assertEquals(9, rows.size());
        for (BusinessLicenseData row : rows) assertEquals(row.getName(), Boolean.TRUE, row.getSame());
        result.findViewById(R.id.btnReturnHome).performClick();
        // The intent returned by ScreenKit.assertBackHome is delivered to MainActivity through
        // newIntent, after which the home fragment must be visible.
        main.newIntent(ScreenKit.assertBackHome(result));
        assertTrue(ServerNewFragment.Companion.getInstance().isVisible());
    }

    @Test
    public void F3_F4_aWrongCapitalFailsOnThatRowOnly() throws Exception {
        Activity result = verify("人民币肆佰万元整");
        assertEquals(result.getString(R.string.lbl_license_check_error),
                ((TextView) result.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvTip).getVisibility());
        List<BusinessLicenseData> rows = rows(result);
        // capitalRow stays -1 if no row carries the register-capital label; rows.get(-1) then
        // throws and fails the test.
        int capitalRow = -1;
        for (int i = 0; i < rows.size(); i++) {
            boolean capital = result.getString(R.string.lbl_register_capital).equals(rows.get(i).getName());
            if (capital) capitalRow = i;
            // Every row except the capital row must be marked the same, and the capital row must
            // be marked different.
            assertEquals(rows.get(i).getName(), !capital, rows.get(i).getSame());
        }
        // The capital row's content shows "500.0万元", not the edited text entered before commit.
        assertEquals("500.0万元", rows.get(capitalRow).getContent());
        // Row 0 serves as the colour of a matching row, so the differing capital row must be drawn
        // in another colour.
        assertNotEquals(rowColour(result, 0), rowColour(result, capitalRow));
    }
}
