/*
 * Stand-in for the Lansatec face engine (cn.lansatec.LansatecSDK), which is not served. Its
 * licence check stays in force: no licence can be had here, so cwInit refuses with
 * LICENCE_REFUSED, and frames pushed to an engine that did not start are answered with that code
 * and no faces.
 */
package cn.lansatec;

import android.content.Context;

import cn.lansatec.callback.FaceInfoCallback;
import cn.lansatec.jni.FaceInfo;

public class LansatecSDK {

    public static final int LICENCE_REFUSED = -19;

    public enum DetectType {
        REATIME_ANALYZE
    }

    private FaceInfoCallback callback;
    private int operator;
    private DetectType workType;
    private int state = LICENCE_REFUSED;

    public void cwFaceInfoCallback(FaceInfoCallback callback) {
        this.callback = callback;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setWorkType(DetectType workType) {
        this.workType = workType;
    }

    /** 0 when the engine starts under the licence; the licence is refused here. */
    public int cwInit(Context context, String licence) {
        state = LICENCE_REFUSED;
        return state;
    }

    public void cwPushFrame(byte[] data, int width, int height, int orientation, int cameraId, int format) {
        if (callback != null) {
            callback.detectFaceInfo(new FaceInfo[0], state);
        }
    }

    public String cwGetVersionInfo() {
        return "LansatecSDK (not started)";
    }

    public void cwReleaseDetector() {
        state = LICENCE_REFUSED;
    }

    public void cwDestory() {
        state = LICENCE_REFUSED;
        callback = null;
    }
}
