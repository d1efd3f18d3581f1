/*
 * Turns a card-recognition result into a flat string map and returns it to the calling activity.
 * It also applies launch settings from an intent to the recognition configuration. processMessage
 * handles results: it copies up to three image paths, then uses the recognized document type to
 * pick one organizer. Each organizer walks the result array by index and stores each position
 * under a key from the Constants enums. handleResData wraps that map in a result intent and closes
 * the activity. initCofigSetting reads settings from an intent, stores the main and sub type in
 * shared preferences and applies every setting to the object returned by getInstance; the class
 * has no fields and only static methods.
 */
package com.icbc.ifop.ocr.selfdefine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.icbc.ifop.ocr.utils.Constants;
import com.icbc.ifop.ocr.utils.DefaultPicSavePath;
import com.icbc.ifop.ocr.utils.SerMap;

import java.util.HashMap;
import java.util.Map;

import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.CardOcrRecogConfigure;
import kernal.idcard.camera.SharedPreferencesHelper;

/**
 * 功 能：展示相关工具类
 */
public class ProcessUtil {

    /**
     * 函数功能：初始化识别相关设置
     *
     * @param activity
     * @param intent
     */
    public static void initCofigSetting(Activity activity, Intent intent) {
        // Each extra falls back to a default when absent: main type 2, sub type 0, recognition
        // flag 0, crop type 0, all three save flags true, and single-picture saving false. An
        // intent with no extras therefore configures main type 2 with every image saved.
        int nMainId = intent.getIntExtra("nMainId", 2);
        boolean isSaveCut = intent.getBooleanExtra("isSaveCut", true);
        boolean isSaveHeadPic = intent.getBooleanExtra("isSaveHeadPic", true);
        // The extra key is isSaveFullPic with a capital S, while the local variable differs in
        // case, so a caller must send the key exactly as written in the string.
        boolean issaveFullPic = intent.getBooleanExtra("isSaveFullPic", true);
        int nSubID = intent.getIntExtra("nSubID", 0);
        int recFlag = intent.getIntExtra("recFlag", 0);
        int nCropType = intent.getIntExtra("nCropType", 0);
        // Read under the key picSaveOnlyOne and used only as the second argument when the
        // DefaultPicSavePath below is built.
        boolean isOnlyPicSave = intent.getBooleanExtra("picSaveOnlyOne", false);
        //保存至sharepreferences
        SharedPreferencesHelper.putInt(activity, "nMainId", nMainId);
        // Only the main and sub type are written to shared preferences; the save flags,
        // recognition flag and crop type reach only the configuration chain that follows. That
        // chain calls initLanguage first and passes each setter's result on to the next setter.
        SharedPreferencesHelper.putInt(activity, "nSubID", nSubID);
        //更新相关设置
        CardOcrRecogConfigure.getInstance().initLanguage(activity).setSaveCut(isSaveCut)
                .setSaveHeadPic(isSaveHeadPic).setSaveFullPic(issaveFullPic)
                .setnMainId(nMainId).setnSubID(nSubID).setFlag(recFlag)
                .setnCropType(nCropType).setSavePath(new DefaultPicSavePath(activity, isOnlyPicSave));
    }

    /**
     * 提示文本
     *
     * @param mContext
     * @param info
     */
    public static void showToast(Context mContext, String info) {
        // Uses LENGTH_LONG and shows at once; as with any Toast, the call belongs on a thread with
        // a Looper, normally the UI thread.
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }

    /**
     * 函数功能：处理返回的数据
     *
     * @param ocResultData
     */
    public static void handleResData(Activity activity, Map<String, String> ocResultData) {
        // The result intent carries a single extra: the whole map, wrapped in a SerMap built from
        // it and stored under the key ifopOcrMap.
        Intent intent = new Intent();
        intent.putExtra("ifopOcrMap", new SerMap(ocResultData));
        // setResult has to come before finish, because a result set after the activity has
        // finished does not reach the caller. The map is not checked, so an empty map from
        // processMessage is still returned with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 函数功能：中国居民证正面信息整理
     */
    public static void organizedIdCardFrontInfo(String[] recogResult, Map<String, String> ocResultData) {
        // recogresult数组下标从1开始才是有用的字段
        for (int i = 1; i < recogResult.length; i++) {
            // The switch on the loop index maps fixed array positions to keys. For an array of
            // length 4, only name, gender and nation are stored. Anything past index 6 falls to
            // the default branch and is dropped. A put replaces any earlier value under the same
            // key.
            switch (i) {
                case 1:// 姓名
                    // The element is stored as is, with no trimming or null check, so a null
                    // element becomes a null value in the map.
                    ocResultData.put(Constants.IdCardFrontE.OCR_NAME.getValue(),
                            recogResult[i]);
                    break;

                case 2:// 性别
                    ocResultData.put(Constants.IdCardFrontE.OCR_GENDER.getValue(),
                            recogResult[i]);
                    break;

                case 3:// 民族
                    ocResultData.put(Constants.IdCardFrontE.OCR_NATION.getValue(),
                            recogResult[i]);
                    break;

                case 4:// 出生日期
                    ocResultData.put(Constants.IdCardFrontE.OCR_BIRTHDAY.getValue(),
                            recogResult[i]);
                    break;

                case 5:// 住址
                    ocResultData.put(Constants.IdCardFrontE.OCR_ADDRESS.getValue(),
                            recogResult[i]);
                    break;

                // Index 6 is the last position this organizer reads; with an array of length 6 the
                // loop stops at 5 and the number key stays absent.
                case 6:// 身份证号码
                    ocResultData.put(Constants.IdCardFrontE.OCR_NUMBER.getValue(),
                            recogResult[i]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 函数功能：中国居民证反面信息整理
     */
    public static void organizedIdCardReverseInfo(String[] recogResult, Map<String, String> ocResultData) {
        // Positions 1 to 4 are stored, and index 0 is never read because the loop starts at 1. For
        // an array of length 3, only issuing authority and valid period are stored.
        for (int i = 1; i < recogResult.length; i++) {
            switch (i) {
                case 1:// 签证机关
                    ocResultData.put(
                            Constants.IdCardReverseE.OCR_ISSUINGAUTHORITY
                                    .getValue(), recogResult[i]);
                    break;
                case 2:// 有效期限
                    ocResultData.put(
                            Constants.IdCardReverseE.OCR_VALIDPERIOD.getValue(), recogResult[i]);
                    break;
                case 3:// 签发时间
                    ocResultData.put(
                            Constants.IdCardReverseE.OCR_ISSUINGDATE.getValue(),
                            recogResult[i]);
                    break;
                // Index 4 is the last mapped position; longer arrays fall through to the default
                // branch and add nothing.
                case 4:// 有效日期
                    ocResultData.put(
                            Constants.IdCardReverseE.OCR_VALIDDATE.getValue(), recogResult[i]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 函数功能：机动车驾驶证信息整理
     */
    public static void organizedDrivingInfo(String[] recogResult, Map<String, String> ocResultData) {

        // Reads positions 1 to 5 only. The switch has no default, so later positions match no case
        // and are skipped the same way.
        for (int i = 1; i < recogResult.length; i++) {
            switch (i) {
                // The driving-licence number comes first in this layout, at index 1, before the
                // name.
                case 1:
                    ocResultData.put(
                            Constants.DRIVING_STRUCT.DRIVING_NO.getValue(),
                            recogResult[i]);
                    break;

                case 2:
                    ocResultData.put(
                            Constants.DRIVING_STRUCT.DRIVING_NAME.getValue(),
                            recogResult[i]);
                    break;

                case 3:
                    ocResultData.put(
                            Constants.DRIVING_STRUCT.DRIVING_SEX.getValue(),
                            recogResult[i]);
                    break;

                case 4:
                    ocResultData.put(
                            Constants.DRIVING_STRUCT.DRIVING_ADDR.getValue(),
                            recogResult[i]);
                    break;

                case 5:
                    // Birthday at index 5 closes this layout; an array of length 5 ends at
                    // address, leaving the birthday key absent.
                    ocResultData.put(Constants.DRIVING_STRUCT.DRIVING_BIRTHDAY
                            .getValue(), recogResult[i]);
                    break;
            }
        }
    }

    /**
     * 函数功能：车辆行驶证信息整理
     */
    public static void organizedVehicleInfo(String[] recogResult, Map<String, String> ocResultData) {

        // Ten positions, 1 to 10, map in order from number to using type. A result of length 6
        // stops after brand, so the later vehicle keys are absent rather than empty.
        for (int i = 1; i < recogResult.length; i++) {
            switch (i) {
                case 1:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_NO.getValue(),
                            recogResult[i]);
                    break;

                case 2:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_TYPE.getValue(),
                            recogResult[i]);
                    break;

                case 3:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_OWNER.getValue(),
                            recogResult[i]);
                    break;

                case 4:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_ADDR.getValue(),
                            recogResult[i]);
                    break;

                case 5:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_BRAND.getValue(),
                            recogResult[i]);
                    break;

                // Index 6 is the vehicle ID and index 7 the engine entry; their order matters,
                // because a position mix-up would swap the two values under each other's keys.
                case 6:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_ID.getValue(),
                            recogResult[i]);
                    break;

                case 7:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_ENGINE.getValue(),
                            recogResult[i]);
                    break;

                case 8:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_REG_DATE.getValue(),
                            recogResult[i]);
                    break;

                // Issue date at index 9 and registration date at index 8 are separate keys, so
                // both dates are kept side by side.
                case 9:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_ISSUEDATE
                                    .getValue(), recogResult[i]);
                    break;

                case 10:
                    ocResultData.put(
                            Constants.VEHICLE_STRUCT.VEHICLE_USINGTYPE
                                    .getValue(), recogResult[i]);
                    break;
            }
        }
    }

    /**
     * 函数功能：台湾新证件信息整理
     */
    public static void organizedTwPassNewInfo(String[] recogResult, Map<String, String> ocResultData) {

        // Starts at index 1 like the ID-card and licence organizers, so index 0 is skipped;
        // positions 1 to 13 are mapped.
        for (int i = 1; i < recogResult.length; i++) {
            switch (i) {
                case 1:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_NUM
                                            .getValue(), recogResult[i]);
                    break;
                // Chinese name at index 2 and English name at index 3 are stored under separate
                // keys.
                case 2:// 中文姓名
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_NAME
                                    .getValue(), recogResult[i]);
                    break;
                case 3:// 英文姓名
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_NEW.TW_PASS_EG_NAME
                                    .getValue(), recogResult[i]);
                    break;
                case 4:
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_NEW.TW_PASS_BIRTHDAY
                                    .getValue(), recogResult[i]);
                    break;
                case 5:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_SEX
                                    .getValue(), recogResult[i]);
                    break;
                case 6:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_VALIDITY_TERM
                                    .getValue(), recogResult[i]);
                    break;
                case 7:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_ISSUE_ADDR
                                    .getValue(), recogResult[i]);
                    break;
                case 8:
                    // Indices 8, 9 and 10 hold three MRZ lines in order, each under its own key.
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_MRZ1
                                    .getValue(), recogResult[i]);
                    break;
                case 9:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_MRZ2
                                    .getValue(), recogResult[i]);
                    break;
                case 10:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_NEW.TW_PASS_MRZ3
                                    .getValue(), recogResult[i]);
                    break;
                case 11:
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_NEW.TW_PASS_ISSUE_ORG
                                    .getValue(), recogResult[i]);
                    break;
                case 12:
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_NEW.TW_PASS_ISSUE_DATE
                                    .getValue(), recogResult[i]);
                    break;
                case 13:
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_NEW.TW_PASS_VALIDITY_DATE
                                    .getValue(), recogResult[i]);
                    break;
            }
        }
    }

    /**
     * 函数功能：台湾旧证件信息整理
     */
    public static void organizedTwPassOldInfo(String[] recogResult, Map<String, String> ocResultData) {

        // Unlike the new-format organizer, this loop starts at 0 and stores the first element as
        // the document type; positions 0 to 15 are mapped.
        for (int i = 0; i < recogResult.length; i++) {
            switch (i) {
                case 0:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_TYPE
                                    .getValue(), recogResult[i]);
                    break;

                // Index 1 here is the MRZ number, where the new-format layout puts its number key.
                case 1:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_MRZ_NUM
                                    .getValue(), recogResult[i]);
                    break;

                case 2:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_NAME
                                    .getValue(), recogResult[i]);
                    break;

                case 3:
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_OLD.TW_PASS_EG_NAME
                                    .getValue(), recogResult[i]);
                    break;

                case 4:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_SEX
                                    .getValue(), recogResult[i]);
                    break;

                case 5:
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_OLD.TW_PASS_BIRTHDAY
                                    .getValue(), recogResult[i]);
                    break;

                case 6:
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_OLD.TW_PASS_VALIDITY_DATE
                                    .getValue(), recogResult[i]);
                    break;

                case 7:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_COUNTRY_CODE
                                    .getValue(), recogResult[i]);
                    break;

                case 8:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_EG_SURNAME
                                    .getValue(), recogResult[i]);
                    break;

                case 9:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_EG_GIVINGNAME
                                    .getValue(), recogResult[i]);
                    break;

                // Indices 10 and 11 hold two MRZ lines, one fewer than the new-format layout.
                case 10:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_MRZ1
                                    .getValue(), recogResult[i]);
                    break;

                case 11:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_MRZ2
                                    .getValue(), recogResult[i]);
                    break;

                // Index 12 writes the same country-code key as index 7, so when both exist the
                // value from index 12 replaces the one from index 7.
                case 12:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_COUNTRY_CODE
                                    .getValue(), recogResult[i]);
                    break;

                case 13:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_IDCARD_NUM
                                    .getValue(), recogResult[i]);
                    break;

                case 14:
                    ocResultData
                            .put(Constants.TW_PASS_STRUCT_OLD.TW_PASS_ISSUE_ADDR
                                    .getValue(), recogResult[i]);
                    break;

                case 15:
                    ocResultData.put(
                            Constants.TW_PASS_STRUCT_OLD.TW_PASS_ISSUE_DATE
                                    .getValue(), recogResult[i]);
                    break;
            }
        }
    }

    /**
     * 函数功能：港澳证件信息整理
     */
    public static void organizedHkMaPassInfo(String[] recogResult, Map<String, String> ocResultData) {

        // Also reads from index 0, which becomes the type entry, and maps positions up to 16. The
        // layout matches the old-format organizer through index 12, then adds port number and
        // birth place before issuing address and date.
        for (int i = 0; i < recogResult.length; i++) {
            switch (i) {
                case 0:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_TYPE
                                    .getValue(), recogResult[i]);
                    break;

                case 1:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_MRZ_NUM
                                    .getValue(), recogResult[i]);
                    break;

                case 2:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_NAME
                                    .getValue(), recogResult[i]);
                    break;

                case 3:
                    ocResultData.put(
                            Constants.HKMA_PASS_STRUCT.HKMA_PASS_EG_NAME
                                    .getValue(), recogResult[i]);
                    break;

                case 4:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_SEX
                                    .getValue(), recogResult[i]);
                    break;

                case 5:
                    ocResultData.put(
                            Constants.HKMA_PASS_STRUCT.HKMA_PASS_BIRTHDAY
                                    .getValue(), recogResult[i]);
                    break;

                case 6:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_VALIDITY_DATE
                                    .getValue(), recogResult[i]);
                    break;

                case 7:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_COUNTRY_CODE
                                    .getValue(), recogResult[i]);
                    break;

                case 8:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_EG_SURNAME
                                    .getValue(), recogResult[i]);
                    break;

                case 9:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_EG_GIVINGNAME
                                    .getValue(), recogResult[i]);
                    break;

                case 10:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_MRZ1
                                    .getValue(), recogResult[i]);
                    break;

                case 11:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_MRZ2
                                    .getValue(), recogResult[i]);
                    break;

                // As in the old-format organizer, index 12 reuses the country-code key from index
                // 7, so the later value wins when the array reaches index 12.
                case 12:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_COUNTRY_CODE
                                    .getValue(), recogResult[i]);
                    break;

                case 13:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_PORT_NUM
                                    .getValue(), recogResult[i]);
                    break;

                case 14:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_BIRTH_PLACE
                                    .getValue(), recogResult[i]);
                    break;

                // Issuing address sits at index 15 here, one place later than in the old-format
                // layout, because of the extra port and birth-place entries.
                case 15:
                    ocResultData
                            .put(Constants.HKMA_PASS_STRUCT.HKMA_PASS_ISSUE_ADDR
                                    .getValue(), recogResult[i]);
                    break;

                case 16:
                    ocResultData.put(
                            Constants.HKMA_PASS_STRUCT.HKMA_PASS_ISSUE_DATE
                                    .getValue(), recogResult[i]);
                    break;
            }
        }
    }

    /**
     * 函数功能：中国证件信息整理
     */
    public static void organizedCnPassInfo(String[] recogResult, Map<String, String> ocResultData) {

        // The loop begins at index 0, which is stored as the document type. Indices 1 to 19 are
        // mapped, and later ones are passed over.
        for (int i = 0; i < recogResult.length; i++) {
            // The layout matches the two-way-permit organizer through index 16. It then adds three
            // positions of its own: 17 and 18 for two MRZ keys and 19 for the birth-place pinyin.
            switch (i) {
                case 0:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_TYPE.getValue(),
                            recogResult[i]);
                    break;
                // Index 1 is stored as the MRZ number.
                case 1:// 证件编号
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_MRZ_NUM.getValue(),
                            recogResult[i]);
                    break;
                case 2:// 中文姓名
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_NAME.getValue(),
                                    recogResult[i]);
                    break;
                case 3:// 英文姓名
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_EG_NAME.getValue(),
                                    recogResult[i]);
                    break;
                case 4:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_SEX.getValue(),
                            recogResult[i]);
                    break;
                case 5:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_BIRTHDAY.getValue(),
                                    recogResult[i]);
                    break;
                case 6:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_VALIDITY_DATE.getValue(),
                                    recogResult[i]);
                    break;
                case 7:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_COUNTRY_CODE.getValue(),
                                    recogResult[i]);
                    break;
                case 8:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_EG_SURNAME.getValue(),
                                    recogResult[i]);
                    break;
                case 9:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_EG_GIVINGNAME.getValue(),
                                    recogResult[i]);
                    break;
                case 10:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_MRZ1.getValue(),
                                    recogResult[i]);
                    break;
                case 11:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_MRZ2.getValue(),
                            recogResult[i]);
                    break;
                // Index 12 overwrites the country-code value stored at index 7, so with 13 or more
                // elements the map keeps only the later one.
                case 12:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_COUNTRY_CODE.getValue(),
                                    recogResult[i]);
                    break;
                case 13:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_PORT_NUM.getValue(),
                                    recogResult[i]);
                    break;
                case 14:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_BIRTH_PLACE.getValue(),
                                    recogResult[i]);
                    break;
                case 15:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_ISSUE_ADDR.getValue(),
                                    recogResult[i]);
                    break;
                case 16:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_ISSUE_DATE.getValue(),
                                    recogResult[i]);
                    break;
                    // Positions 17 to 19 exist only in this layout; a result with 17 or fewer
                    // elements leaves these keys absent.
                    case 17:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_RFID_MRZ.getValue(),
                                    recogResult[i]);
                    break;
                    case 18:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_OCR_MRZ.getValue(),
                                    recogResult[i]);
                    break;
                    case 19:
                    ocResultData.put(Constants.CN_PASS_STRUCT.CN_PASS_BIRTH_PLACE_PINYIN.getValue(),
                                    recogResult[i]);
                    break;
            }
        }
    }

    /**
     * 函数功能：处理识别结果
     *
     * @param messageData 识别信息
     * @param imgFiles 图片路径
     */
    public static Map<String, String> processMessage(ResultMessage messageData, String[] imgFiles) {

        // A new map is built on every call, so nothing carries over between recognitions; a null
        // message returns this map empty.
        Map<String, String> ocResultData = new HashMap<String, String>();
        if (messageData != null) {
            // GetRecogResult and ReturnRecogIDCard are read as fields of the message, not called
            // as methods.
            String[] recogResult = messageData.GetRecogResult;
            // Image paths are stored only when at least three are given; with two paths, neither
            // is stored. Elements past index 2 are ignored. The paths are added before the type
            // switch, so they stay in the map even when no organizer runs.
            if (imgFiles != null && imgFiles.length > 2) {
                ocResultData.put("ifopOcrWholeImgPath", imgFiles[0]);//全屏图片
                ocResultData.put("ifopOcrImgPath", imgFiles[1]);//彩色图片
                ocResultData.put("ifopOcrSectionImgPath", imgFiles[2]);// 切边图片
            }
            // A null or empty result array skips the type switch, so the map then holds at most
            // the three image paths.
            if (recogResult != null && recogResult.length > 0) {
                // Eight type codes are handled: 2, 3, 5, 6, 11, 13, 22 and 29. Any other code
                // matches no case and leaves zhengfan and sideType unset. Each handled case sets
                // both markers to the code as a string. For code 3 with a five-element result, the
                // map gains zhengfan 3, sideType 3 and four reverse-side fields.
                switch (messageData.ReturnRecogIDCard) {

                    case 2:// 身份证正面
                        ocResultData.put("zhengfan", "2");
                        ocResultData.put("sideType", "2");
                        organizedIdCardFrontInfo(recogResult, ocResultData);
                        break;

                    case 3:// 身份证反面
                        ocResultData.put("zhengfan", "3");
                        ocResultData.put("sideType", "3");
                        organizedIdCardReverseInfo(recogResult, ocResultData);
                        break;

                    case 5:// 机动车驾驶证
                        ocResultData.put("zhengfan", "5");
                        ocResultData.put("sideType", "5");
                        organizedDrivingInfo(recogResult, ocResultData);
                        break;

                    case 6:// 车辆行驶证
                        ocResultData.put("zhengfan", "6");
                        ocResultData.put("sideType", "6");
                        organizedVehicleInfo(recogResult, ocResultData);
                        break;

                    // Code 11 goes to the old-format organizer and code 29 to the new one. They
                    // differ in start index and field order, so routing a result to the wrong one
                    // files every value under the wrong key.
                    case 11:// 台湾旧证件
                        ocResultData.put("zhengfan", "11");
                        ocResultData.put("sideType", "11");
                        organizedTwPassOldInfo(recogResult, ocResultData);
                        break;

                    // Code 13 uses the widest layout, up to index 19, and also stores index 0 as
                    // the type.
                    case 13:// 中国证件
                        ocResultData.put("zhengfan", "13");
                        ocResultData.put("sideType", "13");
                        organizedCnPassInfo(recogResult, ocResultData);
                        break;

                    // Code 22 feeds the two-way-permit organizer, which reads from index 0 like
                    // codes 11 and 13; codes 2, 3, 5, 6 and 29 start at index 1.
                    case 22:// 港澳证通行证
                        ocResultData.put("zhengfan", "22");
                        ocResultData.put("sideType", "22");
                        organizedHkMaPassInfo(recogResult, ocResultData);
                        break;

                    case 29:// 台湾新证件
                        ocResultData.put("zhengfan", "29");
                        ocResultData.put("sideType", "29");
                        organizedTwPassNewInfo(recogResult, ocResultData);
                        break;
                }
            }
        }
        // The map is returned even when it holds no fields, so a caller can tell a recognized type
        // only by the presence of zhengfan or sideType.
        return ocResultData;
    }

}
