/*
 * Runs one liveness face check for a caller that passes a JSON string and a result listener
 * through start(). initPage parses the JSON into the static params map, sets up the views and
 * camera, configures the detector and starts detection. Camera frames go to the detector, and its
 * callbacks update tips, voice prompts and a 20-second countdown. The countdown running out, an
 * interrupt error or the back button stops detection and opens a dialog offering retry or exit. A
 * final result reaches the listener through ActivityHandler, which then finishes the page, and
 * onPause/onDestroy release the detector, camera, voice and shared state.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DetectResult;
import unnamed.ErrorDialog;
import unnamed.ExitDialog;
import unnamed.GuideDialog;
import unnamed.MotionTips;
import unnamed.PayResultListener;
import unnamed.PreviewCallback;
import unnamed.FaceCameraManager;
import unnamed.Prefs;
import unnamed.VoicePlayer;
import unnamed.Logger;

/**
 * Gets camera frames through PreviewCallback, and onClick serves both the back button and the
 * sound toggle.
 */
public class ESSCFaceDetectActivity extends ESSCBaseActivity implements View.OnClickListener, PreviewCallback {

    public ImageView ivBack;
    public ImageView ivSound;
    public ProgressBar pbFace;
    public FaceCameraManager cameraManager;
    public PaFaceDetectorManager manager;
    public TextView time;
    public TextView tips;
    public ImageView faceBg;
    public GuideDialog guideDialog;
    public ErrorDialog errorDialog;
    public boolean initFlag;
    public int previewNum = 0;
    /**
     * Static, so the static handler can read it; it is refilled by parseParams on each initPage
     * and cleared in onDestroy.
     */
    public static HashMap params;
    /**
     * Keeps the map this instance created so onDestroy can tell whether the static params still
     * belong to this page.
     */
    private HashMap parsedParams;

    public RelativeLayout rlToolbar;
    public TextView tvTitle;
    public ExitDialog exitDialog;
    public TextView sdk_version;

    /**
     * True when the faceType parameter is "5"; it forces the guide dialog in onResume and picks
     * the camera setting in initCamera.
     */
    public boolean faceType5 = false;

    public boolean isBack = false; // 检测已停止，恢复时需重新开始

    public boolean isFaceVoiceOn = false; // 语音播报是否开启
    public boolean muteFlag = false; // 是否关闭语音播报

    /**
     * Set by start() before the activity launches and cleared in stopDetect once the page is
     * finishing, so no result reaches the listener after that.
     */
    public static PayResultListener resultListener;

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished page in memory.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<ESSCFaceDetectActivity> mActivityWeakReference;

        public ActivityHandler(ESSCFaceDetectActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 0 are handled, and their obj must be a DetectResult; any
            // other type lands in the catch and goes to reportError.
            if (msg.what == 0) {
                DetectResult result;
                try {
                    result = (DetectResult) msg.obj;
                    if (getCallback() != null) {
                        getProgressBar(mActivityWeakReference.get()).setVisibility(View.VISIBLE);
                        // Result codes are rewritten for the caller: "000000" (any case) becomes
                        // "001" and every other code, empty included, becomes "002".
                        if (!TextUtils.isEmpty(result.getCode()) && "000000".equalsIgnoreCase(result.getCode())) {
                            result.setCode("001");
                            Map dataMap = result.getData();
                            // On success, the aac201 and aae586 values from the launch parameters
                            // are copied into the result's data map before the listener sees it.
                            dataMap.put("aac201", getDetectParams().get("aac201"));
                            dataMap.put("aae586", getDetectParams().get("aae586"));
                            result.setData(dataMap);
                        } else {
                            result.setCode("002");
                        }
                        getCallback().onResult(result);
                    }
                    // Runs whether or not a listener is set, so the page always closes after a
                    // result message; a cleared reference throws here and goes to reportError.
                    getProgressBar(mActivityWeakReference.get()).setVisibility(View.GONE);
                    mActivityWeakReference.get().finish();
                } catch (Exception e) {
                    // Any failure, such as a wrong obj type, a null data map or a collected
                    // activity, ends in sendError, which reports an empty result and closes the
                    // page.
                    reportError(mActivityWeakReference);
                }
            }
        }
    }

    public ActivityHandler mHandler = new ActivityHandler(this);

    /**
     * These static helpers forward to the given instance's fields and methods, and the handler,
     * timer and detector callbacks reach the activity through them.
     */
    public static PayResultListener getCallback() {
        return resultListener;
    }

    public static ProgressBar getProgressBar(ESSCFaceDetectActivity activity) {
        return activity.pbFace;
    }

    public static HashMap getDetectParams() {
        return params;
    }

    public static void reportError(WeakReference mActivityWeakReference) {
        sendError(mActivityWeakReference);
    }

    public static void startDetect(ESSCFaceDetectActivity activity) {
        activity.startFaceDetect();
    }

    public static TextView getTime(ESSCFaceDetectActivity activity) {
        return activity.time;
    }

    public static TextView getTips(ESSCFaceDetectActivity activity) {
        return activity.tips;
    }

    public static void showTips(ESSCFaceDetectActivity activity, int error_code) {
        activity.setTips(error_code);
    }

    public static void ShowErrorDialog(ESSCFaceDetectActivity activity, int errorCodeParam) {
        activity.showError(errorCodeParam);
    }

    public static CountDownTimer getActivityCountdowntimer(ESSCFaceDetectActivity activity) {
        return activity.countdowntimer;
    }

    public static void playVoiceFor(ESSCFaceDetectActivity activity, int index) {
        activity.playVoice(index);
    }

    static {
        // Runs once when the class is first loaded, before any instance exists; the native methods
        // of the detector listener below depend on these libraries.
        Logger.log("111111111111load library start.");
        System.loadLibrary("face_detect");
        System.loadLibrary("nllvm1624013121");
        Logger.log("11111111111load library end.");
    }

    /**
     * Used when a result message cannot be handled, and it still gives the listener a callback.
     */
    public static void sendError(WeakReference<ESSCFaceDetectActivity> mActivityWeakReference) {
        Logger.log("-------------sendError-----------------");
        if (getCallback() != null) {
            // A freshly constructed DetectResult carries no code set here, so the caller receives
            // a result without the "001"/"002" mapping.
            DetectResult result = new DetectResult();
            getCallback().onResult(result);
        }
        // If the activity is alive it finishes itself; otherwise the SDK is asked to close
        // whatever page is registered under "face".
        if (mActivityWeakReference != null) {
            if (mActivityWeakReference.get() != null) {
                mActivityWeakReference.get().finish();
            } else {
                EsscSDK.getInstance().destoryFlagActivity("face");
            }
        } else {
            EsscSDK.getInstance().destoryFlagActivity("face");
        }
    }

    /**
     * Entry point for callers: the listener is stored statically and the JSON string travels as
     * the "info" extra, which parseParams reads.
     */
    public static void start(Activity activity, String data2, final PayResultListener resultListener) {
        ESSCFaceDetectActivity.resultListener = resultListener;
        Intent intent = new Intent(activity, ESSCFaceDetectActivity.class);
        intent.putExtra("info", data2);
        activity.startActivity(intent);
    }


    /**
     * Initialize the page
     */
    @Override
    public void initPage(Bundle savedInstanceState) {
        Logger.log("--------------create--------");

        // Initialize parameters
        parseParams();

        // Both flags are read from params here, before initView, because initView and initCamera
        // depend on them.
        if (params.get("faceType") != null && params.get("faceType").equals("5")) {
            faceType5 = true;
        } else {
            faceType5 = false;
        }

        // Determine whether to play voice prompts based on "voiceSwitch"
        if (params.get("voiceSwitch") != null && params.get("voiceSwitch").equals("1")) {
            isFaceVoiceOn = true;
            VoicePlayer.init(this);
        } else {
            isFaceVoiceOn = false;
        }

        // initView also builds the camera and detector and starts detection, so the flags above
        // must already be set.
        initView();

        // Register so the SDK can close this page
        EsscSDK.addDestoryActivity(this, "face");

    }

    /**
     * resource file layout id
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.essc_activity_face_detect;
    }

    public void playVoice(int id) {
        if (isFaceVoiceOn) {
            VoicePlayer.play(id);
        }
    }

    /**
     * When page destruction occurs, perform resource release operations
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // params is static. Clearing it here keeps one launch's values from reaching the next, and
        // parseParams refills it on each initPage. It is cleared only while it still holds this
        // page's values, so a newer page's values are kept.
        if (params == parsedParams) {
            params.clear();
            params = null;
        }

        //Release Speech Resources
        if (isFaceVoiceOn) {
            // Resets the mute state together with releasing the player.
            muteFlag = false;
            VoicePlayer.release();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("--------------newIntent--------");
    }

    /**
     * Pause the required operations
     */
    @Override
    public void onPause() {
        super.onPause();
        stopDetect();
    }

    /**
     * Called from onPause: detection, preview, timer and all dialogs stop every time, and
     * detector, camera, handler and listener are released only when the page is finishing.
     */
    public void stopDetect() {
        if (initFlag && manager != null) {
            manager.stopFaceDetect();
            // Set only if detection had been initialised, so onResume restarts detection only for
            // a detector that actually ran.
            isBack = true;
        }
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        if (countdowntimer != null) {
            countdowntimer.cancel();
        }
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        // During a plain pause the detector and camera are kept so onResume can reopen them; when
        // finishing, pending handler messages are dropped so no late result runs after teardown.
        if (isFinishing()) {
            Logger.logTag("facedestory", "人脸退出");
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (manager != null) {
                manager.release();
            }
            if (cameraManager != null) {
                cameraManager.close();
            }
            if (getCallback() != null) {
                resultListener = null;
            }
            // faceType5 is reset here as well as being recomputed in initPage.
            faceType5 = false;
        } else {
            Logger.logTag("facedestory", "人脸onpause");
        }
    }

    /**
     * Resume operation
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("--------------resume--------");

        try {
            // A failed open is only logged and startPreview is still called.
            cameraManager.open();
        } catch (Exception e) {
            Logger.logTag("cameraerror", "-------------" + e.toString() + "--------------");
        }

        cameraManager.startPreview();

        // Shown at most once per activity instance because of the null check; it appears while the
        // "isGuide" pref is unset or true (default TRUE), or always when faceType5 is set.
        if (guideDialog == null && ((Boolean) Prefs.get(this, "isGuide", Boolean.TRUE) || faceType5)) {
            guideDialog = new GuideDialog();
            if (!guideDialog.isVisible()) {
                guideDialog.show(getFragmentManager(), null);
                // Cancels the countdown started by initView, so it does not run behind the guide.
                countdowntimer.cancel();
            }
            guideDialog.setOnCloseClickListener(new GuideDialog.OnCloseClickListener() {
                @Override
                public void onClose() {
                    // Closing the guide stores false, so later launches skip it unless faceType5
                    // forces it.
                    Prefs.put(ESSCFaceDetectActivity.this, "isGuide", Boolean.FALSE);
                }
            });

        } else if (isBack) {
            // Only reached on a resume after stopDetect stopped an initialised detector and no new
            // guide was shown.
            startFaceDetect();
            isBack = false;
        }
    }


    /**
     * Parsing parameters
     */
    public void parseParams() {
        // Bad or missing JSON is logged and replaced by an empty map, so later params.get calls
        // never meet a null map on this path.
        try {
            Intent intent = getIntent();
            String data = intent.getStringExtra("info");
            Logger.logTag("facereq", data);
            params = JSON.parseObject(data, HashMap.class);
        } catch (Exception e) {
            Logger.log(e.toString());
            params = new HashMap();
        }
        // Recorded after either branch, so the identity check in onDestroy matches whichever map
        // was installed.
        parsedParams = params;
    }

    /**
     * Face detection callbacks
     */
    public OnPaFaceDetectorListener baseOnPaFaceDetectorListener = new OnPaFaceDetectorListener() {

        // This method and the two below are implemented in the native libraries loaded in the
        // static block; only the motion and error callbacks run Java here.
        @Override
        @Keep
        public native void onDetectTips(int code, PaFaceDetectFrame frame);

        @Override
        @Keep
        public native void onDetectComplete(int code, PaFaceDetectFrame[] frames);

        @Override
        @Keep
        public native void onDetectFaceInfo(int code, PaFaceDetectFrame frame);

        @Override
        public void onDetectMotionDone(int motionType) {
            super.onDetectMotionDone(motionType);
            // Each finished motion restarts the countdown, giving a full 20 seconds for the next
            // step.
            getActivityCountdowntimer(ESSCFaceDetectActivity.this).start();
        }

        @Override
        public void onDetectMotionTips(int motionType) {
            // The tip text comes from MotionTips, and setTips then changes the face frame and
            // voice for the same code.
            getTips(ESSCFaceDetectActivity.this).setText(MotionTips.getTipText(motionType));
            showTips(ESSCFaceDetectActivity.this, motionType);
        }

        @Override
        public void onInterruptError(int errCode, List<PaFaceDetectFrame> frames) {
            super.onInterruptError(errCode, frames);
            // An interrupt opens the error dialog with code 1, which stops detection and the
            // timer.
            ShowErrorDialog(ESSCFaceDetectActivity.this, 1);
        }
    };

    /**
     * Configures the singleton detector from params and starts the first round; any exception is
     * only logged, which leaves detection unstarted.
     */
    public void initLivingFaceDetector() {
        try {
            Logger.log("初始化人脸");
            manager = PaFaceDetectorManager.getInstance();
            manager.setLoggerEnable(false);
            // The returned flag gates frame handling in onPreviewFrame and the stop in stopDetect,
            // so a failed init makes those steps do nothing.
            initFlag = manager.initFaceDetector(this);
            Logger.log(initFlag + "init");
            manager.setOnFaceDetectorListener(baseOnPaFaceDetectorListener);
            Map<String, String> map = new HashMap<>();

            String quality;
            // A missing or empty qualityThr falls back to "70"; any value present is passed on as
            // its toString text.
            if (params.get("qualityThr") != null && !TextUtils.isEmpty(params.get("qualityThr").toString())) {
                quality = params.get("qualityThr").toString();
            } else {
                quality = "70";
                Logger.log("默认质量");
            }
            map.put("qualityThr", quality);

            String resizeWidth;
            // Same fallback rule as qualityThr, with a default of "320".
            if (params.get("resizeWidth") != null && !TextUtils.isEmpty(params.get("resizeWidth").toString())) {
                resizeWidth = params.get("resizeWidth").toString();
            } else {
                resizeWidth = "320";
                Logger.log("默认宽度");
            }
            map.put("resizeWidth", resizeWidth);

            LiveFaceConfig build = new LiveFaceConfig.LiveFaceConfigBuilder()
                    .extensionMap(map)
                    .build();

            // The config must be in place before startFaceDetect below calls setMotions and
            // startFaceDetect.
            manager.setLiveFaceConfig(build);

            Logger.log("开启人脸");
            startFaceDetect();
        } catch (Exception e) {
            Logger.logTag("初始化错误", e.toString());
        }

    }

    public void initCamera(FrameLayout previewView) {
        cameraManager = new FaceCameraManager(this);
        // Passes 0 when faceType5 is set and 1 otherwise; the camera must exist before
        // initLivingFaceDetector starts a round.
        cameraManager.setup(previewView, faceType5 ? 0 : 1);
        cameraManager.setPreviewCallback(this);
    }


    @Override
    public void onPreviewFrame(byte[] bytes) {
        // previewNum is never reset, so only the first 15 frames of this activity instance are
        // skipped; later pauses and resumes do not skip frames again.
        if (initFlag) {
            previewNum++;
            // Skip the first frames after the camera starts
            if (previewNum > 15) {
                // Frame size, rotation and facing are read from the camera manager for each frame,
                // and the running counter is passed as the frame id.
                manager.detectPreviewFrame(previewNum, bytes, cameraManager.getWidth(), cameraManager.getHeight(), cameraManager.getRotation(), cameraManager.getFacing());
            }
        }
    }

    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_faceback);
        time = (TextView) findViewById(R.id.tv_time);
        tips = (TextView) findViewById(R.id.tv_blink_time);
        pbFace = (ProgressBar) findViewById(R.id.pb_face_detect);
        faceBg = (ImageView) findViewById(R.id.iv_bg_face);
        rlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        FrameLayout previewView = (FrameLayout) findViewById(R.id.fl_preview);

        sdk_version = (TextView) findViewById(R.id.sdk_version);
        tvTitle = (TextView) findViewById(R.id.tv_facetitle);

        // Set the visibility of the voice button
        ivSound = (ImageView) findViewById(R.id.iv_sound);
        // The sound button appears only when voice prompts were turned on through voiceSwitch.
        ivSound.setVisibility(isFaceVoiceOn ? View.VISIBLE : View.GONE);
        // Setting page title

        if (params.get("faceTitle") != null && !TextUtils.isEmpty(params.get("faceTitle").toString())) {
            // A missing or empty faceTitle keeps the title from the layout.
            tvTitle.setText(params.get("faceTitle").toString());
        }


        ivBack.setOnClickListener(this);
        ivSound.setOnClickListener(this);
        initCamera(previewView);
        // titleColor, textColor and backIconColor come from the base activity, and each styling
        // step runs only when its colour string is non-empty.
        applyConfigVisibility();
        initLivingFaceDetector();
    }

    public void applyConfigVisibility() {
        if (!TextUtils.isEmpty(titleColor)) {
            setTitleBackground(rlToolbar);
        }
        if (!TextUtils.isEmpty(textColor)) {
            setTextColors(tvTitle);
        }
        if (!TextUtils.isEmpty(backIconColor)) {
            setTintedIcon(ivBack, R.mipmap.essc_iv_back);
        }
    }

    /**
     * Timekeeping
     */
    public CountDownTimer countdowntimer = new CountDownTimer(20 * 1000, 1000) {
        // Counts down 20 seconds in steps of 1 second; the shown value is whole seconds left, so
        // 19500 ms shows "19".
        @Override
        public void onTick(long millis) {
            getTime(ESSCFaceDetectActivity.this).setText(String.valueOf(millis / 1000));
        }

        @Override
        public void onFinish() {
            // Running out of time opens the error dialog with code 0 and then plays voice 17.
            ShowErrorDialog(ESSCFaceDetectActivity.this, 0);
            playVoiceFor(ESSCFaceDetectActivity.this, 17);
        }
    };

    public void setTips(int motionType) {
        // Update the face frame background and play the matching voice prompt
        switch (motionType) {
            // Codes without a case, such as unknown values, change nothing; 2002 and 2003 also
            // switch the frame to the no-face background.
            case 2003:
                faceBg.setBackgroundResource(R.mipmap.essc_bg_noface);
                playVoice(3);
                break;
            case 2002:
                faceBg.setBackgroundResource(R.mipmap.essc_bg_noface);
                playVoice(1);
                break;
            case 2012:
                playVoice(5);
                break;
            case 2011:
                playVoice(6);
                break;
            case 2015:
                playVoice(7);
                break;
            case 2014:
                playVoice(8);
                break;
            case 2013:
                playVoice(4);
                break;
            // These four codes share voice 1, the same voice as 2002.
            case 2008:
            case 2006:
            case 2007:
            case 2005:
                playVoice(1);
                break;
            case 2009:
                playVoice(12);
                break;
            case 2010:
                playVoice(13);
                break;
            // The 1002 to 1005 codes match the motions chosen in startFaceDetect, and each sets
            // the face background before its voice.
            case 1003:
                faceBg.setBackgroundResource(R.mipmap.essc_bg_face);
                playVoice(2);
                break;
            case 1002:
                faceBg.setBackgroundResource(R.mipmap.essc_bg_face);
                playVoice(14);
                break;
            case 1004:
                faceBg.setBackgroundResource(R.mipmap.essc_bg_face);
                playVoice(15);
                break;
            case 1005:
                faceBg.setBackgroundResource(R.mipmap.essc_bg_face);
                playVoice(19);
                break;
            case 1006:
                playVoice(16);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_faceback) {
            showExit();
        }
        if (i == R.id.iv_sound) {
            // muteFlag reflects the state before the click; for example, when false, the click
            // mutes and the flag then becomes true.
            if (muteFlag) { // 说明已经关闭声音
                VoicePlayer.unmute();
                ivSound.setImageResource(R.mipmap.essc_opensound);
            } else {
                VoicePlayer.mute();
                ivSound.setImageResource(R.mipmap.essc_nosound);
            }
            muteFlag = !muteFlag;
        }
    }

    public void showError(int errcode) {
        // Pop up error reporting dialog box
        manager.stopFaceDetect();
        // Clears the tip, shows "0" and cancels the timer so the dialog stands alone; dialogs
        // opened by the timer itself also pass through here.
        tips.setText("");
        time.setText("0");
        countdowntimer.cancel();
        errorDialog = new ErrorDialog(errcode);
        errorDialog.show(getFragmentManager(), null);
        errorDialog.setOnCloseListener(new ErrorDialog.CloseListener() {
            @Override
            public void onAction() {
                finish();
            }
        });
        errorDialog.setOnRetryListener(new ErrorDialog.RetryListener() {
            @Override
            public void onAction() {
                // Retry starts a fresh round with the timer restarted and the motions reshuffled.
                startDetect(ESSCFaceDetectActivity.this);
            }
        });
    }

    public void showExit() {
        // Pop up exit dialog
        manager.stopFaceDetect();
        // The same teardown as showError, so a user leaving or returning finds no stale countdown.
        tips.setText("");
        time.setText("0");
        countdowntimer.cancel();
        exitDialog = new ExitDialog();
        exitDialog.show(getFragmentManager(), null);
        exitDialog.setExitListener(new ExitDialog.ExitListener() {
            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onContinue() {
                // Continuing runs startFaceDetect again, which restarts the timer and picks a new
                // motion order.
                startDetect(ESSCFaceDetectActivity.this);
            }
        });
    }


    public void startFaceDetect() {
        Logger.logTag("startFaceDetect", "start");
        // The countdown starts before the motion list is built, so it runs even when the detector
        // is null.
        countdowntimer.start();
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            List<String> actions = (List<String>) params.get("aliveActions");


            // A missing or empty aliveActions list falls back to the single motion 1003.
            if (actions == null || actions.size() <= 0) {
                Logger.logTag("startFaceDetect", "kong");
                arrayList.add(Integer.valueOf(1003));
            } else {
                for (String action : actions) {
                    Logger.logTag("startFaceDetect", action);
                    // Strings "1" to "4" map to 1003, 1004, 1002 and 1005; other strings are
                    // skipped, so a list of only unknown strings leaves the motion list empty, and
                    // duplicates are kept.
                    switch (action) {
                        case "1":
                            arrayList.add(Integer.valueOf(1003));
                            break;
                        case "2":
                            arrayList.add(Integer.valueOf(1004));
                            break;
                        case "3":
                            arrayList.add(Integer.valueOf(1002));
                            break;
                        case "4":
                            arrayList.add(Integer.valueOf(1005));
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // A non-list aliveActions or a non-string entry ends here; 1003 is added to whatever
            // was collected before the failure.
            Logger.logTag("startFaceDetect", "error");
            arrayList.add(Integer.valueOf(1003));
        }
        // Randomises the order of the chosen motions, e.g. ["2","4"] gives [1004, 1005] in either
        // order.
        Collections.shuffle(arrayList);

        if (manager != null) {
            manager.setMotions(arrayList);
            // Stopping before starting makes a call during a running round restart it with the new
            // motions.
            manager.stopFaceDetect();
            manager.startFaceDetect();
        }

        // Resets the voice player's playIndex for the new round, even when manager is null.
        VoicePlayer.playIndex = 0;
    }
}
