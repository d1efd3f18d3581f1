/*
 * Runs on DecodeThread's looper and does the zxing work for CaptureActivityHandler. Each DECODE
 * message carries one frame. The result goes back either as DECODE_SUCCEEDED, with the text and a
 * thumbnail, or as DECODE_FAILED, which makes the capture handler ask for the next frame. QUIT
 * ends the looper, letting the thread finish.
 */
package hc.mhis.paic.com.essclibrary.scancode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import unnamed.ScanResult;

/** Decodes one preview frame (NV21, its size in arg1/arg2) with zxing and reports to the scan handler. */
final class DecodeHandler extends Handler {
    private final CaptureActivityHandler captureHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints) {
        // Created inside DecodeThread.run after Looper.prepare, so it binds to the decode thread,
        // not the main thread.
        super(Looper.myLooper());
        this.captureHandler = captureHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureActivityHandler.QUIT) {
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        // Uses the whole frame as the scan area and reads only its luminance plane; false means
        // the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            // decodeWithState reuses the hints set once in the constructor instead of passing them
            // with each frame.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's per-frame state whether or not decoding worked.
            reader.reset();
        }
        if (result == null) {
            Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
            return;
        }
        Message message = Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, new ScanResult(result.getText()));
        Bundle bundle = new Bundle();
        // A reduced greyscale copy of the frame, carried to the fragment as a Bitmap in the
        // bundle.
        int[] pixels = source.renderThumbnail();
        bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, Bitmap.createBitmap(pixels,
                source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        message.setData(bundle);
        message.sendToTarget();
    }
}
