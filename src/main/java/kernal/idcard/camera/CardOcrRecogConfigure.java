/*
 * Holds one process-wide set of card OCR recognition settings, obtained through getInstance. Every
 * setter writes one field and returns the same instance, so calls can be chained. The two
 * initLanguage overloads write the static RecogService.nTypeInitIDCard rather than a field here,
 * so they change RecogService for every caller. The fields are public, so other code can read or
 * change them directly without the setters.
 */
package kernal.idcard.camera;

import android.content.Context;

import kernal.idcard.android.RecogService;

public class CardOcrRecogConfigure {

    /**
     * Defaults to false, so cut images are not saved unless setSaveCut(true) is called.
     */
    public boolean isSaveCut;   //保存头像和字段二值图
    public boolean isOpenIDCopyFuction = false;
    public boolean isOpenGetThaiFeatureFuction = false;
    public boolean ThaiCodeJpgPath = false;  //泰国证是否保存机读区jpg路径
    public boolean isSetIDCardRejectType = true;
    public boolean openDeepLearningRecognition = false;  //是否开启深度学习识别文字
    /**
     * flag, nCropType, nMainId and nSubID all default to 0 until their setters run.
     */
    public int flag = 0;
    public int nCropType;
    public int nMainId;
    public int nSubID;
    /**
     * By default the full picture is saved and the head picture is not.
     */
    public boolean isSaveFullPic = true;
    public boolean isSaveHeadPic = false;
    public SavePath savePath;
    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads see
     * a fully built object.
     */
    public static volatile CardOcrRecogConfigure instance;

    public static CardOcrRecogConfigure getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CardOcrRecogConfigure.class) {
                if (instance == null) {
                    instance = new CardOcrRecogConfigure();
                }
            }
        }
        return instance;
    }


    public CardOcrRecogConfigure setnMainId(int nMainId) {
        this.nMainId = nMainId;
        return this;
    }

    public CardOcrRecogConfigure setnSubID(int nSubID) {
        this.nSubID = nSubID;
        return this;
    }

    public CardOcrRecogConfigure setSavePath(SavePath savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * Writes the given value straight into RecogService with no range check.
     */
    public CardOcrRecogConfigure initLanguage(int type) {
        RecogService.nTypeInitIDCard = type;
        return this;
    }

    /**
     * zh with country CN or TW gives 3; every other locale gives 4, including zh with another
     * country, e.g. zh_HK gives 4 and en_US gives 4.
     */
    public CardOcrRecogConfigure initLanguage(Context context) {
        if (context.getResources().getConfiguration().locale.getLanguage().equals("zh")
                && context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            RecogService.nTypeInitIDCard = 3;   // 简体中文3
        }else if (context.getResources().getConfiguration().locale.getLanguage().equals("zh")
                && context.getResources().getConfiguration().locale.getCountry().equals("TW")) {
            RecogService.nTypeInitIDCard = 3;
        }else {
            RecogService.nTypeInitIDCard = 4;
        }
        return this;
    }

    /**
     * 证件拒绝开关
     * @param isSetIDCardRejectType
     * @return
     */
    public CardOcrRecogConfigure setSetIDCardRejectType(boolean isSetIDCardRejectType) {
        this.isSetIDCardRejectType = isSetIDCardRejectType;
        return this;
    }

    public CardOcrRecogConfigure setFlag(int flag) {
        this.flag = flag;
        return this;
    }
    /**
     *@param isSaveCut true保存头像和字段二值图
     *
     */
    public CardOcrRecogConfigure setSaveCut (boolean isSaveCut) {
        this.isSaveCut = isSaveCut;
        return this;
    }
    /**
     *@param ThaiCodeJpgPath true泰国证保存机读jpg识别路径
     *
     */
    public CardOcrRecogConfigure setThaiCodeJpgPath (boolean ThaiCodeJpgPath) {
        this.ThaiCodeJpgPath = ThaiCodeJpgPath;
        return this;
    }

    public CardOcrRecogConfigure setSaveFullPic(boolean isSaveFullPic) {
        this.isSaveFullPic = isSaveFullPic;
        return this;
    }

    public CardOcrRecogConfigure setSaveHeadPic(boolean isSaveHeadPic) {
        this.isSaveHeadPic = isSaveHeadPic;
        return this;
    }

    public CardOcrRecogConfigure setnCropType(int nCropType) {
        this.nCropType = nCropType;
        return this;
    }

    public CardOcrRecogConfigure setOpenIDCopyFuction(boolean openIDCopyFuction) {
        isOpenIDCopyFuction = openIDCopyFuction;
        return this;
    }

    public CardOcrRecogConfigure setOpenGetThaiFeatureFuction(boolean openGetThaiFeatureFuction) {
        isOpenGetThaiFeatureFuction = openGetThaiFeatureFuction;
        return this;
    }


}
