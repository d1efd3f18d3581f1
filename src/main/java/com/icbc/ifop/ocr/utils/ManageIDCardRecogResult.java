/*
 * Builds display texts for recognition results: labelled field lists for a success and a short
 * message for a failure.
 */
package com.icbc.ifop.ocr.utils;

import android.content.Context;

import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;

/** Turns the engine's results into the texts the screens show. */
public final class ManageIDCardRecogResult {

    /**
     * Index 0 is empty to match fields[0], the card's kind, which the loop skips.
     */
    public static final String[] FRONT_LABELS = {"", "姓名", "性别", "民族", "出生", "住址", "公民身份号码"};
    public static final String[] BACK_LABELS = {"", "签发机关", "有效期限", "签发日期", "有效期至"};

    private ManageIDCardRecogResult() {
    }

    /** "label:value" for each field after the card's kind, separated by commas. */
    public static String managerSucessRecogResult(ResultMessage resultMessage) {
        String[] fields = resultMessage.GetRecogResult;
        // Result code 3 selects the back-side labels; every other code uses the front-side ones.
        String[] labels = resultMessage.ReturnRecogIDCard == 3 ? BACK_LABELS : FRONT_LABELS;
        StringBuilder text = new StringBuilder();
        for (int i = 1; fields != null && i < fields.length; i++) {
            if (text.length() > 0) {
                text.append(',');
            }
            // Fields past the label list get an empty label, and a null field array gives an empty
            // string; three fields with code 3 give two pairs, labelled BACK_LABELS[1] and [2].
            text.append(i < labels.length ? labels[i] : "").append(':').append(fields[i]);
        }
        return text.toString();
    }

    public static String managerErrorRecogResult(Context context, ResultMessage resultMessage) {
        // NO_CARD and BAD_IMAGE get fixed messages; any other code is shown with its number.
        switch (resultMessage.ReturnRecogIDCard) {
            case RecogService.NO_CARD:
                return "没有识别到证件";
            case RecogService.BAD_IMAGE:
                return "图片无法读取";
            default:
                return "识别失败，错误码：" + resultMessage.ReturnRecogIDCard;
        }
    }
}
