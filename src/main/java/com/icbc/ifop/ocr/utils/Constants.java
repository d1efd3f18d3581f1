/*
 * Shared string constants for the OCR feature: flat keys for settings and image paths,
 * decimal-string codes for the supported document types, and one enum per document layout that
 * maps each recognized field to its result key. Each enum constant carries its key in a public
 * value field and also returns it from a synchronized getValue, so callers can use either one.
 * Several enums reuse the same key text, such as ownercnname or licencenumber, so a key names a
 * field only together with the document type it belongs to.
 */
package com.icbc.ifop.ocr.utils;

public class Constants {

    /**
     * The keys from here down to ifopOcrCuePhrases are plain text that other code stores and reads
     * values under; changing a value changes the key itself, so any place that spells the literal
     * instead of using the constant would stop matching.
     */
    public static final String IFOP_OCR = "ifopOcr";
    public static final String IFOP_OCR_TYPE = "zhengfan";
    public static final String SUB_ID = "nSubID";
    public static final String CARD_ID = "nMainId";
    public static final String CROP_TYPE = "nCropType";
    public static final String SAVE_FULL_PIC = "isSaveFullPic";
    public static final String SAVE_CUT = "isSaveCut";
    public static final String PIC_SAVE_ONLY_ONE = "picSaveOnlyOne";
    public static final String IFOP_OCR_DEVCODE = "devcode";//设备号
    public static final String IFOP_OCR_IMGPATH = "ifopOcrImgPath";
    public static final String IFOP_OCR_IMGPATH_WHOLE = "ifopOcrWholeImgPath";
    public static final String IFOP_OCR_IMGPATH_SECTION = "ifopOcrSectionImgPath";
    public static final String ID_CARD_TYPE = "idcardType";  //ID 证件类型
    public static final String IFOP_OCR_SIDETYPE = "sideType";//正反面
    public static final String IS_DISPLAYC_BUTTON = "isDisPlayCButton"; //是否显示裁切按钮
    public static final String IFOP_OCR_MAP = "ifopOcrMap";//匹配图片名称
    public static final String SAVE_HEAD_PIC = "isSaveHeadPic";   //是否保存头像ocr
    public static final String IFOP_DIRECT_IMPORT = "ifopDirectImport";   //是否以导入方式进入
    public static final String REC_FLAG = "recFlag";   //卡识别标识
    public static final String IFOP_OCR_CUEPHRASES = "ifopOcrCuePhrases";

    /**
     * Document types are coded as decimal strings rather than ints, so they must be compared with
     * equals; the codes are neither contiguous nor ordered, for example 13 comes before 11 and 29
     * below, so no numeric range check can stand in for listing them.
     */
    public static final String IFOP_OCR_FRONT = "2";//身份证正面
    public static final String IFOP_OCR_REVERSE = "3";//身份证反面
    public static final String IFOP_OCR_DRIVING = "5";//驾驶证
    public static final String IFOP_OCR_VEHICLE = "6";//行驶证
    public static final String IFOP_OCR_CNPASS = "13";//中国护照
    /**
     * Taiwan passports get two codes, 11 and 29, named old and new in the same way as the two
     * Taiwan field enums below.
     */
    public static final String IFOP_OCR_TWPASS_OLD = "11";//台湾护照-旧版
    public static final String IFOP_OCR_TWPASS_NEW = "29";//台湾护照-新版
    public static final String IFOP_OCR_HKMAPASS = "22";//港澳通行证

    public static final String IFOP_OCR_HIDECAPTURE = "ifopOcrHideCapture"; // 取景界面隐藏拍照元素
    public static final String IFOP_OCR_HIDEIMPORT = "ifopOcrHideImport"; // 取景界面隐藏导入元素
    public static final String IFOP_OCR_HIDESPOT = "ifopOcrHideSpot"; //取景界面热点,','分割
    public static final String IFOP_OCR_DONOTSAVEPIC = "ifopOcrDonotSavePic"; //图像采集界面不保存任何图像

    //证件种类
    public enum CN_PASS_STRUCT {
        /**
         * These keys match HKMA_PASS_STRUCT one for one up to passissuedate, then add separate
         * RFID and OCR copies of the MRZ and the birthplace pinyin key.
         */
        CN_PASS_TYPE("passtype"),//证件类型
        CN_PASS_MRZ_NUM("passmrzno"),//mrz_No
        CN_PASS_NAME("ownercnname"),//中文名
        CN_PASS_EG_NAME("owneregname"),//英文名
        CN_PASS_SEX("ownersex"),//性别
        CN_PASS_BIRTHDAY("ownerbirthday"),//出生日期
        CN_PASS_VALIDITY_DATE("passvaliditydate"),//有效期至
        CN_PASS_ISSUE_COUNTRY_CODE("passissuecountrycode"),//签发国家编码
        CN_PASS_EG_SURNAME("owneregsurname"),//英文姓
        CN_PASS_EG_GIVINGNAME("ownereggivingname"),//英文给定名
        CN_PASS_MRZ1("passmrz1"),//mrz1
        CN_PASS_MRZ2("passmrz2"),//mrz2
        CN_PASS_COUNTRY_CODE("ownercountrycode"),//国家/地区编码
        CN_PASS_PORT_NUM("ownerpassportnum"),//护照号码
        CN_PASS_BIRTH_PLACE("ownerbirthplace"),//出生地点拼音mrz（eg:SHANGHAI）
        CN_PASS_ISSUE_ADDR("passissueaddr"),//签发地点
        CN_PASS_ISSUE_DATE("passissuedate"),//签发日期
        CN_PASS_RFID_MRZ("passrfidmrz"),//rfid-mrz
        CN_PASS_OCR_MRZ("passocrmrz"),//ocr-mrz
        CN_PASS_BIRTH_PLACE_PINYIN("ownerbirthplacepinyin");//出生地点中文（eg: 上海）

        /**
         * value is public and not final, so it can be read directly; getValue returns the same
         * string while holding the lock of this enum constant, which only serializes concurrent
         * getValue calls on that constant.
         */
        public String value;
        CN_PASS_STRUCT(String value) {
            this.value = value;
        }
        public synchronized String getValue() {
            return value;
        }

    }

    public enum TW_PASS_STRUCT_NEW {

        /**
         * The newer Taiwan layout has a passno key, a validity term in years, an issuing
         * organization and three MRZ lines, and has none of the type, MRZ number, surname, given
         * name, ID card number or country-code keys of the older layout.
         */
        TW_PASS_NUM("passno"),//证件编号
        TW_PASS_NAME("ownercnname"),//中文名
        TW_PASS_EG_NAME("owneregname"),//英文名
        TW_PASS_BIRTHDAY("ownerbirthday"),//出生日期
        TW_PASS_SEX("ownersex"),//性别
        TW_PASS_VALIDITY_TERM("passvalidityterm"),//有效期限（年）
        TW_PASS_ISSUE_ADDR("passissueaddr"),//签发地点
        TW_PASS_MRZ1("passmrz1"),//mrz1
        TW_PASS_MRZ2("passmrz2"),//mrz2
        TW_PASS_MRZ3("passmrz3"),//mrz3
        TW_PASS_ISSUE_ORG("passissueorg"),//签发机关
        TW_PASS_ISSUE_DATE("passissuedate"),//签发日期
        TW_PASS_VALIDITY_DATE("passvaliditydate");//有效期至


        public String value;
        TW_PASS_STRUCT_NEW(String value) {
            this.value = value;
        }
        public synchronized String getValue() {
            return value;
        }

    }

    //台湾护照
    public enum TW_PASS_STRUCT_OLD {
        TW_PASS_TYPE("passtype"),//证件类型
        TW_PASS_MRZ_NUM("passmrzno"),//mrz_No
        TW_PASS_NAME("ownercnname"),//中文名
        TW_PASS_EG_NAME("owneregname"),//英文名
        TW_PASS_SEX("ownersex"),//性别
        TW_PASS_BIRTHDAY("ownerbirthday"),//出生日期
        TW_PASS_VALIDITY_DATE("passvaliditydate"),//有效期至
        TW_PASS_ISSUE_COUNTRY_CODE("passissuecountrycode"),//签发国家编码
        TW_PASS_EG_SURNAME("owneregsurname"),//英文姓
        TW_PASS_EG_GIVINGNAME("ownereggivingname"),//英文给定名
        TW_PASS_MRZ1("passmrz1"),//mrz1
        TW_PASS_MRZ2("passmrz2"),//mrz2
        TW_PASS_COUNTRY_CODE("ownercountrycode"),//国家/地区编码
        /**
         * owneridcardnum appears only in this older Taiwan layout; the Chinese and Hong Kong–Macau
         * passport enums use ownerpassportnum and the newer Taiwan one uses passno.
         */
        TW_PASS_IDCARD_NUM("owneridcardnum"),//身份证号
        TW_PASS_ISSUE_ADDR("passissueaddr"),//签发地点
        TW_PASS_ISSUE_DATE("passissuedate");//签发日期

        public String value;
        TW_PASS_STRUCT_OLD(String value) {
            this.value = value;
        }
        public synchronized String getValue() {
            return value;
        }

    }

    //港澳通行证
    public enum HKMA_PASS_STRUCT {
        HKMA_PASS_TYPE("passtype"),     //证件类型
        HKMA_PASS_MRZ_NUM("passmrzno"),//mrz_No
        HKMA_PASS_NAME("ownercnname"),//中文名
        HKMA_PASS_EG_NAME("owneregname"),//英文名
        HKMA_PASS_SEX("ownersex"),//性别
        HKMA_PASS_BIRTHDAY("ownerbirthday"),//出生日期
        HKMA_PASS_VALIDITY_DATE("passvaliditydate"),//有效期至
        HKMA_PASS_ISSUE_COUNTRY_CODE("passissuecountrycode"),//签发国家编码
        HKMA_PASS_EG_SURNAME("owneregsurname"),//英文姓
        HKMA_PASS_EG_GIVINGNAME("ownereggivingname"),//英文给定名
        HKMA_PASS_MRZ1("passmrz1"),//mrz1
        HKMA_PASS_MRZ2("passmrz2"),//mrz2
        HKMA_PASS_COUNTRY_CODE("ownercountrycode"),//国家/地区编码
        HKMA_PASS_PORT_NUM("ownerpassportnum"),//护照号码
        HKMA_PASS_BIRTH_PLACE("ownerbirthplace"),//出生地地点
        HKMA_PASS_ISSUE_ADDR("passissueaddr"),//签发地点
        HKMA_PASS_ISSUE_DATE("passissuedate");//签发日期
        public String value;
        HKMA_PASS_STRUCT(String value) {
            this.value = value;
        }
        public synchronized String getValue() {
            return value;
        }
    }


    //中国驾驶证
    public enum DRIVING_STRUCT {
        /**
         * licencenumber is also the key of VEHICLE_NO, so a result holding it can be read
         * correctly only when the document type is known.
         */
        DRIVING_NO("licencenumber"),//证件编号
        DRIVING_NAME("ownername"),//姓名
        DRIVING_SEX("ownersex"),//性别
        DRIVING_ADDR("owneraddress"),//地址
        DRIVING_BIRTHDAY("ownerbirthday");//出生日期
        public String value;

        DRIVING_STRUCT(String value) {
            this.value = value;
        }

        public synchronized String getValue() {
            return value;
        }
    }

    //机动车行驶证
    public enum VEHICLE_STRUCT {
        VEHICLE_NO("licencenumber"),//证件编号
        VEHICLE_TYPE("vehicletype"),//车辆类型
        VEHICLE_OWNER("owner"), //所有人
        /**
         * address is also the key OCR_ADDRESS uses on the ID card front, while the owner key here
         * differs from the ownername key of the driving licence.
         */
        VEHICLE_ADDR("address"),//住址
        VEHICLE_BRAND("model"),//品牌型号
        /**
         * Unlike the other keys, VIN is uppercase; Java string comparison and map lookup are
         * case-sensitive, so it must be spelled exactly so.
         */
        VEHICLE_ID("VIN"),//车架号
        VEHICLE_ENGINE("enginenumber"),//发动机号码
        VEHICLE_REG_DATE("regdate"),//注册日期
        VEHICLE_ISSUEDATE("issuedate"),//发证日期
        VEHICLE_USINGTYPE("usecharacter");//使用性质

        public String value;

        VEHICLE_STRUCT(String value) {
            this.value = value;
        }

        public synchronized String getValue() {
            return value;
        }
    }


    /**
     * 身份证反面
     */
    public enum IdCardReverseE {
        /**
         * validdate holds only the end date, while the volidperiod key holds the whole span from
         * start to end, as the existing comments show.
         */
        OCR_ISSUINGAUTHORITY("issuingauthority"), // 签发机关
        OCR_VALIDPERIOD("volidperiod"), // 有效期限 xx年xx月xx日 - yy年yy月yy日
        OCR_ISSUINGDATE("issuingdate"), // 签发日期
        OCR_VALIDDATE("validdate");    // 截止日期
        public String value;

        IdCardReverseE(String value) {
            this.value = value;
        }

        public synchronized String getValue() {
            return value;
        }
    }

    /**
     * 身份证正面
     */
    public enum IdCardFrontE {

        /**
         * Front-side keys carry no owner prefix, unlike the passport and licence enums, so name
         * here and ownercnname elsewhere are separate keys for similar data.
         */
        OCR_NAME("name"), // 姓名
        OCR_GENDER("gender"),  // 性别 男/女
        OCR_NATION("nation"),  // 民族
        OCR_BIRTHDAY("birthday"), // 出生日期 xx年xx月xx日
        OCR_ADDRESS("address"), // 住址
        /**
         * IDNumber is the only mixed-case key among the ID card fields, so lookups must use
         * exactly this casing.
         */
        OCR_NUMBER("IDNumber"); // 公民身份号码

        public String value;
        IdCardFrontE(String value) {
            this.value = value;
        }

        public synchronized String getValue() {
            return value;
        }
    }

}
