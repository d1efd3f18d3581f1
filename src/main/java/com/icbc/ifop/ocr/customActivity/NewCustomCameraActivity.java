/*
 * Hosts a NewCustomScanView camera preview and builds, in code, a white control bar with close,
 * album and flash buttons, laid out by screen orientation and sized from the screen resolution.
 * Scan callbacks return the result to the caller through setResult and then finish. An
 * authorization error opens NewCusomResultActivity instead. Picking an album photo sets
 * isOpenAlbum, which makes onStop tear down the scan service and onRestart attach a fresh scan
 * view. The photo is recognized on a pool thread behind a loading dialog, and onResume checks
 * whether that dialog exists to decide whether the camera starts with OCR.
 */
package com.icbc.ifop.ocr.customActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.icbc.ifop.ocr.R;
import com.icbc.ifop.ocr.ThreadManager;
import com.icbc.ifop.ocr.customDialog.CustomDialogLoading;
import com.icbc.ifop.ocr.utils.CardScreenUtil;
import com.icbc.ifop.ocr.utils.Constants;
import com.icbc.ifop.ocr.utils.ImportRecog;
import com.icbc.ifop.ocr.utils.IsNotchScreenUtil;
import com.icbc.ifop.ocr.utils.SerMap;
import com.icbc.ifop.ocr.utils.StatusBarUtils;
import com.icbc.ifop.ocr.view.NewCustomScanView;

import java.io.FileNotFoundException;
import java.util.Map;

import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.IBaseReturnMessage;
import kernal.idcard.camera.IScanReturnMessage;
import kernal.idcard.camera.UritoPathUtil;

/**
 * 该类作为自定义扫描类NewCustomScanView的具体实例界面
 *
 */
public class NewCustomCameraActivity extends Activity implements IScanReturnMessage, View.OnClickListener, IBaseReturnMessage {
    /**
     * Replaced with a new instance in onRestart after an album pick, so the lifecycle methods
     * always use whichever view is currently attached.
     */
    public NewCustomScanView scanICamera;
    public ImageButton imageButton_back, imageButton_flash, imageButton_album;
    public RelativeLayout relativeLayout, whiteBackground, blackBackground;
    public RelativeLayout.LayoutParams imageButton_back_params, imageButton_flash_params, imageButton_album_params, whiteBackground_params, blackBackground_params, title_text_params;
    /**
     * idcardType comes from the "idcardType" extra, default 0. Only 1 and 2 set a title, so any
     * other value leaves it blank. width and height are the screen resolution in pixels.
     * selectBackgroundID is resolved only below Lollipop.
     */
    public int idcardType, width, height, selectBackgroundID;
    public ImportRecog importRecog;
    public TextView title_text;
    /**
     * Stays null until the first album import and is cleared only in onDestroy. onResume relies on
     * this null check.
     */
    public CustomDialogLoading loadingDialog;
    /**
     * isOpenFlash mirrors the torch state so each tap on the flash button flips it.
     */
    public boolean isOpenFlash = false, isOpendetectLightspot = false;
    public static final int REQUEST_SYSTEMPIC = 2;//打开系统相册请求码
    public boolean isNotchScreen = false;//判断是否为全面屏
    public int orientation = 0;//横竖屏页面标志
    public static final int PERMISSION_REQUESTCODE = 1000;
    public String TAG = "Test--NewCustomCameraActivity--";
    /**
     * Set when the album chooser is launched and cleared in onRestart once the replacement scan
     * view is attached.
     */
    public boolean isOpenAlbum = false;
    public boolean isImportOcr = false;

    @Override
    public void onClick(View v) {
        if (v == imageButton_back) {
            finish();
        } else if (v == imageButton_flash) {
            // The flag is flipped first, then the torch is given the new value and the icon is
            // switched to match.
            if (isOpenFlash) {
                isOpenFlash = false;
                scanICamera.managerFlashLight(isOpenFlash);
                imageButton_flash.setBackgroundResource(R.drawable.flashlight_off);
            } else {
                isOpenFlash = true;
                scanICamera.managerFlashLight(isOpenFlash);
                imageButton_flash.setBackgroundResource(R.drawable.flashlight_on);

            }
        } else if (v == imageButton_album) {
            Intent intent;
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Set before launching so that this activity's onStop, which runs when the chooser
            // covers it, knows to destroy the scan service.
            isOpenAlbum = true;
            try {
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_picture)), REQUEST_SYSTEMPIC);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.install_fillManager), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * 执行相册图片识别
     *
     */

    public void importPicToRecog(Uri uri) {
        // The dialog is created before the worker starts, so the failure path below can dismiss
        // it. Its existence also makes later onResume calls start the camera without OCR.
        showIOSLoading();
        isImportOcr = true;
        importRecog = new ImportRecog(this, this);
        // Recognition runs on a pool thread and reports back through this activity's callbacks. A
        // FileNotFoundException dismisses the dialog here.
        ThreadManager.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    importRecog.startImportRecogService(uri, NewCustomCameraActivity.this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The picture cannot be read: the loading ends and the user may pick another.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isImportOcr = false;
                            loadingDialog.dismiss();
                            Toast.makeText(NewCustomCameraActivity.this, R.string.scan_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK, so a cancelled pick does nothing. The first branch passes
        // an absolute file path to the scan view. The REQUEST_SYSTEMPIC branch passes the Uri
        // itself to importPicToRecog.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            scanICamera.importPicRecog(UritoPathUtil.getImageAbsolutePath(getApplicationContext(), uri));
        } else if (requestCode == REQUEST_SYSTEMPIC && resultCode == RESULT_OK) {
            importPicToRecog(data.getData());
        }
    }

    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            // lower api
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // On API 19 and later, these flags hide the navigation bar and lay content out beneath
            // the system bars. Immersive mode keeps the bars hidden until the user swipes from an
            // edge.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取屏幕方向
        orientation = CardScreenUtil.getScreenOrientation(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView. Portrait and pre-Lollipop
        // landscape go full screen with no title. Lollipop-and-later landscape keeps the status
        // bar, set to light mode.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 状态栏亮色模式
                StatusBarUtils.StatusBarLightMode(this);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        }
        setContentView(R.layout.activity_idcardscan);
        Intent intent = getIntent();
        idcardType = intent.getIntExtra("idcardType", 0);
        // Every size and margin below is a fraction of these pixel values, so the overlay scales
        // with the screen.
        width = CardScreenUtil.getScreenResolution(this).x;
        height = CardScreenUtil.getScreenResolution(this).y;
        relativeLayout = (RelativeLayout) findViewById(R.id.camera_layout);
        scanICamera = new NewCustomScanView(this);
        // ripple_bg is used only from Lollipop on. Older versions take the theme's
        // selectableItemBackground resource id as the button background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            selectBackgroundID = typedValue.resourceId;
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            whiteBackground = new RelativeLayout(this);
            whiteBackground.setBackgroundColor(Color.WHITE);
            // In portrait the white bar is a vertical strip on the left, full height and 11.73% of
            // the height wide. For example, a height of 1920 gives a strip (int)225.2 = 225 px
            // wide.
            whiteBackground_params = new RelativeLayout.LayoutParams((int) (height * 0.1173), height);
            whiteBackground_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
            //判断是否为全面屏
            isNotchScreen = IsNotchScreenUtil.hasNotchInScreen(this);
            // On a notched screen, a black strip as wide as the status bar fills the left edge,
            // and the white strip is shifted right by the same amount so it does not overlap the
            // strip.
            if (isNotchScreen) {
                int top = StatusBarUtils.getStatusBarHeight(this);
                whiteBackground_params.leftMargin = top;
                blackBackground = new RelativeLayout(this);
                blackBackground.setBackgroundColor(Color.BLACK);
                blackBackground_params = new RelativeLayout.LayoutParams(top, height);
                blackBackground_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
            }
            title_text = new TextView(this);
            // A width of one em makes the title wrap after each character, so the text stacks
            // vertically in the narrow strip.
            title_text.setEms(1);
            if (idcardType == 1) {
                title_text.setText("上传人像面");
            } else if (idcardType == 2) {
                title_text.setText("上传国徽面");
            }
            title_text.setGravity(Gravity.CENTER);
            // Text size is 5% of the height in pixels; a height of 1920 gives 96 px.
            title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.05 * height));
            title_text.setTextColor(Color.BLACK);
            title_text_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            title_text_params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageButton_album = new ImageButton(this);
            imageButton_album.setImageResource(R.drawable.import_album_black);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageButton_album.setBackgroundResource(R.drawable.ripple_bg);
            } else
                imageButton_album.setBackgroundResource(selectBackgroundID);
            // Both buttons are squares 8% of the height on a side. The album button sits at the
            // top and the close button at the bottom, each with a 3% margin. For a height of 1920
            // that is 153 px buttons and 57 px margins.
            imageButton_album_params = new RelativeLayout.LayoutParams((int) (height * 0.08), (int) (height * 0.08));
            imageButton_album_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageButton_album_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageButton_album_params.topMargin = (int) (height * 0.03);
            imageButton_back = new ImageButton(this);
            imageButton_back.setImageResource(R.drawable.icon_close);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageButton_back.setBackgroundResource(R.drawable.ripple_bg);
            } else
                imageButton_back.setBackgroundResource(selectBackgroundID);
            imageButton_back_params = new RelativeLayout.LayoutParams((int) (height * 0.08), (int) (height * 0.08));
            imageButton_back_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageButton_back_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageButton_back_params.bottomMargin = (int) (height * 0.03);
            whiteBackground.addView(title_text, title_text_params);
            whiteBackground.addView(imageButton_back, imageButton_back_params);
            whiteBackground.addView(imageButton_album, imageButton_album_params);
            imageButton_flash = new ImageButton(this);
            imageButton_flash.setBackground(getResources().getDrawable(R.drawable.flashlight_off));
            imageButton_flash_params = new RelativeLayout.LayoutParams((int) (height * 0.08), (int) (height * 0.08));
            imageButton_flash_params.addRule(RelativeLayout.CENTER_VERTICAL);
            // The flash button is positioned from the left using (width + 0.997 × height) / 2 +
            // 135. For example, width 1000 and height 600 give (1000 + 598.2) / 2 + 135 = 934.1,
            // cast to 934.
            imageButton_flash_params.leftMargin = (int) ((width + height * (0.997)) / 2 + 135);
        } else {
            // The status-bar offset applies only from Lollipop on, the only landscape case where
            // the status bar stays visible. Otherwise the window is full screen and the offset
            // stays 0.
            int top = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                top = StatusBarUtils.getStatusBarHeight(this);
            }
            whiteBackground = new RelativeLayout(this);
            whiteBackground.setBackgroundColor(Color.WHITE);
            // In landscape the bar runs horizontally across the full width, is 11.73% of the width
            // tall, and sits just below the status bar.
            whiteBackground_params = new RelativeLayout.LayoutParams(width, (int) (width * 0.1173));
            whiteBackground_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
            whiteBackground_params.topMargin = top;
            title_text = new TextView(this);
            if (idcardType == 1) {
                title_text.setText("上传人像面");
            } else if (idcardType == 2) {
                title_text.setText("上传国徽面");
            }
            title_text.setGravity(Gravity.CENTER);
            title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.05 * width));
            title_text.setTextColor(Color.BLACK);
            title_text_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            title_text_params.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageButton_back = new ImageButton(this);
            imageButton_back.setImageResource(R.drawable.icon_close);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageButton_back.setBackgroundResource(R.drawable.ripple_bg);
            } else
                imageButton_back.setBackgroundResource(selectBackgroundID);
            // Landscape buttons scale with the width, 8% square with a 3% side margin. Close sits
            // on the left and album on the right, both vertically centered.
            imageButton_back_params = new RelativeLayout.LayoutParams((int) (width * 0.08), (int) (width * 0.08));
            imageButton_back_params.addRule(RelativeLayout.CENTER_VERTICAL);
            imageButton_back_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageButton_back_params.leftMargin = (int) (width * 0.03);
            imageButton_album = new ImageButton(this);
            imageButton_album.setImageResource(R.drawable.import_album_black);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageButton_album.setBackgroundResource(R.drawable.ripple_bg);
            } else
                imageButton_album.setBackgroundResource(selectBackgroundID);
            imageButton_album_params = new RelativeLayout.LayoutParams((int) (width * 0.08), (int) (width * 0.08));
            imageButton_album_params.addRule(RelativeLayout.CENTER_VERTICAL);
            imageButton_album_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageButton_album_params.rightMargin = (int) (width * 0.03);
            whiteBackground.addView(title_text, title_text_params);
            whiteBackground.addView(imageButton_back, imageButton_back_params);
            whiteBackground.addView(imageButton_album, imageButton_album_params);
            imageButton_flash = new ImageButton(this);
            imageButton_flash.setBackground(getResources().getDrawable(R.drawable.flashlight_off));
            // Rotated 90 degrees so the icon faces the same way as the landscape layout.
            imageButton_flash.setRotation(90);
            imageButton_flash_params = new RelativeLayout.LayoutParams((int) (width * 0.09), (int) (width * 0.09));
            imageButton_flash_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.camera_layout);
            imageButton_flash_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Each term is truncated separately. For example, width 1000 and height 1600 give
            // (int)((1600 + 997) / 2) = 1298, plus (int)142.6 = 142, for a top margin of 1440.
            imageButton_flash_params.topMargin = (int) ((height + width * (0.997)) / 2) + (int) (width * 0.1426);
        }
        // The scan view is added first so that every overlay added afterwards is drawn on top of
        // it.
        relativeLayout.addView(scanICamera, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        //判断是否为全面屏
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // The black strip exists only in portrait on a notched screen. Outside that case its
            // field is null, which this check guards against.
            if (isNotchScreen) {
                relativeLayout.addView(blackBackground, blackBackground_params);
            }
        }
        relativeLayout.addView(whiteBackground, whiteBackground_params);
        relativeLayout.addView(imageButton_flash, imageButton_flash_params);
        imageButton_back.setOnClickListener(this);
        imageButton_flash.setOnClickListener(this);
        imageButton_album.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog reference is cleared first, then the scan view releases its service.
        loadingDialog = null;
        scanICamera.destroyService();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // stopCamera runs on a separate thread, but join blocks until it finishes, so the
            // camera is stopped before onPause returns.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    scanICamera.stopCamera();
                }
            });
            thread.start();
            thread.join();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The previous view's service was destroyed in onStop. A new view is inserted at index 0
        // so it lies beneath the overlays added in onCreate.
        if (isOpenAlbum) {
            scanICamera = new NewCustomScanView(this);
            relativeLayout.addView(scanICamera, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            isOpenAlbum = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback is registered again on every resume because the scan view may be a new
        // instance.
        scanICamera.setIScan(this);
        // With no loading dialog, the navigation bar is hidden and scanning starts with
        // recognition. After an album import has created the dialog, the camera starts through
        // startCameraNoOcr instead.
        if (null == loadingDialog) {
            hideBottomUIMenu();
            scanICamera.startCamera();
        } else {
            scanICamera.startCameraNoOcr();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs only when the album chooser caused the stop. destroyService runs on a joined
        // thread, and the view's children are removed once it completes.
        if (isOpenAlbum) {
            try {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        scanICamera.destroyService();
                    }
                });
                thread.start();
                thread.join();
                scanICamera.removeAllViews();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openCameraError(String msg) {
        // A camera open failure is only logged here; the activity stays open.
        Log.i("string", "失败的信息" + msg);
    }

    @Override
    public void scanOCRIdCardSuccess(ResultMessage msg, String strPicPath[]) {
        //在此接口返回成功反馈，震动提示器。
        Vibrator vb = (Vibrator) getApplication().getSystemService(
                VIBRATOR_SERVICE);
        // Vibrates for 200 ms to signal a successful read.
        vb.vibrate(200);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives a bundle under "resultbundle" that holds the serializable result as
        // "resultMessage" and the image paths as "picpath".
        bundle.putSerializable("resultMessage", msg);
        bundle.putStringArray("picpath", strPicPath);
        intent.putExtra("resultbundle", bundle);
        setResult(RESULT_OK, intent);
        // The dialog is non-null only after an album import. It is dismissed before finishing so
        // it does not outlive the window.
        if (loadingDialog != null) {
            isImportOcr = false;
            loadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void scanOCRIdCardError(String msg, String strPicPath[]) {
        Intent intent = new Intent();
        intent.putExtra("error", msg);
        // Only the first path is sent, so the array must have at least one element. The result
        // code is still RESULT_OK, so the caller tells failure apart by the "error" extra.
        intent.putExtra("strpicpath", strPicPath[0]);
        setResult(Activity.RESULT_OK, intent);
        if (loadingDialog != null) {
            isImportOcr = false;
            loadingDialog.dismiss();
        }
        finish();

    }

    @Override
    public void authOCRIdCardSuccess(String msg) {
    }

    @Override
    public void authOCRIdCardError(String msg) {
        // Unlike a scan error, this opens the result screen, which shows the "error" text in place
        // of card data. The activity then finishes without setting a result.
        Intent intent = new Intent(this, NewCusomResultActivity.class);
        intent.putExtra("error", msg);
        startActivity(intent);
        finish();
    }

    /**
     * 返回图片路径与识别信息
     */
    private void handleResData(String[] strPicPath, Map<String, String> map) {
        Intent intent = new Intent();
        intent.putExtra("ifopOcrImgPath", strPicPath);
        intent.putExtra("ifopOcrMap", new SerMap(map));
        setResult(RESULT_OK, intent);
        if (loadingDialog != null) {
            isImportOcr = false;
            loadingDialog.dismiss();
        }
        finish();
    }

    /**
     * 整理人像面信息，第0项不处理
     */
    private void organizedIdCardFrontInfo(String[] result, Map<String, String> map) {
        for (int i = 1; i < result.length; i++) {
            switch (i) {
                case 1:
                    map.put(Constants.IdCardFrontE.OCR_NAME.getValue(), result[i]);
                    break;
                case 2:
                    map.put(Constants.IdCardFrontE.OCR_GENDER.getValue(), result[i]);
                    break;
                case 3:
                    map.put(Constants.IdCardFrontE.OCR_NATION.getValue(), result[i]);
                    break;
                case 4:
                    map.put(Constants.IdCardFrontE.OCR_BIRTHDAY.getValue(), result[i]);
                    break;
                case 5:
                    map.put(Constants.IdCardFrontE.OCR_ADDRESS.getValue(), result[i]);
                    break;
                case 6:
                    map.put(Constants.IdCardFrontE.OCR_NUMBER.getValue(), result[i]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 整理国徽面信息，第0项不处理
     */
    private void organizedIdCardReverseInfo(String[] result, Map<String, String> map) {
        for (int i = 1; i < result.length; i++) {
            switch (i) {
                case 1:
                    map.put(Constants.IdCardReverseE.OCR_ISSUINGAUTHORITY.getValue(), result[i]);
                    break;
                case 2:
                    map.put(Constants.IdCardReverseE.OCR_VALIDPERIOD.getValue(), result[i]);
                    break;
                case 3:
                    map.put(Constants.IdCardReverseE.OCR_ISSUINGDATE.getValue(), result[i]);
                    break;
                case 4:
                    map.put(Constants.IdCardReverseE.OCR_VALIDDATE.getValue(), result[i]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示识别中界面
     */
    private void showIOSLoading() {
        // Not cancellable by the back key or an outside tap, so it stays until a callback or the
        // failure path dismisses it. The transparent window background leaves only the dialog's
        // own content visible.
        loadingDialog = new CustomDialogLoading.Builder(NewCustomCameraActivity.this)
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

}
