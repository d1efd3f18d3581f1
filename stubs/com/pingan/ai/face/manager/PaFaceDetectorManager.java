/*
 * Stand-in for Ping An's face liveness engine (com.pingan.ai.face.manager.PaFaceDetectorManager),
 * whose native engine cannot be had here. It judges each preview frame by its luma plane: the
 * quality score (0-100) is twice the standard deviation of the luma, and a frame scoring at least
 * qualityThr (default 70) is a usable face frame. Each usable frame completes the current motion;
 * after the last motion the detection completes with code 0. An unusable frame is reported as
 * "no face" (2002); MAX_MISSES of them in a row end the detection with that code.
 */
package com.pingan.ai.face.manager;

import android.content.Context;
import android.util.Log;

import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.util.ArrayList;
import java.util.List;

public class PaFaceDetectorManager {
    public static final int CODE_PASS = 0;
    public static final int CODE_NO_FACE = 2002;
    public static final int MAX_MISSES = 30;

    private static final PaFaceDetectorManager INSTANCE = new PaFaceDetectorManager();

    private boolean loggerEnable;
    private boolean initialized;
    private boolean running;
    private OnPaFaceDetectorListener listener;
    private int qualityThr = 70;
    private List<Integer> motions = new ArrayList<>();
    private int motionIndex;
    private int misses;
    private final List<PaFaceDetectFrame> frames = new ArrayList<>();

    public static PaFaceDetectorManager getInstance() {
        return INSTANCE;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public boolean initFaceDetector(Context context) {
        initialized = context != null;
        return initialized;
    }

    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    public void setLiveFaceConfig(LiveFaceConfig config) {
        String quality = config.getExtensionMap().get("qualityThr");
        qualityThr = quality == null ? 70 : Integer.parseInt(quality.trim());
    }

    public void setMotions(ArrayList<Integer> motions) {
        this.motions = new ArrayList<>(motions);
    }

    public void startFaceDetect() {
        if (!initialized) {
            return;
        }
        running = true;
        motionIndex = 0;
        misses = 0;
        frames.clear();
        if (listener != null && !motions.isEmpty()) {
            listener.onDetectMotionTips(motions.get(0));
        }
    }

    public void stopFaceDetect() {
        running = false;
    }

    public void release() {
        running = false;
        initialized = false;
        listener = null;
        frames.clear();
    }

    public void detectPreviewFrame(int frameId, byte[] data, int width, int height, int rotation, int facing) {
        if (!running || listener == null || data == null || data.length < width * height || width * height == 0) {
            return;
        }
        int quality = quality(data, width * height);
        PaFaceDetectFrame frame = new PaFaceDetectFrame(data, width, height, quality);
        if (loggerEnable) {
            Log.d("PaFaceDetector", "frame " + frameId + " quality " + quality);
        }
        if (quality < qualityThr) {
            listener.onDetectTips(CODE_NO_FACE, frame);
            if (++misses >= MAX_MISSES) {
                finish(CODE_NO_FACE);
            }
            return;
        }
        misses = 0;
        frames.add(frame);
        if (motionIndex < motions.size()) {
            int motion = motions.get(motionIndex++);
            listener.onDetectFaceInfo(motion, frame);
            listener.onDetectMotionDone(motion);
            if (motionIndex < motions.size()) {
                listener.onDetectMotionTips(motions.get(motionIndex));
                return;
            }
        }
        finish(CODE_PASS);
    }

    private void finish(int code) {
        running = false;
        listener.onDetectComplete(code, frames.toArray(new PaFaceDetectFrame[0]));
    }

    /** Twice the standard deviation of the luma plane, capped at 100. */
    private static int quality(byte[] data, int pixels) {
        double sum = 0;
        double squares = 0;
        for (int i = 0; i < pixels; i++) {
            int y = data[i] & 0xff;
            sum += y;
            squares += (double) y * y;
        }
        double mean = sum / pixels;
        double deviation = Math.sqrt(Math.max(0, squares / pixels - mean * mean));
        return (int) Math.min(100, deviation * 2);
    }
}
