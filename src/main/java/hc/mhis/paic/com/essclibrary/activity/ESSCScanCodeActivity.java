/*
 * Runs the scan screen: it places a CaptureFragment in its container and hands each scan back to
 * the caller through setResult, as a ScanCodeReultBean stored under the key "scanresult". A
 * success carries code "001" and the decoded text, and a failure carries code "002" and an empty
 * string, both with RESULT_OK. A light sensor listener shows the fragment's torch toggle only in
 * dim light, and a click on that toggle switches the torch through ScanHelper. Title, text and
 * back-icon colours are applied only when their settings are present.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.scancode.activity.CaptureFragment;

import unnamed.ScanHelper;
import unnamed.Logger;

public class ESSCScanCodeActivity extends ESSCBaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public RelativeLayout toolbar;
    public TextView titleView;
    public TextView lightButton;
    public SensorManager sensorManager;
    public CaptureFragment captureFragment;
    /**
     * Holds the torch state last sent to ScanHelper; it starts off and changes only when the light
     * toggle is clicked.
     */
    public boolean lightOn = false;


    /**
     * 初始化Fragment
     */
    public final void initFragment() {
        captureFragment = new CaptureFragment();
        // 为Fragment设置布局
        ScanHelper.addFragment(captureFragment, R.layout.essc_camera);
        // The callback is attached before the transaction is committed, so every result the
        // fragment delivers reaches scanCallback below.
        captureFragment.setResultCallback(scanCallback);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_my_container, captureFragment)
                .commit();
    }


    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For a TYPE_LIGHT event, values[0] is the ambient level in lux: 50 shows the toggle,
            // while 80 or 120 hide it. lightButton stays null until onStart finds it in the
            // fragment's view, so early readings are skipped.
            float light = event.values[0];

            // the light toggle is only shown in dim surroundings
            if (lightButton != null) {
                lightButton.setVisibility(light < 80 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 注册环境光传感器
     */
    public final void registerSensor() {
        sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Unregistered in every onPause and registered again in onResume.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    /**
     * Request code 1 is the code the caller gets back in onActivityResult, where it reads the bean
     * from the "scanresult" extra.
     */
    public static void startScan(Activity activity) {
        Intent intent = new Intent(activity, ESSCScanCodeActivity.class);
        activity.startActivityForResult(intent, 1);
    }


    public ScanHelper.ScanCallback scanCallback = new ScanHelper.ScanCallback() {
        @Override
        public void onSuccess(Bitmap bitmap, String result) {
            Logger.log("scan", "成功" + result);
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Code "001" marks a decoded text; the decoded string becomes the bean's second value.
            bundle.putSerializable("scanresult", new ScanCodeReultBean("001", result));
            resultIntent.putExtras(bundle);
            ESSCScanCodeActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onFailure() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Failure is also returned with RESULT_OK, so callers must tell it apart by code "002"
            // and an empty text, not by the result code.
            bundle.putSerializable("scanresult", new ScanCodeReultBean("002", ""));
            resultIntent.putExtras(bundle);
            ESSCScanCodeActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
            Logger.log("scan", "失败");
        }
    };

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Views are bound and coloured first, and only then is the scanning fragment added, the
        // activity registered with EsscSDK under "scan", and the light sensor started.
        initView();
        initFragment();
        EsscSDK.addDestoryActivity(this, "scan");
        registerSensor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.essc_activity_scancode;
    }

    public final void updateViewVisibility() {

        // Each colour setting is inherited from the base activity and applied only when it is a
        // non-empty string; null or "" leaves the layout's look unchanged.
        if (!TextUtils.isEmpty(titleColor)) {
            setTitleBackground(toolbar);
        }

        if (!TextUtils.isEmpty(textColor)) {
            setTextColors(titleView);
        }

        if (!TextUtils.isEmpty(backIconColor)) {
            setTintedIcon(backButton, R.mipmap.essc_iv_back);
        }

    }


    public final void initView() {
        backButton = findViewById(R.id.sc_iv_back);
        backButton.setOnClickListener(this);
        toolbar = findViewById(R.id.sc_toolbar);
        titleView = findViewById(R.id.tv_sctitle);
        updateViewVisibility();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sc_iv_back) {
            finish();
        } else if (id == R.id.tv_light) {
            // The opposite of the stored state is sent before the flag flips: with lightOn false,
            // setLight(true) is called and then true is stored.
            ScanHelper.setLight(!lightOn);
            lightOn = !lightOn;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sensor is released on every pause and registered again in onResume. The torch is
        // turned off only when leaving for good, so a plain pause keeps it as it was.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        if (isFinishing()) {
            Logger.debug("scanDestory");
            ScanHelper.setLight(false);
        } else {
            Logger.debug("scanPause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensor();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (captureFragment != null) {
            // The torch toggle belongs to the fragment's layout, not the activity's, so it can
            // only be found through the fragment's view.
            lightButton = captureFragment.getView().findViewById(R.id.tv_light);
            lightButton.setOnClickListener(this);
        }
    }

}
