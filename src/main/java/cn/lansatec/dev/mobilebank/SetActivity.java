/*
 * A settings screen that loads face-liveness, face-server, licence and OCR score settings from
 * preferences into editable fields, validates them and writes them back when the save button is
 * tapped. onCreate binds the views, initialises a LansatecSDK handle and calls initData, which
 * fills every field and two on/off toggles from stored values, falling back to MainActivity's
 * static defaults. onClick handles the save button and both toggles. The toggles only change
 * in-memory flags and their images, and those flags reach preferences only through a successful
 * save. onDestroy releases the SDK handle.
 */
package cn.lansatec.dev.mobilebank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Locale;

import cn.lansatec.BankOcrSDK;
import cn.lansatec.LansatecSDK;
import cn.lansatec.IDCardSDK;
import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.TemplatedActivity;
import cn.lansatec.libproject.util.NullUtils;
import cn.lansatec.libproject.util.PreferencesUtils;
import cn.lansatec.libproject.util.ToasterUtil;

public class SetActivity extends TemplatedActivity implements View.OnClickListener {

    private int livelevel = 1;

    public EditText et_version;
    public EditText et_livecount;
    public EditText et_faceserver;
    public EditText et_licence;
    public EditText et_liveTime;
    public EditText et_yuz;
    private ImageView iv_switch;
    private ImageView iv_saveJpg;
    public Button bt_save;
    public EditText editScoreLow;
    public EditText editScoreHigh;
    public EditText editScoreMid;


    public int liveCount;
    public String faceserver;
    public String licence;
    public int liveTime;
    public float yuz;

    public float scoreLow;
    public float scoreMid;
    public float scoreHigh;

    /**
     * Current state of the server-detection toggle, kept in step with iv_switch's activated flag
     * and persisted only on save.
     */
    private boolean isServerDetForSetting;
    private boolean isSaveJpgForSetting;

    /**
     * Return code of cwInit, and initData shows SDK versions only when it is 0.
     */
    public int initRet;

    public LansatecSDK lansatecSDK;

    /**
     * Preference keys shared by initData (read) and the save branch of onClick (write).
     */
    public static final String PREF_LIVECOUNT = "pref_livecount";
    public static final String PREF_LIVELEVEL = "pref_livelevel";
    public static final String PREF_FACESERVER = "pref_faceserver";
    public static final String PREF_LICENCE = "pref_licence";
    public static final String PREF_YUZ = "Pref_yuz";
    public static final String PREF_LIVETIME = "pref_livetime";
    public static final String PREF_AUTOROTATE = "pref_autorotate";
    public static final String PREF_Score_Low = "socre_low";
    public static final String PREF_Score_Mid = "socre_mid";
    public static final String PREF_Score_High = "socre_high";

    public static final String PREF_IS_SER_DET = "pref_isServerDet";
    public static final String PREF_IS_SAVEJPG_DET = "pref_isSaveJpg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        setTitle("设置");

        et_version = (EditText) findViewById(R.id.et_version);
        et_livecount = (EditText) findViewById(R.id.et_livecount);
        et_liveTime = (EditText) findViewById(R.id.et_liveTime);
        et_yuz = (EditText) findViewById(R.id.et_yuz);
        et_faceserver = (EditText) findViewById(R.id.et_faceserver);
        et_licence = (EditText) findViewById(R.id.et_licence);
        bt_save = (Button) findViewById(R.id.bt_save);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        iv_switch.setOnClickListener(this);
        iv_saveJpg = (ImageView) findViewById(R.id.iv_saveJpg);
        iv_saveJpg.setOnClickListener(this);
        editScoreLow = (EditText) findViewById(R.id.editScoreLow);
        editScoreMid = (EditText) findViewById(R.id.editScoreMid);
        editScoreHigh = (EditText) findViewById(R.id.editScoreHigh);

        bt_save.setOnClickListener(this);

        lansatecSDK = new LansatecSDK();
        // The handle is initialised with Bulider.licence, not the licence stored in preferences,
        // and must be set before initData checks initRet.
        initRet = lansatecSDK.cwInit(this, Bulider.licence);

        // Runs last because it needs every view bound and initRet assigned.
        initData();
    }

    /**
     * Treats whitespace-only text as empty, moves focus to the offending field and returns true so
     * the caller can abort.
     */
    private boolean checkEmpty(EditText editText) {
        if (NullUtils.isEmpty(editText.getText().toString().trim())) {
            ToasterUtil
                    .showToast(this, null, "输入不能为空");
            editText.requestFocus();
            return true;
        }

        return false;
    }

    private void initData() {
        // When a key has never been saved, MainActivity's static values are the defaults.
        yuz = PreferencesUtils.getFloat(this, PREF_YUZ, MainActivity.yuz);
        liveCount = PreferencesUtils.getInt(this, PREF_LIVECOUNT, MainActivity.liveCount);
        liveTime = PreferencesUtils.getInt(this, PREF_LIVETIME, MainActivity.liveTime);

        isServerDetForSetting = PreferencesUtils
                .getBoolean(this, PREF_IS_SER_DET, MainActivity.isServerDet);
        // The activated flag doubles as the toggle's state that onClick reads back, so image and
        // flag are always set together.
        if (isServerDetForSetting) {
            iv_switch.setImageResource(R.drawable.icon_switch_on);
            iv_switch.setActivated(true);
        } else {
            iv_switch.setImageResource(R.drawable.icon_swith_off);
            iv_switch.setActivated(false);
        }
        isSaveJpgForSetting = PreferencesUtils
                .getBoolean(this, PREF_IS_SAVEJPG_DET, MainActivity.isSaveJpgDet);
        if (isSaveJpgForSetting) {
            iv_saveJpg.setImageResource(R.drawable.icon_switch_on);
            iv_saveJpg.setActivated(true);
        } else {
            iv_saveJpg.setImageResource(R.drawable.icon_swith_off);
            iv_saveJpg.setActivated(false);
        }

        faceserver = PreferencesUtils.getString(this, PREF_FACESERVER, MainActivity.faceserver);
        licence = PreferencesUtils.getString(this, PREF_LICENCE, MainActivity.licence);

        // The OCR scores have their own fixed defaults of 0.45, 0.6 and 0.7, not taken from
        // MainActivity.
        scoreLow = PreferencesUtils.getFloat(this, PREF_Score_Low, 0.45f);
        scoreMid = PreferencesUtils.getFloat(this, PREF_Score_Mid, 0.6f);
        scoreHigh = PreferencesUtils.getFloat(this, PREF_Score_High, 0.7f);
        // Locale.US forces a dot separator, so 0.45f shows as "0.45" and Float.parseFloat can read
        // it back on save, whatever the device locale.
        editScoreLow.setText(String.format(Locale.US, "%.2f", scoreLow));
        editScoreMid.setText(String.format(Locale.US, "%.2f", scoreMid));
        editScoreHigh.setText(String.format(Locale.US, "%.2f", scoreHigh));

        // Concatenating with "" uses the default number-to-string conversion, so a yuz of 0.7f
        // appears as "0.7".
        et_livecount.setText("" + liveCount);
        et_yuz.setText("" + yuz);
        et_liveTime.setText("" + liveTime);
        et_faceserver.setText(faceserver);
        et_licence.setText(licence);

        // On a non-zero initRet the version box shows a failure message asking the user to check
        // authorisation, instead of version lines.
        if (initRet == 0) {
            String versionInfo = "";
            versionInfo += lansatecSDK.cwGetVersionInfo() + "\n";
            versionInfo += "CardFront：" + BankOcrSDK.getInstance(this).cwGetCardFrontVersion() + "\n";
            versionInfo += "RecogBankcard：" + BankOcrSDK.getInstance(this).cwGetBankCardRecogVersion() + "\n";
            versionInfo += "RecogIdcard：" + IDCardSDK.getInstance(this).cwGetVersion() + "\n";
            et_version.setText(versionInfo);
        } else {
            et_version.setText("句柄初始化失败,请检查授权");
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the LansatecSDK created in onCreate.
        lansatecSDK.cwReleaseDetector();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaves without saving, so any edits or toggle changes since the last save are discarded.
        finish();
    }

    @Override
    public void onLeftClick(View v) {
        // The template's left title-bar button behaves exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // All three numeric fields are parsed before the view id is examined, and any parse
        // failure shows a toast for that field and ends the click.
        try {
            liveCount = Integer.parseInt(et_livecount.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToasterUtil
                    .showToast(this, null, "活体个数输入不合法");
            return;
        }
        try {
            liveTime = Integer.parseInt(et_liveTime.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToasterUtil
                    .showToast(this, null, "活体检测时间输入不合法");
            return;
        }

        try {
            yuz = Float.parseFloat(et_yuz.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToasterUtil
                    .showToast(this, null, "阈值输入不合法");
            return;
        }


        // Only the save button persists anything, while the two toggle cases just flip the
        // in-memory flag and the image.
        switch (v.getId()) {
            case R.id.bt_save:
                if (checkEmpty(et_livecount)) {
                    return;
                }
                if (checkEmpty(et_yuz)) {
                    return;
                }
                if (checkEmpty(et_faceserver)) {
                    return;
                }
                if (checkEmpty(et_licence)) {
                    return;
                }
                if (checkEmpty(et_liveTime)) {
                    return;
                }

                // The fields are parsed again after the empty checks, so the values saved are the
                // ones that passed them.
                liveCount = Integer.parseInt(et_livecount.getText().toString().trim());
                yuz = Float.parseFloat(et_yuz.getText().toString().trim());
                liveTime = Integer.parseInt(et_liveTime.getText().toString().trim());
                // Server and licence text is stored untrimmed, even though the empty check looked
                // at the trimmed text.
                faceserver = et_faceserver.getText().toString();
                licence = et_licence.getText().toString();

                // Inclusive range 0 to 4, so 4 is saved and 5 or -1 is rejected.
                if (liveCount > 4 || liveCount < 0) {
                    ToasterUtil.showToast(this, null, "活体个数范围为0 - 4");
                    return;
                }

                // Inclusive range 0 to 1, so 1.0 is accepted and 1.01 is rejected.
                if (yuz > 1 || yuz < 0) {
                    ToasterUtil.showToast(this, null, "人脸阈值范围为0 - 1");
                    return;
                }

                // Must be at least 1, so 0 is rejected.
                if (liveTime <= 0) {
                    ToasterUtil.showToast(this, null, "活体检测时间大于0");
                    return;
                }

                // Unparsable OCR thresholds reject the form
                try {
                    scoreLow = Float.parseFloat(editScoreLow.getText().toString().trim());
                    scoreMid = Float.parseFloat(editScoreMid.getText().toString().trim());
                    scoreHigh = Float.parseFloat(editScoreHigh.getText().toString().trim());
                } catch (Exception e) {
                    ToasterUtil.showToast(this, null, "OCR阈值输入不合法");
                    return;
                }

                // Each score is range-checked on its own. No order between low, mid and high is
                // enforced, so 0.8, 0.5, 0.3 passes.
                if (scoreLow > 1 || scoreLow < 0 || scoreMid > 1 || scoreMid < 0 || scoreHigh > 1 || scoreHigh < 0) {
                    ToasterUtil.showToast(this, null, "OCR阈值范围为0 - 1");
                    return;
                }

                // Writes start only after every check above has passed.
                PreferencesUtils.putFloat(SetActivity.this, PREF_YUZ, yuz);
                PreferencesUtils.putInt(SetActivity.this, PREF_LIVECOUNT, liveCount);
                PreferencesUtils.putString(SetActivity.this, PREF_FACESERVER, faceserver);
                PreferencesUtils.putString(SetActivity.this, PREF_LICENCE, licence);
                PreferencesUtils.putInt(SetActivity.this, PREF_LIVETIME, liveTime);
                PreferencesUtils.putFloat(SetActivity.this, PREF_Score_Low, scoreLow);
                PreferencesUtils.putFloat(SetActivity.this, PREF_Score_Mid, scoreMid);
                PreferencesUtils.putFloat(SetActivity.this, PREF_Score_High, scoreHigh);

                // The toggle states picked since the screen opened are stored alongside the other
                // settings.
                PreferencesUtils
                        .putBoolean(SetActivity.this, PREF_IS_SER_DET, isServerDetForSetting);
                PreferencesUtils
                        .putBoolean(SetActivity.this, PREF_IS_SAVEJPG_DET, isSaveJpgForSetting);

                ToasterUtil.showToast(this, null, "设置保存成功!");
                break;

            case R.id.iv_switch:
                // The next state is decided from the view's activated flag, and the branches set
                // the field, image and flag together so they stay in step.
                if (iv_switch.isActivated()) {
                    isServerDetForSetting = false;
                    iv_switch.setImageResource(R.drawable.icon_swith_off);
                    iv_switch.setActivated(false);
                } else {
                    isServerDetForSetting = true;
                    iv_switch.setImageResource(R.drawable.icon_switch_on);
                    iv_switch.setActivated(true);
                }

                break;

            case R.id.iv_saveJpg:
                if (iv_saveJpg.isActivated()) {
                    isSaveJpgForSetting = false;
                    iv_saveJpg.setImageResource(R.drawable.icon_swith_off);
                    iv_saveJpg.setActivated(false);
                } else {
                    isSaveJpgForSetting = true;
                    iv_saveJpg.setImageResource(R.drawable.icon_switch_on);
                    iv_saveJpg.setActivated(true);
                }

                break;

            default:
                break;
        }
    }
}
