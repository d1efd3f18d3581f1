/*
 * Stand-in for the face comparison engine (com.juntu.facemanager.FaceCompManager), a camera and
 * vendor service that cannot be had here. startFaceCheck opens FaceScanActivity, which takes one
 * photo with the camera; a usable photo counts as the face of the person asked for, no photo as a
 * failure.
 */
package com.juntu.facemanager;

import android.app.Activity;
import android.content.Intent;

public class FaceCompManager {
    private static final FaceCompManager INSTANCE = new FaceCompManager();

    private SearchResultListener listener;

    public static FaceCompManager getInstance() {
        return INSTANCE;
    }

    public void startFaceCheck(Activity activity, int scanType, SearchResultListener listener) {
        startFaceCheck(activity, scanType, null, null, listener);
    }

    public void startFaceCheck(Activity activity, int scanType, String name, String idNumber,
                               SearchResultListener listener) {
        this.listener = listener;
        Intent intent = new Intent(activity, FaceScanActivity.class);
        intent.putExtra(FaceScanActivity.EXTRA_NAME, name);
        intent.putExtra(FaceScanActivity.EXTRA_ID_NUMBER, idNumber);
        activity.startActivity(intent);
    }

    SearchResultListener takeListener() {
        SearchResultListener current = listener;
        listener = null;
        return current;
    }
}
