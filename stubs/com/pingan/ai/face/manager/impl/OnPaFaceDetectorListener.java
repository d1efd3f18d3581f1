/*
 * Stand-in for the listener of Ping An's face liveness engine
 * (com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener): a class whose methods do nothing until
 * overridden, as the page calls super on some of them.
 */
package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.util.List;

public class OnPaFaceDetectorListener {
    public void onDetectTips(int code, PaFaceDetectFrame frame) {
    }

    public void onDetectComplete(int code, PaFaceDetectFrame[] frames) {
    }

    public void onDetectFaceInfo(int code, PaFaceDetectFrame frame) {
    }

    public void onDetectMotionDone(int motionType) {
    }

    public void onDetectMotionTips(int motionType) {
    }

    public void onInterruptError(int errCode, List<PaFaceDetectFrame> frames) {
    }
}
