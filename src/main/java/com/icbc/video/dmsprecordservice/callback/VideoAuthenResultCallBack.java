/*
 * Host callback that DmspActivityController.startTarget invokes with the result JSON.
 */
package com.icbc.video.dmsprecordservice.callback;

public interface VideoAuthenResultCallBack {
    void onVideoAuthenFinish(String resultJson);
}
