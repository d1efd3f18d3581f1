/*
 * Lets the user scan both sides of an ID card with NewCustomCameraActivity and then passes the
 * recognized text to NewCusomResultActivity. A tap on a card area sets up the
 * CardOcrRecogConfigure singleton, records which side was requested in idcardType and starts the
 * camera for a result. onActivityResult sends the returned intent to the success or error handler,
 * and each handler reads idcardType to decide whether to update the front or back preview and
 * resultStrA or resultStrB. These three fields are saved and restored when the activity is
 * recreated, so a result that arrives after a rebuild still updates the side that was requested.
 */
package com.icbc.ifop.ocr.customActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.icbc.ifop.ocr.R;
import com.icbc.ifop.ocr.utils.CardScreenUtil;
import com.icbc.ifop.ocr.utils.DefaultPicSavePath;
import com.icbc.ifop.ocr.utils.ManageIDCardRecogResult;
import com.icbc.ifop.ocr.utils.StatusBarUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.CardOcrRecogConfigure;
import kernal.idcard.camera.SharedPreferencesHelper;

///拍照
public class NewCustomJudgeActivity extends Activity implements View.OnClickListener {

    public ImageButton button_return;
    public RelativeLayout take_idcard_front;
    public RelativeLayout take_idcard_back;
    public RelativeLayout next_step;
    public ImageView img_idcard_front;
    public ImageView img_idcard_back;

    /**
     * Side of the last scan started: 1 is the front and 2 is the back. It stays 0 until a scan
     * starts, and a result handled while it is 0 updates neither side.
     */
    public int idcardType;
    public static final int REQUEST_SCANACTIVITY = 1;
    /**
     * Recognized text for the front side. It is empty until a scan succeeds and is cleared back to
     * empty when a scan reports an error.
     */
    public String resultStrA = "";
    public String resultStrB = "";

    private void initUi() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //宽度
        int width = metrics.widthPixels;
        //高度
        int height = metrics.heightPixels;

        int padding = CardScreenUtil.dp2px(this, 10.0f);
        if (Build.VERSION.SDK_INT >= 21) {// 5.0以上状态栏透明，上边距需加上状态栏高度
            padding += StatusBarUtils.getStatusBarHeight(this);
        }

        button_return = (ImageButton) findViewById(R.id.button_return);
        if (Build.VERSION.SDK_INT >= 21) {//给返回按钮设置水波纹背景
            button_return.setBackgroundResource(R.drawable.ripple_bg);
        }

        take_idcard_front = (RelativeLayout) findViewById(R.id.take_idcard_front);
        img_idcard_front = (ImageView) findViewById(R.id.img_idcard_front);
        img_idcard_back = (ImageView) findViewById(R.id.img_idcard_back);

        next_step  = (RelativeLayout) findViewById(R.id.next_step);

        // The return button is a square 8% of the screen width, so a 1080px-wide screen gives
        // (int)86.4 = 86px.
        double buttonsize = 0.08;
        int buttonint = (int) (width * buttonsize);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonint, buttonint);
        lp.setMargins(CardScreenUtil.dp2px(this, 10), padding, 0, CardScreenUtil.dp2px(this, 10));
        button_return.setLayoutParams(lp);

        // The front preview is 63% of the screen width, and its height is 0.5887 of the unrounded
        // width. On a 1080px screen that is 680.4 → 680 wide and 400.55 → 400 high.
        double kuan = 0.63;
        double gao = 0.5887;
        double frontWidth = width * kuan;
        ViewGroup.LayoutParams lpa = img_idcard_front.getLayoutParams();
        lpa.width = (int) frontWidth;
        lpa.height = (int) (frontWidth * gao);
        img_idcard_front.setLayoutParams(lpa);


        ViewGroup.LayoutParams lpb = img_idcard_back.getLayoutParams();
        // The back preview copies the front preview's size, so both previews always match.
        lpb.width = lpa.width;
        lpb.height = lpa.height;
        img_idcard_back.setLayoutParams(lpb);

        take_idcard_back = (RelativeLayout) findViewById(R.id.take_idcard_back);

        button_return.setOnClickListener(this);
        take_idcard_front.setOnClickListener(this);
        take_idcard_back.setOnClickListener(this);
        next_step.setOnClickListener(this);

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {// 5.0以上透明状态栏，并且设置状态栏字体图标颜色
            StatusBarUtils.initStatusBar(this, -1);
        } else {// 5.0以下全屏显示
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // requestWindowFeature must run before setContentView, otherwise Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_custom_judge);
        // initUi looks up views with findViewById, so it must run after the layout is set.
        initUi();
        // Fields are restored only after recreation. The current field values serve as defaults
        // for missing keys.
        if (savedInstanceState != null) {
            idcardType = savedInstanceState.getInt("idcardType", idcardType);
            resultStrA = savedInstanceState.getString("resultStrA", resultStrA);
            resultStrB = savedInstanceState.getString("resultStrB", resultStrB);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("idcardType", idcardType);
        outState.putString("resultStrA", resultStrA);
        outState.putString("resultStrB", resultStrB);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled. Cancelled scans leave the previews and
        // strings unchanged.
        if (requestCode == REQUEST_SCANACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A "resultbundle" extra marks success. Without it, the intent is treated as
                    // an error and its "error" and "strpicpath" extras are read.
                    Bundle bundle = data.getBundleExtra("resultbundle");
                    if (bundle != null) {
                        CameraScanSucess(bundle);
                    } else {
                        String message = data.getStringExtra("error");
                        String picpath  = data.getStringExtra("strpicpath");
                        CameraScanError(message, picpath);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
       if (v == button_return) {
           this.finish();
       } else if (v == take_idcard_front) {
           Context context = getApplicationContext();
           // Before starting the camera, sets the shared configuration: nMainId and nSubID come
           // from shared preferences with defaults 2 and 0, save-cut is on, flag and crop type are
           // 0, and pictures go to a DefaultPicSavePath.
           CardOcrRecogConfigure.getInstance()
                   .initLanguage(context)
                   .setSaveCut(Boolean.TRUE)
                   .setnMainId(SharedPreferencesHelper.getInt(context,
                           "nMainId",
                           2))
                   .setnSubID(
                           SharedPreferencesHelper.getInt(context,
                                   "nSubID", 0))
                   .setFlag(0)
                   .setnCropType(0)
                   .setSavePath(new DefaultPicSavePath((Activity) this, true));
           Intent intent = new Intent();
           intent.setClass(this, NewCustomCameraActivity.class);
           // The side is stored in the field as well as the intent, because the result handlers
           // read only the field.
           intent.putExtra("idcardType", 1);
           this.idcardType = 1;
           startActivityForResult(intent, REQUEST_SCANACTIVITY);

       } else if (v == take_idcard_back) {
           Context context = getApplicationContext();
           // Same configuration as the front side; only the idcardType value of 2 differs.
           CardOcrRecogConfigure.getInstance()
                   .initLanguage(context)
                   .setSaveCut(Boolean.TRUE)
                   .setnMainId(SharedPreferencesHelper.getInt(context,
                           "nMainId",
                           2))
                   .setnSubID(
                           SharedPreferencesHelper.getInt(context,
                                   "nSubID", 0))
                   .setFlag(0).setnCropType(0)
                   .setSavePath(new DefaultPicSavePath((Activity) this, true));
           Intent intent = new Intent();
           intent.setClass(this, NewCustomCameraActivity.class);
           intent.putExtra("idcardType", 2);
           this.idcardType = 2;
           startActivityForResult(intent, REQUEST_SCANACTIVITY);
       } else if (v == next_step) {
           // Continues if either side has text. The "识别异常" marker counts as text, so it is
           // forwarded as well.
           if (resultStrA.isEmpty() && resultStrB.isEmpty()) {
               Toast.makeText(this, "无识别信息", Toast.LENGTH_SHORT).show();
           } else {
               Intent idcardintent = new Intent(this, NewCusomResultActivity.class);
               idcardintent.putExtra("resultStrA", resultStrA);
               idcardintent.putExtra("resultStrB", resultStrB);
               startActivity(idcardintent);
           }
       }
    }

    private void CameraScanSucess(Bundle bundle) {
        // managerString is computed outside the try, so an exception thrown there is not caught
        // here.
        ResultMessage recogresult = (ResultMessage) bundle.getSerializable("resultMessage");
        String[] path = bundle.getStringArray("picpath");
        String managerString = ManageIDCardRecogResult.managerSucessRecogResult(recogresult);
        try {
            if(this.idcardType == 1) {
                // path[1] is shown as the preview. A null array or one with fewer than two entries
                // throws, which the catch below handles. A missing file yields a null bitmap and
                // clears the preview, but the text is still stored.
                Bitmap bitmap = getLoacalBitmap(path[1]);
                img_idcard_front.setImageBitmap(bitmap);
                resultStrA = managerString;
            }
            else if(this.idcardType == 2)
            {
                Bitmap bitmap = getLoacalBitmap(path[1]);
                img_idcard_back.setImageBitmap(bitmap);
                resultStrB = managerString;
            }
        } catch (Exception e) {
            // On failure, only that side's text becomes the marker; its preview keeps whatever it
            // showed before.
            if(this.idcardType == 1) {
                resultStrA = "识别异常";
            }
            else if(this.idcardType == 2)
            {
                resultStrB = "识别异常";
            }
        }
    }


    private void CameraScanError(String message, String picpath) {
        try {
            // The error screen opens for every error. If idcardType is neither 1 nor 2, it opens
            // with no "error" extra.
            Intent intent = new Intent(this, NewCusomResultActivity.class);
            if (this.idcardType == 1) {
                // Clearing the text and resetting the placeholder image means next_step no longer
                // forwards the stale result for this side.
                resultStrA = "";
                img_idcard_front.setImageResource(R.drawable.idcard_front);
                intent.putExtra("error", "人像面识别出错：\n\n" + message + ",请重试\n");
            }
            else if(this.idcardType == 2) {
                resultStrB = "";
                img_idcard_back.setImageResource(R.drawable.idcard_back);
                intent.putExtra("error", "国徽面识别出错：\n\n" + message + ",请重试\n");
            }
            startActivity(intent);
        } catch (Exception e) {
            // Reached only if an earlier step throws; the side then carries the marker instead of
            // being left empty.
            if (this.idcardType == 1) {
                resultStrA = "识别异常";
            }
            else if (this.idcardType == 2) {
                resultStrB = "识别异常";
            }

        }
    }

    /**
     * Opens the file, decodes it and closes the stream in finally even if decoding throws. It
     * returns null when the file cannot be opened, and decodeStream also returns null for data it
     * cannot decode. Close failures are ignored.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
