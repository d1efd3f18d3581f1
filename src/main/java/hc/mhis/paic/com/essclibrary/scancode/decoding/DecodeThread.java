/*
 * Owns the looper that DecodeHandler runs on. The constructor turns the requested formats into
 * zxing hints. run creates the handler on this thread and then loops, and getHandler lets other
 * threads wait for that handler before sending frames. A QUIT message ends the loop, and with it
 * the thread.
 */
package hc.mhis.paic.com.essclibrary.scancode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;

import essclib.google.essczxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/** The thread frames are decoded on; without formats asked for, QR, Data Matrix and the 1D codes. */
final class DecodeThread extends Thread {
    private final CaptureActivityHandler captureHandler;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Opened once in run, after the handler exists; getHandler waits on it.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivityHandler captureHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.captureHandler = captureHandler;
        EnumSet<com.google.zxing.BarcodeFormat> formats = EnumSet.noneOf(com.google.zxing.BarcodeFormat.class);
        // Null or empty means the default set of nine formats. Each format is converted with
        // toZxing, and duplicates collapse in the EnumSet.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            for (BarcodeFormat format : new BarcodeFormat[]{BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.ITF}) {
                formats.add(format.toZxing());
            }
        } else {
            for (BarcodeFormat format : decodeFormats) {
                formats.add(format.toZxing());
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Without a character set, zxing picks the text encoding itself.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // An interrupt re-flags the thread and returns without waiting, so the handler
            // returned may then be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(captureHandler, hints);
        handlerReady.countDown();
        Looper.loop();
    }
}
