/*
 * Builds a full-screen card-scanning screen: an OldCustomScanView fills the layout and back,
 * flash, light-spot, optional album and optional capture buttons sit on top of it. onCreate reads
 * the caller's intent flags and the recognition type from CardOcrRecogConfigure, then sizes and
 * places the buttons as fractions of the screen and relative to the scan frame, with one layout
 * per orientation. The lifecycle methods drive the scan view: onResume registers this activity
 * with it and starts it, onPause stops it and onDestroy shuts its service down. Picking a gallery
 * image sets isOpenAlbum, so onStop tears the scan view down and onRestart builds a fresh one,
 * while the chosen image is recognized on a pool thread behind a loading dialog. The scan and
 * import result paths pack extras into an Intent, call setResult, dismiss any dialog and finish.
 */
package com.icbc.ifop.ocr.customActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.icbc.ifop.ocr.view.OldCustomScanView;
import com.icbc.ifop.ocr.view.ViewfinderView;

import java.io.FileNotFoundException;
import java.util.Map;

import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.CardOcrRecogConfigure;
import kernal.idcard.camera.IBaseReturnMessage;
import kernal.idcard.camera.IScanReturnMessage;
import kernal.idcard.camera.UritoPathUtil;

/**
 * Implements the scan and base return-message interfaces plus the click listener, and passes
 * itself to OldCustomScanView.setIScan, ImportRecog and every button's setOnClickListener, so one
 * object handles clicks and the overridden result methods below.
 */
public class OldCustomCameraActivity extends Activity implements
        IScanReturnMessage, View.OnClickListener, IBaseReturnMessage {
    public static final int PERMISSION_REQUESTCODE = 1000;
    /**
     * Request code passed with the gallery chooser in onClick; onActivityResult matches it (value
     * 2) to send the returned URI to importPicToRecog.
     */
    public static final int REQUEST_SYSTEMPIC = 2;
    /**
     * Replaced by a new instance in onRestart after a gallery trip, so every method reaches the
     * current scan view only through this field.
     */
    public OldCustomScanView scanICamera;
    public ImageButton imageButton_camera;
    public ImageButton imageButton_back;
    public ImageButton imageButton_flash;
    public ImageButton imageButton_spot_dection;
    public ImageButton imageButton_album;
    public RelativeLayout.LayoutParams imageButton_camera_params;
    public RelativeLayout.LayoutParams imageButton_album_params;
    public RelativeLayout.LayoutParams imageButton_back_params;
    public RelativeLayout.LayoutParams imageButton_flash_params;
    public RelativeLayout.LayoutParams imageButton_spot_dection_params;
    public RelativeLayout relativeLayout;
    /**
     * Screen resolution in pixels, read once in onCreate; every button size and margin below is a
     * fraction of one of these, cast to int and so truncated.
     */
    public int width, height;
    /**
     * Scan frame rectangle from ViewfinderView.getPublicFrame for the current nMainId, screen size
     * and orientation; its edges position the album and capture buttons.
     */
    public Rect framePoint;
    public boolean isOpenFlash = false;// 闪光灯的开和关
    public boolean isOpendetectLightspot = false;// 检测光斑
    public boolean isNotchScreen = false;
    /**
     * Screen orientation value from CardScreenUtil, stored at the start of onCreate; value 0 on
     * Lollipop or later takes the transparent status bar path instead of plain full screen.
     */
    public int orientation;
    public String TAG = "Test--OldCustomCameraActivity--";
    /**
     * Stays null until the first gallery import creates it in showIOSLoading; it is only reset in
     * onDestroy, so once set, every later onResume takes the startCameraNoOcr branch. Result
     * handlers dismiss it only when it is non-null.
     */
    public CustomDialogLoading loadingDialog;
    // 获取手机相册的请求
    public boolean isOpenAlbum = false;
    /**
     * True from the start of importPicToRecog until a result handler or the unreadable-file path
     * dismisses the loading dialog.
     */
    public boolean isImportOcr = false;

    /**
     * Taken from the intent extra "isDisPlayCButton", false when absent; only when true is the
     * manual capture button created, added to the layout and given a click listener.
     */
    public boolean isDisPlayCButton;

    // 识别类型
    public int nMainId;

    // 导入识别
    public ImportRecog importRecog;
    /**
     * Taken from the intent extra "ifopOcrHideImport", false when absent; the album button exists
     * only when this is false and nMainId is not 3000.
     */
    public boolean isHideImportBtn;

    /**
     * Order matters here: window flags and the no-title feature are set before setContentView, the
     * frame is computed before any button is placed, and the scan view is added at index 0 after
     * all buttons are built so they draw above it.
     */
    @Override
    @TargetApi(16)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any window setup because it picks between the transparent status bar and the
        // full-screen, no-title window.
        orientation = CardScreenUtil.getScreenOrientation(OldCustomCameraActivity.this);
        // Keeps the display from sleeping while the camera preview is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (orientation == 0 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上实现透明状态栏
            StatusBarUtils.initStatusBar(OldCustomCameraActivity.this,0);
        }else {
            // Full screen for every case that is not orientation 0 on Lollipop or later, including
            // orientation 0 on older releases.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Android accepts requestWindowFeature only before content is added, which is why this
            // stays ahead of setContentView below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_idcardscan);
        Intent intent = getIntent();
        // Both flags default to false, so a caller that sends no extras gets no capture button and
        // a visible album button (unless nMainId is 3000).
        isDisPlayCButton = intent.getBooleanExtra("isDisPlayCButton", false);
        isHideImportBtn = intent.getBooleanExtra("ifopOcrHideImport", false);
        width = CardScreenUtil.getScreenResolution(OldCustomCameraActivity.this).x;
        height = CardScreenUtil.getScreenResolution(OldCustomCameraActivity.this).y;
        // Snapshot of the configured recognition type at creation; later changes to the singleton
        // do not move the buttons already placed.
        nMainId = CardOcrRecogConfigure.getInstance().nMainId;
        // The last argument is passed as false; the returned rectangle is in screen pixels and is
        // used as margins below.
        framePoint = ViewfinderView.getPublicFrame(nMainId, width, height, orientation, false);
        relativeLayout = (RelativeLayout) OldCustomCameraActivity.this
                .findViewById(R.id.camera_layout);
        // Created now but attached to the layout only after the buttons, at index 0.
        scanICamera = new OldCustomScanView(OldCustomCameraActivity.this);

        // 按屏幕方向布置按钮
        if (CardScreenUtil.getScreenOrientation(OldCustomCameraActivity.this) == 1) {
            // On a notched screen the status bar height is added to every left margin in this
            // branch; otherwise the offset stays 0.
            isNotchScreen = IsNotchScreenUtil.hasNotchInScreen(OldCustomCameraActivity.this);
            int statusBarHeight = 0;
            if (isNotchScreen) {
                statusBarHeight = StatusBarUtils.getStatusBarHeight(OldCustomCameraActivity.this);
            }
            imageButton_back = new ImageButton(OldCustomCameraActivity.this);
            imageButton_back.setBackground(getResources().getDrawable(
                    R.mipmap.camera_back_nomal));
            // Square side is 10% of height, for example 108 px when height is 1080; RelativeLayout
            // treats the id passed with ALIGN_PARENT rules only as a non-zero "true".
            imageButton_back_params = new RelativeLayout.LayoutParams(
                    (int) (height * 0.1), (int) (height * 0.1));
            imageButton_back_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                    R.id.camera_layout);
            imageButton_back_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                    R.id.camera_layout);
            // With height 1080 and no notch the margin is (int) 32.4 = 32 px from the left and
            // bottom edges.
            imageButton_back_params.leftMargin = (int) (height * 0.03) + statusBarHeight;
            imageButton_back_params.bottomMargin = (int) (height * 0.03);
            // 光斑提示的按钮
            imageButton_spot_dection = new ImageButton(OldCustomCameraActivity.this);
            imageButton_spot_dection.setBackgroundResource(R.mipmap.spot_dection_off);
            // Square side 15% of height, 162 px for height 1080, centered vertically on the left
            // edge.
            imageButton_spot_dection_params = new RelativeLayout.LayoutParams((int) (height * 0.15), (int) (height * 0.15));
            imageButton_spot_dection_params
                    .addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
            imageButton_spot_dection_params.addRule(RelativeLayout.CENTER_VERTICAL);
            imageButton_spot_dection_params.leftMargin = (int) (height * 0.03) + statusBarHeight;
            // 闪光灯的参数设置
            imageButton_flash = new ImageButton(OldCustomCameraActivity.this);
            imageButton_flash.setBackground(getResources().getDrawable(
                    R.mipmap.flash_off));
            imageButton_flash_params = new RelativeLayout.LayoutParams(
                    (int) (height * 0.1), (int) (height * 0.1));
            imageButton_flash_params.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                    R.id.camera_layout);
            imageButton_flash_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                    R.id.camera_layout);
            imageButton_flash_params.leftMargin = (int) (height * 0.03)
                    + statusBarHeight;
            imageButton_flash_params.topMargin = (int) (height * 0.03);
            //相册导入按钮
            if (nMainId != 3000 && !isHideImportBtn) {
                imageButton_album = new ImageButton(OldCustomCameraActivity.this);
                imageButton_album.setBackground(getResources().getDrawable(R.drawable.import_album_none));
                // Width is 9% of height and height is that width times 0.843, computed before
                // truncation: with height 1080 this gives 97 by (int) 81.94 = 81 px.
                imageButton_album_params = new RelativeLayout.LayoutParams((int) (height * 0.09), (int) (height * 0.09 * 0.843));
                imageButton_album_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.camera_layout);
                // Places the button 5% of the width beyond the frame's right edge, for example
                // 1500 + 96 = 1596 px with width 1920; its bottom margin equals the frame's top
                // offset.
                imageButton_album_params.leftMargin = framePoint.right + (int) (width * 0.05);
                imageButton_album_params.bottomMargin = framePoint.top;
            }
            if (isDisPlayCButton) {
                imageButton_camera = new ImageButton(OldCustomCameraActivity.this);
                imageButton_camera.setBackground(getResources().getDrawable(
                        R.mipmap.tack_pic_btn));
                imageButton_camera_params = new RelativeLayout.LayoutParams(
                        (int) (height * 0.16), (int) (height * 0.16));
                imageButton_camera_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                        R.id.camera_layout);
                imageButton_camera_params.addRule(RelativeLayout.CENTER_VERTICAL);
                // Centers the button in the strip right of the frame: with width 1920, frame.right
                // 1500 and height 1080, (420 / 2) - 86 = 124 px, so the 172 px button spans 124 to
                // 296 from the right edge, centered at 210.
                imageButton_camera_params.rightMargin = (width - framePoint.right) / 2 - (int) (height * 0.08);
                imageButton_camera.setVisibility(View.VISIBLE);
            }
        } else {
            // In this layout the status bar height is added to the top margins on Lollipop or
            // later, regardless of any notch.
            int statusBarHeight = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarHeight = StatusBarUtils.getStatusBarHeight(OldCustomCameraActivity.this);
            }
            imageButton_back = new ImageButton(OldCustomCameraActivity.this);
            imageButton_back.setBackground(getResources().getDrawable(
                    R.mipmap.camera_back_nomal));
            // Only the back icon is rotated 90 degrees in this layout; the other icons keep their
            // drawable orientation.
            imageButton_back.setRotation(90);
            // Sizes now come from width, for example 108 px square and a 32 px margin when width
            // is 1080.
            imageButton_back_params = new RelativeLayout.LayoutParams(
                    (int) (width * 0.1), (int) (width * 0.1));
            imageButton_back_params.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                    R.id.camera_layout);
            imageButton_back_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                    R.id.camera_layout);
            imageButton_back_params.leftMargin = (int) (width * 0.03);
            imageButton_back_params.topMargin = ((int) (width * 0.03)) + statusBarHeight;
            // 光斑提示的按钮
            imageButton_spot_dection = new ImageButton(OldCustomCameraActivity.this);
            imageButton_spot_dection.setBackgroundResource(R.mipmap.spot_dection_off);
            // Square side 15% of width, centered horizontally at the top, only (int)(width *
            // 0.005) plus the status bar below the edge.
            imageButton_spot_dection_params = new RelativeLayout.LayoutParams((int) (width * 0.15),(int) (width * 0.15));
            imageButton_spot_dection_params
                    .addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.camera_layout);
            imageButton_spot_dection_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageButton_spot_dection_params.topMargin = ((int) (width * 0.005)) + statusBarHeight;
            // 闪光灯的参数设置
            imageButton_flash = new ImageButton(OldCustomCameraActivity.this);
            imageButton_flash.setBackground(getResources().getDrawable(
                    R.mipmap.flash_off));
            imageButton_flash_params = new RelativeLayout.LayoutParams(
                    (int) (width * 0.1), (int) (width * 0.1));
            imageButton_flash_params.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                    R.id.camera_layout);
            imageButton_flash_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                    R.id.camera_layout);
            // The flash button mirrors the back button on the top right corner with the same 3%
            // margin and status bar offset.
            imageButton_flash_params.rightMargin = (int) (width * 0.03);
            imageButton_flash_params.topMargin = ((int) (width * 0.03)) + statusBarHeight;
            //相册导入按钮
            if (nMainId != 3000 && !isHideImportBtn) {
                imageButton_album = new ImageButton(OldCustomCameraActivity.this);
                imageButton_album.setBackground(getResources().getDrawable(R.drawable.import_album_none));
                imageButton_album_params = new RelativeLayout.LayoutParams((int) (width * 0.09), (int) (width * 0.09 * 0.843));
                imageButton_album_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.camera_layout);
                // Aligned with the frame's left edge and placed 5% of the height below its bottom,
                // for example frame.bottom + 96 px when height is 1920.
                imageButton_album_params.leftMargin = framePoint.left;
                imageButton_album_params.topMargin = framePoint.bottom + (int) (height * 0.05);
            }
            if (isDisPlayCButton) {
                imageButton_camera = new ImageButton(OldCustomCameraActivity.this);
                imageButton_camera.setBackground(getResources().getDrawable(
                        R.mipmap.tack_pic_btn));
                imageButton_camera_params = new RelativeLayout.LayoutParams(
                        (int) (width * 0.16), (int) (width * 0.16));
                imageButton_camera_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        R.id.camera_layout);
                imageButton_camera_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Centers the button in the strip under the frame: with height 1920, frame.bottom
                // 1200 and width 1080, (720 / 2) - 86 = 274 px, so the 172 px button spans 274 to
                // 446 from the bottom, centered at 360.
                imageButton_camera_params.bottomMargin = (height - framePoint.bottom) / 2 - (int) (width * 0.08);
                imageButton_camera.setVisibility(View.VISIBLE);
            }
        }
        // Index 0 keeps the scan view beneath the buttons added after it; it fills the whole
        // layout.
        relativeLayout.addView(scanICamera, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.addView(imageButton_flash, imageButton_flash_params);
        relativeLayout.addView(imageButton_back, imageButton_back_params);
        relativeLayout.addView(imageButton_spot_dection, imageButton_spot_dection_params);
        // The capture and album buttons are only non-null when their conditions held above, so
        // adding them and wiring their listeners repeat the same tests.
        if (isDisPlayCButton) {
            relativeLayout.addView(imageButton_camera, imageButton_camera_params);
            imageButton_camera.setOnClickListener(OldCustomCameraActivity.this);
        }
        if (nMainId != 3000 && !isHideImportBtn) {
            relativeLayout.addView(imageButton_album, imageButton_album_params);
            imageButton_album.setOnClickListener(OldCustomCameraActivity.this);
        }
        // The back, flash and light-spot buttons exist in both layouts and are always wired.
        imageButton_back.setOnClickListener(OldCustomCameraActivity.this);
        imageButton_flash.setOnClickListener(OldCustomCameraActivity.this);
        imageButton_spot_dection.setOnClickListener(OldCustomCameraActivity.this);
    }

    /**
     * Called only from onResume when no loading dialog exists; it hides the navigation bar and
     * keeps it hidden, choosing the call by platform level.
     */
    public void hideBottomUIMenu() {
        // 隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            // From API 19 the flags hide navigation, lay the content out under the navigation and
            // status areas and make the hiding immersive, and the window also gets a translucent
            // navigation flag.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void openCameraError(String error) {
        // A camera open failure is only logged; the activity stays open and returns no result.
        Log.i("string", "失败的信息" + error);
    }

    /**
     * Success path: vibrates 200 ms, returns RESULT_OK with a bundle under "resultbundle" holding
     * the serialized ResultMessage as "resultMessage" and the image paths as "picpath", then
     * dismisses any loading dialog and finishes.
     */
    @Override
    public void scanOCRIdCardSuccess(ResultMessage resultMessage, String[] picPath) {
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        Intent dataIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultMessage", resultMessage);
        bundle.putStringArray("picpath", picPath);
        dataIntent.putExtra("resultbundle", bundle);
        setResult(RESULT_OK, dataIntent);
        if (loadingDialog != null) {
            isImportOcr = false;
            loadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void scanOCRIdCardError(String info, String[] picpaths) {
        Intent dataIntent = new Intent();
        dataIntent.putExtra("error", info);
        String strpicpath = picpaths[0];
        dataIntent.putExtra("strpicpath", strpicpath);
        // Errors are also reported as RESULT_OK, so the caller tells them apart from success by
        // the presence of the "error" extra.
        setResult(RESULT_OK, dataIntent);
        if (loadingDialog != null) {
            isImportOcr = false;
            loadingDialog.dismiss();
        }
        finish();

    }

    /**
     * Success of this step produces no result and leaves the screen open.
     */
    @Override
    public void authOCRIdCardSuccess(String succeed) {

    }

    /**
     * Returns the message under "error" with RESULT_OK and finishes; unlike the scan callbacks it
     * does not touch the loading dialog.
     */
    @Override
    public void authOCRIdCardError(String failed) {
        Intent dataIntent = new Intent();
        dataIntent.putExtra("error", failed);
        setResult(RESULT_OK, dataIntent);
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
        scanICamera.destroyService();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopCamera runs on a new thread, but join makes the UI thread wait until it returns, so
        // the camera is stopped before onPause completes; if the wait is interrupted, the trace is
        // printed and onPause returns without waiting for it.
        try {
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
        if (isOpenAlbum) {
            scanICamera = new OldCustomScanView(OldCustomCameraActivity.this);
            relativeLayout.addView(scanICamera, 0, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            isOpenAlbum = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scanICamera.setIScan(OldCustomCameraActivity.this);
        // A non-null dialog means an import has been started at some point, so the preview
        // restarts without recognition; only with no dialog is the navigation hidden and a full
        // recognition start made.
        if (loadingDialog == null) {
            hideBottomUIMenu();
            scanICamera.startCamera();
        } else {
            scanICamera.startCameraNoOcr();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (isOpenAlbum) {
            // destroyService runs on a joined thread, then removeAllViews runs on the UI thread
            // after it; if the join is interrupted the view's children are not removed.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 turns the returned URI into a file path with UritoPathUtil and hands it
        // to the scan view's importPicRecog.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String imagePath = UritoPathUtil.getImageAbsolutePath(getApplicationContext(), uri);
            scanICamera.importPicRecog(imagePath);
        } else if (requestCode == REQUEST_SYSTEMPIC && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            importPicToRecog(uri);
        }
    }

    /**
     * 读取导入的图片进行识别
     */
    public void importPicToRecog(final Uri uri) {
        // The dialog is shown before recognition starts and cannot be cancelled, so the screen
        // stays blocked until a result callback, or a picture that cannot be read, dismisses it.
        showIOSLoading();
        // Set after the dialog is shown; every path that dismisses the dialog resets it.
        isImportOcr = true;
        // A new ImportRecog is built for each imported picture, with this activity passed for both
        // arguments.
        importRecog = new ImportRecog(this, OldCustomCameraActivity.this);
        // The read and recognition run on the shared pool from ThreadManager, so the UI thread is
        // free to draw the dialog while it works.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //读取导入的图片进行识别
                try {
                    // Results from the service are delivered to this activity, which is passed
                    // again here.
                    importRecog.startImportRecogService(uri, OldCustomCameraActivity.this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The picture cannot be read: the loading ends and the user may pick another.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isImportOcr = false;
                            loadingDialog.dismiss();
                            Toast.makeText(OldCustomCameraActivity.this, R.string.scan_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == imageButton_back) {
            // 返回按钮
            OldCustomCameraActivity.this.finish();

        } else if (view == imageButton_camera) {
            // 手动拍照
            scanICamera.takePicRecog();

        } else if (view == imageButton_flash) {
            // 手动闪光灯的打开和关闭
            if (isOpenFlash) {
                // The flag is flipped first and the new value passed to the scan view, then the
                // icon is swapped to match, so the flag and icon always agree.
                isOpenFlash = false;
                scanICamera.managerFlashLight(isOpenFlash);
                imageButton_flash.setBackgroundResource(R.mipmap.flash_off);
            } else {
                isOpenFlash = true;
                scanICamera.managerFlashLight(isOpenFlash);
                imageButton_flash.setBackgroundResource(R.mipmap.flash_on);
            }
        } else if (view == imageButton_spot_dection) {
            //手动打开关闭检测光斑
            if (isOpendetectLightspot) {
                // The toast shows the state being left, then the flag flips, the icon changes and
                // the scan view receives the new value.
                Toast.makeText(OldCustomCameraActivity.this, getString(R.string.closeddetectLightspot), Toast.LENGTH_SHORT).show();
                isOpendetectLightspot = false;
                imageButton_spot_dection.setBackgroundResource(R.mipmap.spot_dection_off);
                scanICamera.managerSpotDection(isOpendetectLightspot);
            } else {
                Toast.makeText(OldCustomCameraActivity.this, getString(R.string.opendetectLightspot), Toast.LENGTH_SHORT).show();
                isOpendetectLightspot = true;
                imageButton_spot_dection.setBackgroundResource(R.mipmap.spot_dection_on);
                scanICamera.managerSpotDection(isOpendetectLightspot);
            }
        } else if (view == imageButton_album) {
            // Asks for a picture from external media images; the chooser wrapper below lets the
            // user pick which app returns it.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Set before the chooser starts so the onStop that follows already sees it.
            isOpenAlbum = true;
            try {
                // If no app can take the request the exception is caught and a toast is shown;
                // isOpenAlbum remains true in that case.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_picture)), REQUEST_SYSTEMPIC);
            } catch (Exception e) {
                Toast.makeText(OldCustomCameraActivity.this, getString(R.string.install_fillManager), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps recognized field values into ocrMap by their position: index 1 name, 2 gender, 3
     * nation, 4 birthday, 5 address, 6 number.
     */
    private void organizedIdCardFrontInfo(String[] data, Map<String, String> ocrMap) {
        // Index 0 is skipped and indexes past 6 are ignored; a shorter array only fills the keys
        // it reaches, for example length 4 fills name, gender and nation.
        for (int i = 1; i < data.length; i++) {
            switch (i) {
                case 1:
                    ocrMap.put(Constants.IdCardFrontE.OCR_NAME.getValue(), data[i]);
                    break;
                case 2:
                    ocrMap.put(Constants.IdCardFrontE.OCR_GENDER.getValue(), data[i]);
                    break;
                case 3:
                    ocrMap.put(Constants.IdCardFrontE.OCR_NATION.getValue(), data[i]);
                    break;
                case 4:
                    ocrMap.put(Constants.IdCardFrontE.OCR_BIRTHDAY.getValue(), data[i]); //生日
                    break;
                case 5:
                    ocrMap.put(Constants.IdCardFrontE.OCR_ADDRESS.getValue(), data[i]); //住址
                    break;
                case 6:
                    ocrMap.put(Constants.IdCardFrontE.OCR_NUMBER.getValue(), data[i]); //公民身份号码
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps indexes 1 to 4 to issuing authority, valid period, issuing date and valid date; index 0
     * and anything past 4 are not stored.
     */
    private void organizedIdCardReverseInfo(String[] data, Map<String, String> ocrMap) {
        for (int i = 1; i < data.length; i++) {
            switch (i) {
                case 1:
                    ocrMap.put(Constants.IdCardReverseE.OCR_ISSUINGAUTHORITY.getValue(), data[i]);
                    break;
                case 2:
                    ocrMap.put(Constants.IdCardReverseE.OCR_VALIDPERIOD.getValue(), data[i]);
                    break;
                case 3:
                    ocrMap.put(Constants.IdCardReverseE.OCR_ISSUINGDATE.getValue(), data[i]);
                    break;
                case 4:
                    ocrMap.put(Constants.IdCardReverseE.OCR_VALIDDATE.getValue(), data[i]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps indexes 1 to 13 onto the TW_PASS_STRUCT_NEW keys, starting with number and name and
     * ending with issue date and validity date; index 0 is skipped.
     */
    private void organizedTwPassNewInfo(String[] data, Map<String, String> ocrMap) {
        for (int i = 1; i < data.length; i++) {
            switch (i) {
                case 1:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_NUM.getValue(), data[i]);
                    break;
                case 2:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_NAME.getValue(), data[i]);
                    break;
                case 3:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_EG_NAME.getValue(), data[i]);
                    break;
                case 4:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_BIRTHDAY.getValue(), data[i]);
                    break;
                case 5:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_SEX.getValue(), data[i]);
                    break;
                case 6:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_VALIDITY_TERM.getValue(), data[i]);
                    break;
                case 7:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_ISSUE_ADDR.getValue(), data[i]);
                    break;
                case 8:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_MRZ1.getValue(), data[i]);
                    break;
                case 9:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_MRZ2.getValue(), data[i]);
                    break;
                case 10:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_MRZ3.getValue(), data[i]);
                    break;
                case 11:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_ISSUE_ORG.getValue(), data[i]);
                    break;
                case 12:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_ISSUE_DATE.getValue(), data[i]);
                    break;
                case 13:
                    ocrMap.put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_VALIDITY_DATE.getValue(), data[i]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies values into ocrMap by position onto the CN_PASS_STRUCT keys, up to index 19.
     */
    private void organizedCnPassInfo(String[] data, Map<String, String> ocrMap) {
        // The loop starts at 1, so data[0] is never stored.
        for (int i = 1; i < data.length; i++) {
            switch (i) {
                case 0:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_TYPE.getValue(), data[i]);
                    break;
                case 1:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_MRZ_NUM.getValue(), data[i]);
                    break;
                case 2:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_NAME.getValue(), data[i]);
                    break;
                case 3:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_EG_NAME.getValue(), data[i]);
                    break;
                case 4:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_SEX.getValue(), data[i]);
                    break;
                case 5:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_BIRTHDAY.getValue(), data[i]);
                    break;
                case 6:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_VALIDITY_DATE.getValue(), data[i]);
                    break;
                case 7:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_COUNTRY_CODE.getValue(), data[i]);
                    break;
                case 8:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_EG_SURNAME.getValue(), data[i]);
                    break;
                case 9:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_EG_GIVINGNAME.getValue(), data[i]);
                    break;
                case 10:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_MRZ1.getValue(), data[i]);
                    break;
                case 11:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_MRZ2.getValue(), data[i]);
                    break;
                case 12:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_COUNTRY_CODE.getValue(), data[i]);
                    break;
                case 13:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_PORT_NUM.getValue(), data[i]);
                    break;
                case 14:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_BIRTH_PLACE.getValue(), data[i]);
                    break;
                case 15:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_ISSUE_ADDR.getValue(), data[i]);
                    break;
                case 16:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_ISSUE_DATE.getValue(), data[i]);
                    break;
                case 17:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_RFID_MRZ.getValue(), data[i]);
                    break;
                case 18:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_OCR_MRZ.getValue(), data[i]);
                    break;
                case 19:
                    ocrMap.put(Constants.CN_PASS_STRUCT.CN_PASS_BIRTH_PLACE_PINYIN.getValue(), data[i]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps indexes 0 to 15 onto the TW_PASS_STRUCT_OLD keys; this loop starts at 0, so the first
     * element becomes the type entry.
     */
    private void organizedTwPassOldInfo(String[] data, Map<String, String> ocrMap) {
        for (int i = 0; i < data.length; i++) {
            switch (i) {
                case 0:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_TYPE.getValue(), data[i]);
                    break;
                case 1:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_MRZ_NUM.getValue(), data[i]);
                    break;
                case 2:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_NAME.getValue(), data[i]);
                    break;
                case 3:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_EG_NAME.getValue(), data[i]);
                    break;
                case 4:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_SEX.getValue(), data[i]);
                    break;
                case 5:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_BIRTHDAY.getValue(), data[i]);
                    break;
                case 6:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_VALIDITY_DATE.getValue(), data[i]);
                    break;
                case 7:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_COUNTRY_CODE.getValue(), data[i]);
                    break;
                case 8:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_EG_SURNAME.getValue(), data[i]);
                    break;
                case 9:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_EG_GIVINGNAME.getValue(), data[i]);
                    break;
                case 10:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_MRZ1.getValue(), data[i]);
                    break;
                case 11:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_MRZ2.getValue(), data[i]);
                    break;
                case 12:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_COUNTRY_CODE.getValue(), data[i]);
                    break;
                case 13:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_IDCARD_NUM.getValue(), data[i]);
                    break;
                case 14:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_ISSUE_ADDR.getValue(), data[i]);
                    break;
                case 15:
                    ocrMap.put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_ISSUE_DATE.getValue(), data[i]);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Maps indexes 0 to 16 onto the HKMA_PASS_STRUCT keys, starting from the type at index 0;
     * extra elements are ignored.
     */
    private void organizedHkMaPassInfo(String[] data, Map<String, String> ocrMap) {
        for (int i = 0; i < data.length; i++) {
            switch (i) {
                case 0:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_TYPE.getValue(), data[i]);
                    break;
                case 1:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_MRZ_NUM.getValue(), data[i]);
                    break;
                case 2:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_NAME.getValue(), data[i]);
                    break;
                case 3:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_EG_NAME.getValue(), data[i]);
                    break;
                case 4:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_SEX.getValue(), data[i]);
                    break;
                case 5:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_BIRTHDAY.getValue(), data[i]);
                    break;
                case 6:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_VALIDITY_DATE.getValue(), data[i]);
                    break;
                case 7:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_COUNTRY_CODE.getValue(), data[i]);
                    break;
                case 8:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_EG_SURNAME.getValue(), data[i]);
                    break;
                case 9:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_EG_GIVINGNAME.getValue(), data[i]);
                    break;
                case 10:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_MRZ1.getValue(), data[i]);
                    break;
                case 11:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_MRZ2.getValue(), data[i]);
                    break;
                case 12:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_COUNTRY_CODE.getValue(), data[i]);
                    break;
                case 13:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_PORT_NUM.getValue(), data[i]);
                    break;
                case 14:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_BIRTH_PLACE.getValue(), data[i]);
                    break;
                case 15:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_ISSUE_ADDR.getValue(), data[i]);
                    break;
                case 16:
                    ocrMap.put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_ISSUE_DATE.getValue(), data[i]);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Maps indexes 1 to 5 to number, name, sex, address and birthday; index 0 is skipped.
     */
    private void organizedDrivingInfo(String[] data, Map<String, String> ocrMap) {
        for (int i = 1; i < data.length; i++) {
            switch (i) {
                case 1:
                    ocrMap.put(Constants.DRIVING_STRUCT.DRIVING_NO.getValue(), data[i]);
                    break;
                case 2:
                    ocrMap.put(Constants.DRIVING_STRUCT.DRIVING_NAME.getValue(), data[i]);
                    break;
                case 3:
                    ocrMap.put(Constants.DRIVING_STRUCT.DRIVING_SEX.getValue(), data[i]);
                    break;
                case 4:
                    ocrMap.put(Constants.DRIVING_STRUCT.DRIVING_ADDR.getValue(), data[i]);
                    break;
                case 5:
                    ocrMap.put(Constants.DRIVING_STRUCT.DRIVING_BIRTHDAY.getValue(), data[i]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps indexes 1 to 10 onto the VEHICLE_STRUCT keys, from number through issue date to using
     * type; index 0 is skipped.
     */
    private void organizedVehicleInfo(String[] data, Map<String, String> ocrMap) {
        for (int i = 1; i < data.length; i++) {
            switch (i) {
                case 1:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_NO.getValue(), data[i]);
                    break;
                case 2:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_TYPE.getValue(), data[i]);
                    break;
                case 3:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_OWNER.getValue(), data[i]);
                    break;
                case 4:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_ADDR.getValue(), data[i]);
                    break;
                case 5:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_BRAND.getValue(), data[i]);
                    break;
                case 6:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_ID.getValue(), data[i]);
                    break;
                case 7:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_ENGINE.getValue(), data[i]);
                    break;
                case 8:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_REG_DATE.getValue(), data[i]);
                    break;
                case 9:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_ISSUEDATE.getValue(), data[i]);
                    break;
                case 10:
                    ocrMap.put(Constants.VEHICLE_STRUCT.VEHICLE_USINGTYPE.getValue(), data[i]);
                    break;
                default:
                    break;
            }
        }
    }

    //导入的图片识别完成返回后进行处理
    private void handleResData(String[] resPicPath, Map<String, String> map) {
        // Returns the image paths as "ifopOcrImgPath" and the field map as "ifopOcrMap" with
        // RESULT_OK.
        Intent dataIntent = new Intent();
        dataIntent.putExtra("ifopOcrImgPath", resPicPath);
        // The map is wrapped in SerMap so it can be placed in the Intent as an extra.
        dataIntent.putExtra("ifopOcrMap", new SerMap(map));
        setResult(RESULT_OK, dataIntent);
        if (loadingDialog != null) {
            isImportOcr = false;
            loadingDialog.dismiss();
        }
        finish();
    }

    /**
     * 显示加载框
     */
    public void showIOSLoading() {
        // Each call builds a new dialog and overwrites the field; it can be dismissed neither by
        // back nor by touching outside it.
        loadingDialog = new CustomDialogLoading.Builder(this)
                .setCancelable(false)
                .setCancelOutside(false).create();
        // Makes the window background transparent so only the dialog's own content is visible over
        // the preview.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

    /**
     * Compares the main looper's thread with the calling thread, so it returns true only when
     * called on the UI thread.
     */
    public static boolean isMainThread(){
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


}
