/*
 * Runs a front-camera recording page: once camera and microphone permission are granted, it shows
 * a Camera2 preview on a TextureView, plays a start cue, counts down, records a clip with
 * MediaRecorder, then lets the user replay it on a SurfaceView, retry, or pass its path to the
 * upload page. Setup must run in a fixed order: click listeners, the background handler thread,
 * the texture listener, the recorder and the three callbacks; only then is the camera opened, by
 * the texture listener or the permission result. Opening flows from deviceStateCallback to
 * sessionStateCallback, which starts repeating whatever request requestBuilder holds last. The
 * handlers share recordState, which decides which lifecycle and click paths act, and videoFile,
 * which review, upload and stopRecorder read.
 */
package com.icbc.video.dmsprecordservice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.icbc.video.dmsprecordservice.controller.DmspActivityController;
import com.icbc.video.dmsprecordservice.view.GradienTextView;
import com.icbc.video.dmsprecordservice.view.Orientation;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.MainThreadRunner;
import unnamed.ViewPaddingUtil;
import unnamed.DeviceNavBarUtil;
import unnamed.VideoPathUtil;
import unnamed.StatusBarHeightUtil;

/**
 * 录制页
 */
public class VideoRecordActivity extends BaseActivity {
    public static final String logTag = VideoRecordActivity.class.getSimpleName();

    public Timer idleTimer;

    /**
     * Requested together under request code 101; both must be granted before any camera setup
     * runs.
     */
    public static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Moves from 0 to 1 when the camera is first opened, to 9 on a record click, to 2 in
     * startRecorder and to 3 in stopRecorder; a failed start puts it back to 1.
     */
    public int recordState;          //录制状态：0初始化，1预览，2录制中，3已停止，9倒计时

    public MediaRecorder mediaRecorder;
    public CameraDevice cameraDevice;
    /**
     * Rebuilt each time a session is created: preview-only when the camera opens, preview plus
     * recorder surface when recording is armed; onConfigured builds the repeating request from
     * whichever was assigned last.
     */
    public CaptureRequest.Builder requestBuilder;
    /**
     * Session currently feeding the preview; restartPreviewSession closes it and expects it to be
     * non-null.
     */
    public CameraCaptureSession captureSession;
    public String cameraId;
    public CameraDevice.StateCallback deviceStateCallback;
    public CameraCaptureSession.StateCallback sessionStateCallback;
    public CameraCaptureSession.CaptureCallback captureCallback;
    public CameraManager cameraManager;
    /**
     * Handler on the thread started by startBackgroundThread; camera device, session and capture
     * callbacks are delivered on it, and onDestroy quits its looper.
     */
    public Handler backgroundHandler;

    public TextureView textureView;            //视频预览
    public ImageView uploadButton;
    public ImageView recordButton;
    public ImageView reviewImage;
    public ImageView returnButton;
    public ImageView backButton;//返回按钮

    public GradienTextView startReadText;
    public TextView countdownText;

    public SoundPool soundPool;
    public int startStreamId, startSoundId;//录制前提示声音的soundid streamid

    /**
     * Output file of the latest armed recording, assigned in configureMediaRecorder; review,
     * upload and stopRecorder read it, so they expect a record click to have happened first.
     */
    public File videoFile;

    /**
     * Number of 500 ms countdown ticks seen by CountdownTask; reset to 0 when a cycle ends, fails
     * to start or is interrupted.
     */
    public int countdownTick;
    public Timer countdownTimer;//倒计时显示

    /**
     * Static handle to the live page, set in onCreate and cleared in onDestroy only while it still
     * points to this object, so a newer page's handle is kept.
     */
    public static VideoRecordActivity instance;

    @Override
    public void onBackPressed() {//物理返回键调用
        // An active recording is stopped first so stopRecorder can publish the clip's path before
        // the page goes away.
        if (recordState == 2) {
            stopRecorder();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_dmsp_record);
        View statusBarObject = findViewById(R.id.viewStatusBar);
        if (statusBarObject != null) {
            // The status-bar placeholder is optional in the layout; when present it is padded by
            // the status-bar height so content starts below it.
            ViewPaddingUtil.setTopPadding(statusBarObject, StatusBarHeightUtil.getStatusBarHeight(this));
        }

        textureView = findViewById(R.id.texture_view);          //视频播放屏
        uploadButton = findViewById(R.id.upload_layout);        //上传图标
        reviewImage = findViewById(R.id.review_image);          //预览图标
        recordButton = findViewById(R.id.record_layout);        //录制图标
        returnButton = findViewById(R.id.return_layout);        //回退图标
        startReadText = findViewById(R.id.record_start_read_text);  //录制提示文本
        countdownText = findViewById(R.id.count_down_text);     //录制时倒计时

        // Starting in state 0 lets whichever runs first, the texture listener or the permission
        // result, open the camera; both then see state 1 and skip it.
        recordState = 0;
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {//返回按钮点击事件
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Playback surface for reviewing the clip; its holder is kept when created so the review
        // click can attach the MediaPlayer to it.
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // When permissions are still missing, setup waits for onRequestPermissionsResult instead
        // of running here.
        startCameraSetup();                     //录制界面载入成功后检查调用安卓授权
    }

    /**
     * 检查授权并初始化相机相关资源
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void startCameraSetup() {
        // Camera opening is left to the texture listener, which acts once the TextureView's
        // surface exists and the state is still 0.
        if (checkAndRequestPermissions()) {
            permissionGranted = true;
            setupClickListeners();
            startBackgroundThread();            //为handler启动线程资源
            setupTextureListener();             //更新视图
            createMediaRecorder();              //获取视频录制资源实例
            initDeviceCallback();               //初始化相机设备监听
            initSessionCallback();              //初始化相机视图监听
            initCaptureCallback();              //初始化相机取景监听
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Set true when setup proceeds and false when any requested permission comes back denied.
     */
    public boolean permissionGranted = true;

    /**
     * 检测安卓授权后启动相机
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 101 is the request code used by checkAndRequestPermissions.
        if (101 == requestCode) {

            // A single denied permission marks the whole request as failed.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                }
            }
            if (permissionGranted) {
                permissionGranted = true;
                setupClickListeners();                  //设置点击事件
                startBackgroundThread();                //为handler启动线程资源
                setupTextureListener();                 //视频
                createMediaRecorder();                  //获取视频录制资源实例
                initDeviceCallback();                   //初始化相机设备监听
                initSessionCallback();                  //初始化相机视图监听
                initCaptureCallback();                  //初始化相机取景监听
                // The camera is opened here as well; moving to state 1 stops the texture listener,
                // if its surface appears later, from opening it a second time.
                if (recordState == 0) {           //初始化状态下打开相机预览
                    initCameraManager();                    //初始化相机管理器
                    selectCameraId();                       //初始化相机ID
                    openCamera();                           //打开相机 配置camerapreview
                    recordState = 1;
                }
            } else {
                Toast.makeText(this, "获取相机或录音权限失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void initDeviceCallback() {
        // Builds the preview pipeline once the device opens; disconnect and error callbacks take
        // no action.
        deviceStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(@NonNull CameraDevice camera) {
                try {
                    cameraDevice = camera;
                    // 配置相机输出
                    Size previewSize = chooseOptimalSize();
                    // getSurfaceTexture only returns a texture once the TextureView's surface is
                    // available.
                    SurfaceTexture texture = textureView.getSurfaceTexture();
                    texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                    Surface previewSurface = new Surface(texture);

                    // 获取Builder实例
                    requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    requestBuilder.addTarget(previewSurface);
                    // 对相机会话配置输出
                    cameraDevice.createCaptureSession(Arrays.asList(previewSurface), sessionStateCallback, backgroundHandler);
                } catch (CameraAccessException e) {
                }
            }

            @Override
            public void onDisconnected(@NonNull CameraDevice camera) {
            }

            @Override
            public void onError(@NonNull CameraDevice camera, int error) {
            }
        };
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void initCameraManager() {
        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
    }

    /**
     * 为handler启动线程资源
     */
    public final void startBackgroundThread() {
        // Each call starts a new thread and replaces backgroundHandler; camera callbacks run
        // there, off the main thread.
        HandlerThread thread = new HandlerThread("Camera2Demo");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
    }

    /**
     * 设置点击事件
     */
    public final void setupClickListeners() {
        //录制按钮
        recordButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                //若录制前提示声音未播放完成则停止录制提示声音
                if (soundPool != null) {//当点击录制时停止开始提示音的播放
                    soundPool.stop(startStreamId);
                }
                if (recordState == 2) {//已经开始录制
                    stopRecorder();
                } else {
                    // Hidden for the whole countdown and recording; the return button, onRestart
                    // or a failed start show it again.
                    recordButton.setVisibility(View.GONE);//隐藏录制按钮

                    // Rebuilds the capture session with the recorder's surface and prepares a
                    // fresh recorder and output file, so startRecorder only has to call start()
                    // when the countdown reaches it.
                    restartPreviewSession();
                    recordState = 9;
                    countdownTimer = new Timer();
                    // Ticks every 500 ms after a 500 ms delay; CountdownTask maps ticks to the
                    // countdown digits and the recording window.
                    countdownTimer.schedule(new CountdownTask(), 500, 500);
                }
            }
        });

        //回放预览按钮点击事件
        reviewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏预览
                textureView.setVisibility(View.GONE);
                // Playback replaces the live preview; the return button swaps the two views back.
                surfaceView.setVisibility(View.VISIBLE);
                // Built from the absolute path of the last recorded file, so this click expects a
                // recording to have been armed first.
                Uri videoUri = Uri.parse(videoFile.getAbsolutePath());//视频路径url

                // A clip that cannot be opened shows a message and keeps the review button; other
                // playback failures are swallowed and the review button is hidden.
                try {
                    if (mediaPlayer != null) {
                        // Any earlier player is fully released before a new one is created.
                        releaseMediaPlayer();
                    }
                    // create() prepares the player and returns null when the clip cannot be
                    // opened.
                    mediaPlayer = MediaPlayer.create(VideoRecordActivity.this, videoUri);//封装好的影音管理
                    if (mediaPlayer == null) {
                        Toast.makeText(VideoRecordActivity.this, "视频无法播放", Toast.LENGTH_LONG).show();
                        return;
                    }

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {//播放完毕后
                            // The end of playback brings the review button back so the clip can be
                            // watched again.
                            reviewImage.setVisibility(View.VISIBLE);
                        }
                    });
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);     //播放设置
                    // Draws onto the holder captured in surfaceCreated.
                    mediaPlayer.setDisplay(surfaceHolder);
                    mediaPlayer.start();
                } catch (Exception e) {
                }

                // 视频预览点击后隐藏预览按钮
                reviewImage.setVisibility(View.GONE);
            }
        });

        //上传按钮点击事件
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the file path to the result page, under the key videoPath, and
                // closes this page, so its onDestroy releases camera and recorder.
                Intent intentAuth = new Intent(getApplicationContext(), VideoAuthenResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", videoFile.getAbsolutePath());
                intentAuth.putExtras(bundle);
                VideoRecordActivity.this.startActivity(intentAuth);
                VideoRecordActivity.this.finish();
            }
        });

        //返回按钮点击事件
        returnButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
                // Restores the live preview and reopens the camera; recordState is left unchanged,
                // so after a finished recording it stays 3.
                textureView.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.GONE);
                openCamera();
                releaseMediaPlayer();
                // Back to the pre-recording layout, where only the record button is offered.
                recordButton.setVisibility(View.VISIBLE);
                uploadButton.setVisibility(View.GONE);
                reviewImage.setVisibility(View.GONE);
                returnButton.setVisibility(View.GONE);
                startReadText.setTextColor(Color.WHITE);
            }
        });
    }

    public final void createMediaRecorder() {
        // Each call replaces the field with a fresh, unconfigured recorder; configureMediaRecorder
        // releases the previous instance before calling it.
        mediaRecorder = new MediaRecorder();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void initCaptureCallback() {
        // Each override only defers to the base class, so capture results and failures are not
        // inspected.
        captureCallback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                super.onCaptureCompleted(session, request, result);
            }

            @Override
            public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
                super.onCaptureFailed(session, request, failure);
            }

            @Override
            public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
                super.onCaptureProgressed(session, request, partialResult);
            }

            @Override
            public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
                super.onCaptureStarted(session, request, timestamp, frameNumber);
            }
        };
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void initSessionCallback() {
        sessionStateCallback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                // Stored so restartPreviewSession and onDestroy can close it.
                captureSession = session;
                try {
                    // Repeats whichever request requestBuilder holds when the session is
                    // configured: preview-only after the camera opens, preview plus recorder after
                    // restartPreviewSession, so recorder frames flow as soon as that session is
                    // ready.
                    captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                } catch (CameraAccessException e) {
                }
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            }
        };
    }

    /**
     * 更新视图
     */
    public final void setupTextureListener() {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Opens the camera only from the initial state, so a surface recreated later does
                // not reopen it here; onRestart and the return button handle reopening.
                if (recordState == 0) {
                    initCameraManager();
                    selectCameraId();
                    openCamera();
                    recordState = 1;
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false keeps the TextureView from releasing the SurfaceTexture itself
                // when its surface goes away.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * 启动摄像头相机 配置camerapreview
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void openCamera() {
        try {
            // The opened device arrives in deviceStateCallback on the background handler, and
            // access failures are ignored. The permission lint is suppressed because every caller
            // runs only after the permission check has passed.
            cameraManager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
        }
    }

    public final void releaseMediaPlayer() {
        // Does nothing without a player, so callers may call it unconditionally; stop, reset and
        // release run in that order, and the field is cleared so later null checks see no player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();//停止
            mediaPlayer.reset();//将要播放的视频停止
            mediaPlayer.release();//释放视频播放器视频资源线程
            mediaPlayer = null;
        }
    }

    /**
     * 拿到cameraid摄像头的特性
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void selectCameraId() {
        try {
            // The loop does not stop at a match, so when several cameras face front the last one
            // in the list wins; with none, cameraId keeps its previous value.
            String[] cameraIdList = cameraManager.getCameraIdList();
            for (String id : cameraIdList) {
                CameraCharacteristics cc = cameraManager.getCameraCharacteristics(id);
                Integer cfo = cc.get(CameraCharacteristics.LENS_FACING);
                if (cfo == CameraCharacteristics.LENS_FACING_FRONT) {//前摄像头
                    cameraId = id;
                }
            }
        } catch (CameraAccessException e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only before recording (state 0) or after an interrupted countdown (state 9), so
        // returning to a finished recording does not replay the cue. onRestart runs before this
        // and has already reset an interrupted countdown.
        if (recordState == 9
                || recordState == 0) {
            startReadText.setTextColor(Color.WHITE);
            // Any earlier pool is released so the page holds one pool at a time.
            if (soundPool != null) {
                soundPool.release();
            }
            // Allows up to 3 streams, played on the system audio stream.
            soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);             //录制前的提示声
            startSoundId = soundPool.load(this, R.raw.video_begin, 1);

            // load() is asynchronous, so the cue plays only once loading completes; the stream id
            // is kept so a record click, onStop or onDestroy can stop it. The play arguments give
            // full left and right volume, priority 1, no loop and normal rate.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                    startStreamId = soundPool.play(startSoundId, 1, 1, 1, 0, 1);
                }
            });

            idleTimer = new Timer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The pool itself stays until onStart replaces it or onDestroy releases it.
        if (soundPool != null) {//停止播放提示音
            soundPool.stop(startStreamId);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRestart() {
        super.onRestart();

        if (recordState == 9) {//倒计时中被打断
            // Resetting the counter and the digit makes the next record click start a full
            // countdown.
            countdownTick = 0;
            countdownText.setText("3");
            countdownText.setVisibility(View.GONE);
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
        // Reopens the camera, once it has been set up, and restores the pre-recording button layout.
        if (recordState == 0
                || recordState == 9) {
            textureView.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.GONE);
            if (cameraManager != null) {
                openCamera();
            }
            releaseMediaPlayer();
            recordButton.setVisibility(View.VISIBLE);
            uploadButton.setVisibility(View.GONE);
            reviewImage.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            startReadText.setTextColor(Color.WHITE);
        }
    }

    /**
     * 被释放时调用
     */
    @Override
    public void onDestroy() {
        // Each step checks for null, so a page whose setup never ran, as after a denied
        // permission, is still torn down; the session closes before its device. Any exception
        // skips the remaining steps, but the static handle and super.onDestroy are still handled.
        try {
            if (soundPool != null) {//提示音
                soundPool.stop(startStreamId);
                soundPool.unload(startSoundId);
                soundPool.release();
                soundPool = null;
            }

            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            releaseMediaPlayer();
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            if (backgroundHandler != null) {
                // Quits the background thread's looper so it stops processing camera callbacks.
                backgroundHandler.getLooper().quit();
            }
        } catch (Exception e) {
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public final void startRecorder() {
        // The state becomes 2 before start(); if start() throws, the countdown is cancelled and
        // the page returns to the preview state.
        recordState = 2;
        // The recorder was prepared by restartPreviewSession when the record button was pressed,
        // and its video already comes from the camera session, so start() is the only step left.
        Surface previewSurface = new Surface(textureView.getSurfaceTexture());
        mediaRecorder.setPreviewDisplay(previewSurface);
        try {
            mediaRecorder.start();
        } catch (Exception e) {
            recordState = 1;
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTick = 0;
            recordButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, "录制启动失败", Toast.LENGTH_LONG).show();
        }

    }

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer;

    /**
     * 停止录制，并重置mediaRecorder
     */
    public final void stopRecorder() {
        // Tracks whether stop() returned, so reset() is not repeated when only the reset after a
        // successful stop throws.
        boolean stopped = false;
        try {
            // State 3 is set first, so even a failed stop takes the page out of the recording
            // state and CountdownTask will not try to stop again.
            recordState = 3;
            mediaRecorder.stop();
            stopped = true;
            mediaRecorder.reset();
        } catch (Exception e) {
            // A failed stop() still resets the recorder so it can be configured again.
            if (!stopped) {
                mediaRecorder.reset();
            }
        } finally {
            // The latest video path is published only when stop() succeeded.
            if (stopped) {
                VideoPathUtil.lastVideo = VideoPathUtil.fromPath(videoFile.getAbsolutePath());
            }
        }
    }

    public final boolean checkAndRequestPermissions() {
        // Below Build.VERSION_CODES.M permissions are granted at install, so setup proceeds at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
            ) {
                // Returning false defers setup to onRequestPermissionsResult with request code
                // 101.
                requestPermissions(permissions, 101);
                return false;
            }
            return true;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void restartPreviewSession() {
        try {
            // Expects a configured session from the first camera opening; the preview-only session
            // is closed before a new one with the recorder surface is created.
            captureSession.stopRepeating();
            captureSession.close();
            captureSession = null;
        } catch (CameraAccessException e) {
        }
        // A fresh recorder and output file are prepared first, because getSurface() is only valid
        // after prepare().
        configureMediaRecorder();
        // 配置相机输出
        Size previewSize = chooseOptimalSize();

        // Preview and recording use the same chooseOptimalSize result as configureMediaRecorder.
        SurfaceTexture texture = textureView.getSurfaceTexture();
        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface previewSurface = new Surface(texture);
        Surface recorderSurface = null;
        try {
            recorderSurface = mediaRecorder.getSurface();
        } catch (IllegalStateException e) {
            // Without a prepared recorder the session carries the preview only; start() then reports it.
        }
        try {
            // The new request targets both surfaces so each preview frame also goes to the
            // encoder; onConfigured starts it repeating.
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            requestBuilder.addTarget(previewSurface);
            if (recorderSurface != null) {
                requestBuilder.addTarget(recorderSurface);
            }
            // 对相机会话配置输出
            cameraDevice.createCaptureSession(recorderSurface != null
                            ? Arrays.asList(previewSurface, recorderSurface) : Arrays.asList(previewSurface),
                    sessionStateCallback, backgroundHandler);
        } catch (CameraAccessException e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void configureMediaRecorder() {
        // Named after the service id in the app's external cache directory; an existing file of
        // that name is deleted so each attempt starts empty, which also drops the previous take.
        videoFile = new File(getExternalCacheDir(), DmspActivityController.getServiceId() + ".mp4");//dms返回serviceid名字
        if (videoFile.exists()) {
            videoFile.delete();
        }
        // The old recorder is released and replaced rather than reused.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        createMediaRecorder();//为mediaRecorder赋值
        // MediaRecorder requires this order: sources, then output format, then encoders and
        // encoder settings, then output file, then prepare().
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // With the SURFACE source, frames come from getSurface(), which restartPreviewSession adds
        // to the capture session.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
        mediaRecorder.setVideoEncodingBitRate(DmspActivityController.getBitRate());
        // Fixed at 20 frames per second; the bit rate comes from the controller.
        mediaRecorder.setVideoFrameRate(20);


        // Same size as the preview buffer, so the recording matches what is shown.
        Size videoSize = chooseOptimalSize();
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        // Tags the file so players rotate it by 270 degrees; the encoded frames themselves are not
        // rotated.
        mediaRecorder.setOrientationHint(270);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        try {
            // A failed prepare is ignored; getSurface() then throws in restartPreviewSession, and
            // startRecorder reports the failed start().
            mediaRecorder.prepare();
        } catch (IOException e) {
        }
    }

    /**
     * Picks a camera output size that matches the screen, first widening a tolerance and then
     * shrinking the target dimensions, with the first listed size as a last resort.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final Size chooseOptimalSize() {

        Size size = null;
        try {
            CameraCharacteristics cc = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap configs = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The candidates are the JPEG output sizes; camera sizes are landscape, so each size's
            // height is compared with the screen width and its width with the usable screen
            // height.
            Size[] sizes = configs.getOutputSizes(ImageFormat.JPEG);

            // 获取屏幕密度宽度
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            // 获取屏幕密度高度
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            // 减去状态栏高度获取实际可用高度
            int availableHeightPixels = heightPixels - getStatusBarHeight(getApplication());

            String widthMessage = "getMatchingSize2: 屏幕密度宽度=" + widthPixels;
            String heightMessage = "getMatchingSize2: 屏幕密度高度=" + availableHeightPixels;

            // 预设的屏幕宽度容差值
            int i = 1;
            // 遍历所有Size
            while (size == null) {
                // The tolerance grows from ±5 to ±200 pixels as i runs from 1 to 40, and the
                // search stops at the first tolerance that yields any match.
                while (i < 41) {
                    // 遍历所有Size
                    for (int i1 = 0; i1 < sizes.length; i1++) {
                        Size itemSize = sizes[i1];
                        String itemMessage = "当前itemSize 宽=" + itemSize.getWidth() + "高=" + itemSize.getHeight();
                        // Accepts sizes whose height lies strictly inside widthPixels ± 5i, and
                        // among them the one whose width is closest to the usable height wins.
                        // Example: screen width 1080, usable height 2200; at i = 1 the window is
                        // 1076 to 1084, both 1920x1080 and 1440x1080 fit, and 1920x1080 wins since
                        // abs(2200 - 1920) = 280 beats 760.
                        if (itemSize.getHeight() < widthPixels + i * 5 && itemSize.getHeight() > widthPixels - i * 5) {
                            if (size == null ||
                                    Math.abs(availableHeightPixels - itemSize.getWidth()) <
                                            Math.abs(availableHeightPixels - size.getWidth())) {
                                size = itemSize;
                            }
                        }
                    }
                    if (size != null) {
                        break;
                    }
                    i++;
                }
                // 没有找到合适尺寸时根据要求降级高度和宽度
                widthPixels = widthPixels * 2 / 3;
                // Both targets shrink to two thirds after each pass, with integer division; this
                // also runs after a match, where the outer loop then ends. Example: width 1440 is
                // tried, then 960, then 640; 640 * 2 / 3 = 426 is below 500, so the search stops
                // after three passes.
                availableHeightPixels = availableHeightPixels * 2 / 3;
                if (size == null) {
                    // The tolerance restarts at ±5 for the smaller target.
                    i = 1;
                }

                if (widthPixels < 500) {
                    break;
                }
            }
            // With no match at any scale, the first listed size is used.
            if (size == null) {
                if (sizes.length != 0) {
                    size = sizes[0];
                }
            }
        } catch (CameraAccessException e) {
        }

        String chosenWidthMessage = "getMatchingSize2: 选择的分辨率宽度=" + size.getWidth();
        String chosenHeightMessage = "getMatchingSize2: 选择的分辨率高度=" + size.getHeight();
        return size;
    }

    /**
     * 获取状态栏高度
     */
    public final int getStatusBarHeight(Context context) {
        int height;
        String navigationBar1 = "刘海:" + DeviceNavBarUtil.getNotchType();
        // 按机型类型依次尝试各项高度
        switch (DeviceNavBarUtil.getNotchType()) {
            case 2:
                if (DeviceNavBarUtil.hasNotch(context)) {
                    height = DeviceNavBarUtil.getNotchHeight(context);
                    return height;
                }
            case 3:
                if (DeviceNavBarUtil.hasCutout(context)) {
                    height = DeviceNavBarUtil.getCutoutHeight(context);
                    return height;
                }
            case 1:
                if (DeviceNavBarUtil.isStatusBarShown(context)) {
                    height = DeviceNavBarUtil.getStatusBarHeight();
                    return height;
                }
                break;
            default:
                break;
        }

        return 0;
    }

    /**
     * 倒计时显示
     */
    public class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Timer runs on its own thread, so each tick's view changes are posted to the main
            // thread, where countdownTick is also read and written.
            MainThreadRunner.runOnUiThread(new Runnable() {//为该任务分配主线程更新
                @Override
                public void run() {

                    // With a tick every 500 ms, ticks 1 to 5 show 3, 3, 2, 2, 1 from 3 - (tick -
                    // 1) / 2; for example, tick 4 gives 3 - 3 / 2 = 2. Tick 6, 3 s after the
                    // click, starts recording and the 6 s text animation; ticks 7 to 18 only keep
                    // the digit hidden.
                    ++countdownTick;
                    if (countdownTick < 6) {
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText((3 - (countdownTick - 1) / 2) + "");//读秒
                        return;
                    } else {
                        // The state check keeps later ticks from starting the recorder again; a
                        // failed start cancels the timer and zeroes the counter.
                        if (recordState != 2) {
                            startRecorder();            /*启用录制功能*/
                        }
                    }
                    if (countdownTick < 19) {
                        countdownText.setVisibility(View.GONE);
                        if (countdownTick == 6) {
                            startReadText.startAnimation(Orientation.LEFT_TO_RIGHT, 6000L);//进度条
                        }
                    } else {
                        // From tick 19 the counter is raised twice per run: 19 becomes 20, then 21
                        // becomes 22, then 23 becomes 24, which passes 23, so recording stops on
                        // the 21st tick, 10.5 s after the click, giving about 7.5 s of video.
                        ++countdownTick;
                        if (countdownTick > 23) {
                            countdownTimer.cancel();
                            if (recordState == 2) {
                                stopRecorder();            /*停止录制功能*/
                            }

                            // Switches to the post-recording layout, with upload, review and
                            // return in place of record, and zeroes the counter for a later retry.
                            recordButton.setVisibility(View.GONE);
                            uploadButton.setVisibility(View.VISIBLE);
                            reviewImage.setVisibility(View.VISIBLE);
                            returnButton.setVisibility(View.VISIBLE);
                            startReadText.setTextColor(Color.WHITE);
                            countdownTick = 0;
                        }
                    }
                }
            });
        }
    }
}
