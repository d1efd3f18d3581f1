/*
 * Stand-in for the ID-card OCR engine's result (com.juntu.ocrmanager.OcrScanResultEntity): the
 * fields read from the front of an ID card.
 */
package com.juntu.ocrmanager;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrScanResultEntity {
    private static final String[] KEYS = {"name", "sex", "nation", "birth", "address", "idNumber"};

    private final String[] values = new String[KEYS.length];

    public static OcrScanResultEntity fromJson(JSONObject json) {
        OcrScanResultEntity entity = new OcrScanResultEntity();
        for (int i = 0; i < KEYS.length; i++) {
            entity.values[i] = json.optString(KEYS[i], "");
        }
        return entity;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < KEYS.length; i++) {
                json.put(KEYS[i], values[i]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public String getName() {
        return values[0];
    }

    public String getSex() {
        return values[1];
    }

    public String getNation() {
        return values[2];
    }

    public String getBirth() {
        return values[3];
    }

    public String getAddress() {
        return values[4];
    }

    public String getIdNumber() {
        return values[5];
    }
}
