/*
 * Drives the camera preview and barcode decoding for the scan screen and reports each outcome to a
 * ScanHelper.ScanCallback. When the preview surface exists, initCamera opens the camera through
 * CameraManager and creates a CaptureActivityHandler; decoded results come back in handleDecode,
 * which vibrates and forwards the text while online, or restarts decoding while offline. A
 * connectivity broadcast receiver switches hasNetwork and the no-network banner. A ten-second
 * countdown changes the tip text and then turns it into a help link that returns code "002" with
 * "help". onPause stops the handler and closes the camera, and onResume reopens it at once or
 * waits for surfaceCreated.
 */
package hc.mhis.paic.com.essclibrary.scancode.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import essclib.google.essczxing.BarcodeFormat;
import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;

import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.receiver.NetworkChangeReceiver;
import hc.mhis.paic.com.essclibrary.scancode.decoding.CaptureActivityHandler;
import hc.mhis.paic.com.essclibrary.scancode.view.ViewfinderView;

import java.util.Vector;

import unnamed.NetworkCallback;
import unnamed.ScanHelper;
import unnamed.ScanResult;
import unnamed.CameraManager;
import unnamed.InactivityTimer;
import unnamed.Logger;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener, NetworkCallback {
    /**
     * Set once the camera opens and cleared in onPause; while it is null no decoding runs.
     */
    public CaptureActivityHandler handler;
    public ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed, so onResume knows whether it can open the
     * camera right away.
     */
    public boolean hasSurface;
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public boolean shouldVibrate;
    public SurfaceView previewView;
    public TextView scanTipView;
    public TextView noNetView;
    public boolean hasNetwork = true;
    public ScanHelper.ScanCallback resultCallback;
    public IntentFilter intentFilter;
    public NetworkChangeReceiver networkChangeReceiver;
    @Nullable
    public CameraErrorCallback errorCallback;
    public SurfaceHolder surfaceHolder;
    public Camera camera;

    /**
     * Runs for 10 s with a tick every 1 s; it is started in onCreateView and cancelled in
     * onDestroy.
     */
    public CountDownTimer timer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time drops below 6 s after about 4 s of scanning, and from then on each
            // tick sets the patience hint.
            if (millisUntilFinished < 6000) {
                scanTipView.setText("请对准二维码/条码，耐心等待");
            }
        }

        @Override
        public void onFinish() {
            scanTipView.setText("未扫描到二维码？获得帮助");
            scanTipView.setBackgroundResource(R.drawable.essc_corner_scanhelp);
            // The tip view was disabled in onCreateView, so its click handler, which returns
            // "help", works only from this point.
            scanTipView.setEnabled(true);
        }
    };


    @Override
    public void onNetworkConnected() {
        Logger.debug("have");
        hasNetwork = true;
        noNetView.setVisibility(View.GONE);
    }

    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Delivers the decoded result while online; without a network the decoding is restarted instead.
     */
    public void handleDecode(ScanResult rawResult, Bitmap barcode) {
        if (hasNetwork) {
            Logger.debug("142_handler_net");
            inactivityTimer.onActivity();
            vibrate2();
            // A null result or one with empty text counts as a failure. If no callback is set, the
            // outcome is dropped, but the vibration has already happened.
            if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(barcode, rawResult.getText());
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onFailure();
                }
            }
        } else {
            Logger.debug("155_handler_nonet");
            // While offline the decoded result is thrown away; a handler cleared by onPause is
            // rebuilt here, so scanning goes on.
            if (handler != null) {
                Logger.debug("158_handler_restar");
                handler.restartPreviewAndDecode();
            } else {
                Logger.debug("155_handler_nonet");
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet, viewfinderView);
            }

        }
    }


    public final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            camera = CameraManager.get().getCamera();
        } catch (Exception e) {
            // If the camera fails to open, the exception goes to errorCallback and the method
            // returns before any handler exists, so nothing decodes. Success is reported as
            // onError(null).
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
            return;
        }
        if (errorCallback != null) {
            errorCallback.onError(null);
        }
        // Keeps a running handler; because onPause nulls it, each resume after a pause builds a
        // fresh one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet, viewfinderView);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public final void registerNetworkReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // This fragment, which implements NetworkCallback, is passed to the receiver; the receiver
        // is unregistered in onDestroy.
        networkChangeReceiver = new NetworkChangeReceiver(this);
        getActivity().registerReceiver(networkChangeReceiver, intentFilter);
    }


    @Override
    public void onClick(View v) {
        Logger.log("scan", "help");
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // Code "002" with text "help" lets the caller tell a help request from a failed scan,
        // which has empty text.
        bundle.putSerializable("scanresult", new ScanCodeReultBean("002", "help"));
        resultIntent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CameraManager.init(getActivity().getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        registerNetworkReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        View view = null;
        if (bundle != null) {
            // A "layout_id" argument picks a custom layout, and -1 or no arguments falls back to
            // the default. Either layout must contain the four view ids looked up below.
            int layoutId = bundle.getInt("layout_id", -1);
            if (layoutId != -1) {
                view = inflater.inflate(layoutId, null);
            }
        }
        if (view == null) {
            view = inflater.inflate(R.layout.essc_fragment_capture, null);
        }
        viewfinderView = view.findViewById(R.id.viewfinder_view);
        previewView = view.findViewById(R.id.preview_view);
        scanTipView = view.findViewById(R.id.tv_scan_tip);
        noNetView = view.findViewById(R.id.tv_no_net);
        scanTipView.setOnClickListener(this);
        scanTipView.setEnabled(false);
        surfaceHolder = previewView.getHolder();
        timer.start();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        inactivityTimer.shutdown();
        // The timer is cancelled before it is nulled, so it cannot call onTick or onFinish on the
        // scan tip after the fragment is gone.
        timer.cancel();
        timer = null;
        if (networkChangeReceiver != null) {
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("close");
        if (handler != null) {
            // Decoding is stopped before the camera driver is closed, so the handler no longer
            // works on an open camera.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the surface survived the pause, the camera opens now; otherwise the holder callback
        // waits for surfaceCreated to do it.
        if (hasSurface) {
            Logger.debug("init");
            initCamera(surfaceHolder);
        } else {
            Logger.debug("initelse");
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Formats and character set are reset on every resume; in the branch above, a handler is
        // created before this reset.
        decodeFormats = null;
        characterSet = null;

        // Vibration is turned on again at each resume; vibrate2 checks this flag.
        shouldVibrate = true;
    }

    @Override
    public void onNetworkDisconnected() {
        Logger.debug("no");
        hasNetwork = false;
        noNetView.setVisibility(View.VISIBLE);
    }

    public final void vibrate2() {
        if (shouldVibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
            // Vibrates for 200 ms after a decoded result arrives while online.
            vibrator.vibrate(200);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a second surfaceCreated from opening the camera again while a surface is
        // already known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        if (camera != null) {
            if (CameraManager.get().isOpen()) {
                // The frame callback is cleared unless the preview runs in one-shot mode. A
                // failure to stop the preview is only logged, so the pending preview and focus
                // requests are still cleared and the previewing flag reset. The camera itself
                // stays open until onPause closes the driver.
                if (!CameraManager.get().isOneShotPreview()) {
                    camera.setPreviewCallback(null);
                }
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    Logger.debug(e.toString());
                }

                CameraManager.get().getPreviewCallback().requestPreview(null, 0);
                CameraManager.get().getAutoFocusCallback().requestAutoFocus(null, 0);

                CameraManager.get().setPreviewing(false);
            }
        }

    }


    public void setResultCallback(ScanHelper.ScanCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public interface CameraErrorCallback {
        void onError(Exception e);
    }


}
