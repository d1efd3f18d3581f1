/*
 * Stand-in for the face engine's result listener (com.juntu.facemanager.SearchResultListener).
 */
package com.juntu.facemanager;

import android.app.Activity;

public interface SearchResultListener {
    void searchSuccess(FaceCheckEntity entity, Activity activity);

    void onGetFaceScanSecretKeyFail(String message);

    void searchFail(String message, Activity activity);

    void onCompareCancel();
}
