/*
 * Coordinates the main thread with DecodeThread through messages. Camera frames go to the decode
 * thread's handler under DECODE, and that handler answers here with DECODE_SUCCEEDED or
 * DECODE_FAILED. A failure asks for the next frame, so frames are decoded one at a time. The state
 * field gates this loop: PREVIEW keeps frames and autofocus going, SUCCESS pauses them until
 * restartPreviewAndDecode, and DONE, set by quitSynchronously, stops them.
 */
package hc.mhis.paic.com.essclibrary.scancode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import essclib.google.essczxing.BarcodeFormat;

import hc.mhis.paic.com.essclibrary.scancode.activity.CaptureFragment;
import hc.mhis.paic.com.essclibrary.scancode.view.ViewfinderView;

import java.util.Vector;

import unnamed.CameraManager;
import unnamed.ScanResult;

/**
 * Runs the scan on the main thread: starts the preview, asks for one frame at a time for the
 * decoding thread, keeps the camera focusing, and hands a decoded code to the fragment.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Message codes shared with DecodeHandler, which handles DECODE and QUIT and answers with
     * DECODE_SUCCEEDED or DECODE_FAILED.
     */
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private enum State {PREVIEW, SUCCESS, DONE}

    private final CaptureFragment fragment;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureFragment fragment, Vector<BarcodeFormat> decodeFormats, String characterSet,
                                  ViewfinderView viewfinderView) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        // Starts as SUCCESS so the guard in restartPreviewAndDecode passes and the first frame is
        // requested.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        // getHandler, called inside this, waits until the decode thread has created its handler.
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Focus is requested again only while previewing, so the focus loop ends on
                // success or quit.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // SUCCESS stops further frame and focus requests until restartPreviewAndDecode.
                state = State.SUCCESS;
                Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
                fragment.handleDecode((ScanResult) message.obj, barcode);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        // Set before stopping, so a focus message still queued does not re-arm autofocus.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits at most half a second for the decode looper to end; an interrupt is re-flagged
            // rather than swallowed.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results already posted, so no decode reaches the fragment after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    public void restartPreviewAndDecode() {
        // Does nothing while previewing or after quitting, so repeated calls do not queue extra
        // frame requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            fragment.refreshViewfinder();
        }
    }
}
