/*
 * Holds the recording settings in static fields that the activities read through static getters,
 * and starts the flow. Each constructor overwrites the shared service id, zone, domain and
 * callback, so the last controller built wins. startIntent then opens RecordPreparationActivity
 * with the id and domain as extras.
 */
package com.icbc.video.dmsprecordservice.controller;

import android.content.Context;
import android.content.Intent;

import com.icbc.video.dmsprecordservice.RecordPreparationActivity;
import com.icbc.video.dmsprecordservice.callback.VideoAuthenResultCallBack;

public class DmspActivityController {

    public static VideoAuthenResultCallBack callback;
    public Context context;

    public static String serviceId;

    public static String trxZone;

    public static String domain;

    /**
     * Static bit rate, 400000 unless the six-argument constructor sets another; the five-argument
     * constructor leaves the current value in place.
     */
    public static int bitRate = 400000;

    public DmspActivityController(Context context, String id, String domain2, String areaCode, VideoAuthenResultCallBack callBack) {
        this.context = context;
        serviceId = id;
        trxZone = areaCode;
        domain = domain2;
        callback = callBack;
    }

    /**
     * 可设置码率，默认400000
     */
    public DmspActivityController(Context context, String id, String domain2, String areaCode, VideoAuthenResultCallBack callBack,int bitRate2) {
        this.context = context;
        serviceId = id;
        trxZone = areaCode;
        domain = domain2;
        callback = callBack;
        bitRate = bitRate2;
    }

    public void startIntent(){
        Intent intent = new Intent(context, RecordPreparationActivity.class);
        intent.putExtra("recordId",serviceId);
        intent.putExtra("domain",domain);
        context.startActivity(intent);
    }

    public static void startTarget(String resultJson) {
        // Needs a constructor to have run first so that callback is set.
        callback.onVideoAuthenFinish(resultJson);
    }

    public static String getServiceId(){
        return serviceId;
    }

    public static String getDomain(){
        return domain;
    }

    public static String getTrxZone(){
        return trxZone;
    }

    public static int getBitRate() {
        return bitRate;
    }

}
