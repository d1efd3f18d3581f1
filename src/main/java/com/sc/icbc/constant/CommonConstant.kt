/*
 * Gathers the app's shared literals in one companion object, so any code can read them as
 * CommonConstant.NAME: intent and preference keys, server type and status codes with their Chinese
 * display labels, home-screen function ids, asset page URIs and request codes. Almost every member
 * is a const val, so its value is copied into each caller when that caller is compiled, and
 * changing one means rebuilding everything that reads it. Status codes are strings and repeat
 * between groups, so a code only has meaning inside the group its context expects. The three tab
 * arrays are the only mutable, runtime-built members, and they are created when the companion
 * object is first initialised.
 */
package com.sc.icbc.constant

import android.graphics.Color
import com.sc.icbc.R

/**
 * 存放静态常量
 */
class CommonConstant {
    /**
     * 静态常量放到Companion类里面
     */
    companion object {

        /**
         * Ends at "parm=", so callers append the parameter value directly; nothing here encodes
         * it.
         */
        const val WX_PATH = "pages/main-company/company/company?parm="


        const val URL = "url"

        const val TITLE = "title"

        const val EVENT_ACTION = "action"

        /**
         * Language codes are upper-case, so comparing them with a lower-case code needs explicit
         * case handling.
         */
        const val LANGUAGE_CN = "CN"
        const val LANGUAGE_EN = "EN"

        /**
         * 融资条线
         */
        const val FINANCE_TEMPER_ALL = 0
        /**
         * Integer filter for the financing lines: 0 selects all lines and 1 to 3 pick one each, so
         * a valid filter value lies in 0..3.
         */
        const val FINANCE_TEMPER_NEW = 1
        const val FINANCE_TEMPER_MARKET = 2
        const val FINANCE_TEMPER_CAPTIAL = 3


        const val TYPE = "TYPE"
        const val TYPE_NAME = "TYPE_NAME"


        /**
         * 系统公告
         */
        const val TYPE_NOTICE = "0"

        /**
         * TYPE_AD and TYPE_TOTAL_MARKET both hold "1", so string equality alone cannot tell them
         * apart; the surrounding query decides which meaning applies.
         */
        const val TYPE_AD = "1"


        const val TYPE_ADD_MARKET = "2"


        /**
         * The total and add codes split market from capital: total market "1", add market "2",
         * total capital "3", add capital "4".
         */
        const val TYPE_TOTAL_MARKET = "1"
        const val TYPE_TOTAL_CAPITAL = "3"

        const val TYPE_ADD_CAPITAL = "4"

        /**
         * 查询类型，1刷新 2加载更多
         */
        const val TYPE_REFRESH = 1
        const val TYPE_LOAD_MORE = 2

        const val NAVIGATION_BAIDU = "百度地图"
        const val NAVIGATION_GAODEI = "高德地图"

        /**
         * 融资详情
         */
        const val IS_TOTAL_DETAL = "IS_TOTAL_DETAL"
        const val FINANCING_PRODUCT_ID = "FINANCING_PRODUCT_ID"
        const val FINANCING_PRODUCT_NAME = "FINANCING_PRODUCT_NAME"

        /**
         * 忽略版本更新
         */
        const val HAVE_SHOWED_UPDATE = "haveShowedUpdate"

        /**
         * EXECT_TYPE is kept as text so its leading zeros survive; compare it as a string rather
         * than parsing it.
         */
        const val ENABLE_ONLINE_APPLY = "ENABLE_ONLINE_APPLY"
        const val EXECT_TYPE = "000"

        /**
         * 版本更新
         */
        const val VERSION_UPDATE_TITLE = "检测到新版本 V"

        /**
         * 银行账户
         */
        const val BANK_ID = "bankId"
        /**
         * BANK_STATUS and BRANCH_TYPE hold code values, while BANK_ID and IS_MULTIPLE_BANK are key
         * names.
         */
        const val BANK_STATUS = "0"
        const val BRANCH_TYPE = "1"
        const val IS_MULTIPLE_BANK = "IS_MULTIPLE_BANK"

        /**
         * 账户类型
         */
        const val ACCOUNT_TYPE = "accountType"

        /**
         * 查询结果
         */
        const val RESULT = "result"
        /**
         * BANK_ICBC is a bank code value. The APPLY_STATUS_* values are Chinese display texts for
         * finished, revoked and returned, so a status check against them only matches if the
         * compared text is exactly these strings.
         */
        const val BANK_ICBC = "ICBC"
        const val APPLY_STATUS = "status"
        const val APPLY_STATUS_FINISHED = "已完成"
        const val APPLY_STATUS_REVOKED = "已撤销"
        const val APPLY_STATUS_RETURN = "被退回"

        /**
         * 区域名称
         */
        const val AREA_NAME = "areaName"

        /**
         * 定位信息
         */
        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val LOCATION_AREA = "locationArea"
        const val LOCATION_CODE = "locationCode"

        /**
         * 默认经纬度
         */
        const val DEFAULT_LONGITUDE = "104.05229"
        const val DEFAULT_LATITUDE = "30.556759"
        const val DEFAULT_PROVINCE = "四川"
        const val DEFAULT_PROVINCE_CODE = "510000"

        const val CITY_INFO = "cityInfo"


        /**
         * NO_ACCOUNT shares "1" with BANK_ACCOUNT_H5, and HAVE_ACCOUNT shares "2" with
         * BANK_ACCOUNT_NATIVE, so these two sets cannot be told apart by value.
         */
        const val BANK_ACCOUNT_DISABLE = "0"
        const val HAVE_ACCOUNT = "2"
        const val NO_ACCOUNT = "1"
        /**
         * 银行账户状态：0-银行账户不可用 1-H5可以提交请求 2-原生可以提交请求
         */
        const val BANK_ACCOUNT_H5 = "1"
        /**
         * BANK_ACCOUNT_DISABLE above supplies the "0" state from the status list.
         */
        const val BANK_ACCOUNT_NATIVE = "2"

        /**
         * 银行账户来源
         */
        const val FROM_BANK_ACCOUNT = 1
        /**
         * Integer origin markers for the bank-account flow: 1 means it was entered from the
         * account screen and 2 from the guide. BANK_ACCOUNT_FROM_GUIDE is a separate key name.
         */
        const val FROM_GUIDE = 2
        const val BANK_ACCOUNT_FROM_GUIDE = "BANK_ACCOUNT_FROM_GUIDE"

    /**
     * 人脸认证相关
     */
        const val PHONE_NUMBER = "phoneNumber"

        /**
         * 人脸认证
         */
        const val ID_NUMBER = "idNumber"
        const val REAL_NAME = "realName"
        const val SERIAL_NO = "serialNo"
        const val ROW_ID = "rowId"

        const val APPLY_NO = "applyNo"
        const val APPLY_ID = "APPLY_ID"

        /**
         * 人脸认证
         */
        const val SETUP_CODE = "setupCode"
        const val SHOW_READ = "showRead"
        const val PRIVACY_AGREEMENT = "privacy_agreement"
        /**
         * Face authentication counts as done at "1". Video upload results use "0" for failure and
         * "1" to "3" for the three success states named by the suffixes, so among these values
         * only "0" means failure.
         */
        const val FACE_AUTH_ALREADY = "1"
        const val VIDEO_AUTH_UPLOAD_FAILED = "0"
        const val VIDEO_AUTH_UPLOAD_SUCCESS_YSL = "1"
        const val VIDEO_AUTH_UPLOAD_SUCCESS_SLSB = "2"
        const val VIDEO_AUTH_UPLOAD_SUCCESS_SLZ = "3"
    /**
     * 扫一扫
     */
        const val REQUEST_CODE_SCAN_ONE = 1
        /**
         * The activity request codes here (1, 1000, and ADB_REQUEST_CODE 201) all differ, so a
         * result handler can tell their replies apart; a new code should avoid these numbers.
         */
        const val REQUEST_CODE_TAKE_CARD_PHOTO = 1000
    /**
     * 登录状态
     */
        const val LOGIN_STATUS = "login_status_tag"
    /**
     * Main 页
     */
        const val SELECT_INDEX = "SELECT_INDEX"

        const val TOWN_TYPE = "TOWN_TYPE"

    const val COMPANY_UNISCID = "COMPANY_UNISCID"
    /**
     * 角色
     */
        const val ROLES_LEGAL = "法定代表人"
        const val ROLES_OTHER = "其他"
        const val LEGAL_SIGN = "1"
        /**
         * LEGAL_SIGN and CORP_FLAG both equal "1"; they are flags compared as strings, not
         * booleans.
         */
        const val CORP_FLAG = "1"
    /**
     * LEI
     */
        const val LEI_CODE = "LEI_CODE"
        /**
         * LEI progress codes are not consecutive: "0" failed, "1" in progress, "5" succeeded. No
         * other value has a constant here.
         */
        const val LEI_STATUS_PROGRESS = "1"
        const val LEI_STATUS_FAILED = "0"
        const val LEI_STATUS_SUCCESS = "5"
    /**
     * 我的公司
     */
        const val HAS_COMPANY = "HAS_COMPANY"
    /**
     * 申请状态
     */
        const val FINANCING_STATUS_COMMIT_SUCCESS = "0"
        /**
         * Each financing status pairs a code from "0" to "5" with its Chinese label. A new status
         * needs both members, with its code unique within this group.
         */
        const val FINANCING_STATUS_COMMIT_SUCCESS_NAME = "提交成功"

        const val FINANCING_STATUS_COMMIT_FAIL = "1"
        const val FINANCING_STATUS_COMMIT_FAIL_NAME = "提交失败"

        const val FINANCING_STATUS_ORDER_SUCCESS = "2"
        const val FINANCING_STATUS_ORDER_SUCCESS_NAME = "预约成功"

        const val FINANCING_STATUS_ORDER_FAIL = "3"
        const val FINANCING_STATUS_ORDER_FAIL_NAME = "预约失败"

        const val FINANCING_STATUS_FINANCING_SUCCESS = "4"
        const val FINANCING_STATUS_FINANCING_SUCCESS_NAME = "融资成功"

        const val FINANCING_STATUS_FINANCING_FAIL = "5"
        const val FINANCING_STATUS_FINANCING_FAIL_NAME = "融资失败"





        /**
         * Tax status codes run from "0" to "7" but are declared out of order, with TAX_STATUS_3
         * last; declaration order has no effect on the values.
         */
        const val TAX_STATUS_0 = "0"
        const val TAX_STATUS_1 = "1"
        const val TAX_STATUS_2 = "2"
        const val TAX_STATUS_4 = "4"
        const val TAX_STATUS_5 = "5"
        const val TAX_STATUS_6 = "6"
        const val TAX_STATUS_7 = "7"
        const val TAX_STATUS_3 = "3"
        /**
         * A WebView resolves an android_asset URI from the APK's assets folder, so
         * taxProtocol.html must ship there; SEIVICE_PROTOCOL below works the same way.
         */
        const val TAX_AGREEMENT = "file:///android_asset/taxProtocol.html"


        /**
         * 联系方式
         */
        const val EMAIL = "email"
        const val MANAGER = "manager"
        const val PROVIDER_NAME = "providerName"
        const val ACTIVITY_TITLE = "ACTIVITY_TITLE"

        /**
         * 股东信息
         */
        const val INV_TYPE_NATURAL = "自然人股东"
        /**
         * Shareholder types pair a Chinese label with a string index from "1" to "12". Code that
         * maps one to the other must keep each pair together, for example "合伙企业" with "6".
         */
        const val INV_TYPE_NATURAL_INDEX = "1"
        const val INV_TYPE_CORPORATE = "企业法人"
        const val INV_TYPE_CORPORATE_INDEX = "2"
        const val INV_TYPE_FOREIGN_INVESTMENT = "外商投资企业"
        const val INV_TYPE_FOREIGN_INVESTMENT_INDEX = "3"
        const val INV_TYPE_FOREIGN_INVESTED_COMPANY = "外商投资投资性公司"
        const val INV_TYPE_FOREIGN_INVESTED_COMPANY_INDEX = "4"
        const val INV_TYPE_FOREIGN_INVESTED_VENTURE_CAPITAL = "外商投资创业投资企业"
        const val INV_TYPE_FOREIGN_INVESTED_VENTURE_CAPITAL_INDEX = "5"
        const val INV_TYPE_PARTNERSHIP = "合伙企业"
        const val INV_TYPE_PARTNERSHIP_INDEX = "6"
        const val INV_TYPE_SOLE_PROPRIETORSHIP = "个人独资企业"
        const val INV_TYPE_SOLE_PROPRIETORSHIP_INDEX = "7"
        const val INV_TYPE_OTHER_INVESTORS = "其他投资者"
        const val INV_TYPE_OTHER_INVESTORS_INDEX = "8"
        const val INV_TYPE_PEASANT_NATURAL = "农民自然人"
        const val INV_TYPE_PEASANT_NATURAL_INDEX = "9"
        const val INV_TYPE_NON_PEASANT_NATURAL = "非农民自然人"
        const val INV_TYPE_NON_PEASANT_NATURAL_INDEX = "10"
        const val INV_TYPE_FOREIGN_NATURAL_PERSON = "外籍自然人"
        const val INV_TYPE_FOREIGN_NATURAL_PERSON_INDEX = "11"
        const val INV_TYPE_OVERSEAS_CHINESE = "华侨"
        const val INV_TYPE_OVERSEAS_CHINESE_INDEX = "12"

        const val SHOWED_HOME_COVER = "SHOWED_HOME_COVER"

        const val ALL_FUNCTION_BEAN = "ALL_FUNCTION_BEAN"
        const val MY_FUNCTION_BEAN = "MY_FUNCTION_BEAN"
        const val FUNCTION_ID = "FUNCTION_ID"

        /**
         * 主页TAB
         */
        const val HOME_TAB_ONE = 1
        /**
         * Home tabs are numbered from 1, so using one as a zero-based list index needs 1
         * subtracted.
         */
        const val HOME_TAB_TWO = 2
        const val HOME_TAB_THREE = 3

        /**
         * 营业执照识别结果
         */
        const val LICENSE_VERIFICATION_RESULT = "LICENSE_VERIFICATION_RESULT"
        const val SELECT_CITY = "selectCity"
        const val SELECT_DATE = "selectDate"
        const val SELECT_DATE_NAME = "SELECT_DATE_NAME"
        const val DATE_MONTH = "1"
        const val DATE_QUARTER = "2"

        /**
         * 首页功能配置
         */
        const val FUNCTION_MUN = 6
        /**
         * Home function ids are strings starting at "1001", so compare them with equals rather
         * than parsing. FUNCTION_MUN above is the only integer in this group.
         */
        const val HOME_CONFIG_FUNCID_COMPANY = "1001"
        const val HOME_CONFIG_FUNCID_INDIVIDUAL = "1002"
        const val HOME_CONFIG_FUNCID_BANK_ACCOUNT = "1003"
        const val HOME_CONFIG_FUNCID_FINANCE = "1004"
        const val HOME_CONFIG_FUNCID_BUSINESS = "1005"
        const val HOME_CONFIG_FUNCID_SCOPE = "1006"
        const val HOME_CONFIG_FUNCID_ZIXUN = "1007"
        const val HOME_CONFIG_FUNCID_TESHE = "1008"
        const val HOME_CONFIG_FUNCID_JILIANG = "1009"
        const val HOME_CONFIG_FUNCID_INDUSTRY = "1010"
        const val HOME_CONFIG_FUNCID_INSPECTION = "1011"
        const val HOME_CONFIG_FUNCID_GUIDE = "1012"
        const val HOME_CONFIG_FUNCID_FOOD = "1013"
        const val HOME_CONFIG_FUNCID_AD = "1014"
        const val HOME_CONFIG_FUNCID_CONSULT = "1015"
        const val HOME_CONFIG_FUNCID_HANDLE = "1016"
        const val HOME_CONFIG_FUNCID_POLICY = "1017"
        const val HOME_CONFIG_FUNCID_MY_COMPANY = "1018"
        const val HOME_CONFIG_FUNCID_VIDEO = "1019"
        const val HOME_CONFIG_FUNCID_BUSINESS_LICENSE = "1020"
        const val HOME_CONFIG_FUNCID_COMPANY_SEARCH = "1021"
        /**
         * LEI is "1023" and SIGN is "1022", so declaration order does not follow id order; look
         * ids up by value, not by position.
         */
        const val HOME_CONFIG_FUNCID_LEI = "1023"
        const val HOME_CONFIG_FUNCID_SIGN = "1022"
        const val HOME_CONFIG_FUNCID_COMPANY_SIGN = "1024"
        /**
         * "-1" lies outside the "1001" range and pairs with the label 全部 for the entry covering
         * all functions.
         */
        const val HOME_CONFIG_FUNCID_ALL = "-1"
        const val HOME_CONFIG_NAME_ALL = "全部"

        const val COMPANY_NAME = "名称："
        const val FROM_COMPANY_SEARCH = "FROM_COMPANY_SEARCH"

        //操作视频
        const val VIDEO_LEGAL_SIGN = "法人电子营业执照签名操作视频"
        const val VIDEO_COMPANY_NATURE_SIGN = "企业自然人签名"
        const val VIDEO_INDUSTRY = "行业表述的选择"
        const val VIDEO_NATURE_BUSINESS = "选择经营范围"
        const val VIDEO_PERSON_SIGN = "个体办照签名"
        const val SOCIETY_NAME = "统一社会信用代码："
        /**
         * A unified social credit code must be 18 characters long. COMPANY_NAME and SOCIETY_NAME
         * are label prefixes ending in a full-width colon.
         */
        const val COMPANY_SOCIETY_CODE_LENGTH = 18


        const val SEIVICE_PROTOCOL = "file:///android_asset/icbcProtocol.html"
        const val ADB_REQUEST_CODE = 201
        const val PRIVATE_PROTOCOL = "https://portal.example/image/privacy.html"

        /**
         * Most permission names are Chinese display texts, but PERMISSION_OCR and
         * PERMISSION_CAMERA_H5 are Latin tags, so matching on these strings needs the exact
         * spelling.
         */
        const val PERMISSION_FACE_DETECTION = "人脸检测"
        const val PERMISSION_LOCATION = "位置"
        const val PERMISSION_FILE = "文件存储"
        const val PERMISSION_CAMERA = "相机"
        const val PERMISSION_OCR = "OCR"
        const val PERMISSION_CAMERA_H5 = "CAMERA_H5"
        const val PERMISSION_RECORD_AUDIO = "录音权限"
        const val PERMISSION_CAMERA_FILE = "相机和文件存储权限"




        const val KEY_FROM = "keyFrom"
        const val KEY_LOCATION = "KEY_LOCATION"
        const val KEY_BAIDU_MAP_INIT = "KEY_BAIDU_MAP_INIT"
        const val FILE_NAME = "FILE_NAME"

        /**
         * The background, icon and colour arrays are index-aligned: entry i of each belongs to the
         * same tab, so all three must keep the same length and order. They are var and mutable, so
         * a change made anywhere is seen by every reader.
         */
        var mTemperTabBg =
            intArrayOf(R.mipmap.tab_bg_one, R.mipmap.tab_bg_two, R.mipmap.tab_bg_three)
        var mTemperTabIcons =
            intArrayOf(R.drawable.select_tab_one, R.drawable.select_tab_two, R.drawable.select_tab_three)
        /**
         * parseColor runs when the companion object is first initialised. A malformed colour
         * string would throw IllegalArgumentException on the first access to any member that is
         * not inlined as a const.
         */
        var mTemperColors = intArrayOf(Color.parseColor("#F0785B"), Color.parseColor("#65ABFB"), Color.parseColor("#777BE0"))


        /**
         * 融资温度筛选
         */
        const val FINANCE_TEMPERATURE_TOTAL = "1"//总量条线
        /**
         * Financing temperature filters are string codes from "1" to "3", unlike the integer
         * FINANCE_TEMPER_* values above.
         */
        const val FINANCE_TEMPERATURE_AREA = "2"//区域条线
        const val FINANCE_TEMPERATURE_INDUSTRY = "3"//行业条线

        /**
         * CAMERA_FACING_BACK is an integer selector, while the two CHECKED values are string flags
         * for not yet viewed and viewed.
         */
        const val CAMERA_FACING_BACK = 0//后置摄像头
        const val CHECKED_NO = "0"//未查看
        const val CHECKED_YES = "1"//已查看过

        /**
         * 币种
         */
        const val CURRENCY = "1"

        /**
         * 拍照或选择，取消
         */
        const val CAMERA = "拍照"
        const val ALBUM = "从相册中选择"
        const val CANCEL = "取消"

        const val All_PROVINCE = "全省"

        /**
         * 市场监管查询类型
         */
        const val GOVERNMENT_INQUIRY_DEVICE = "1"
        /**
         * This numbering differs from ADMINISTRATION_TYPE_* below: for example, industry is "4"
         * here but "3" there. Do not reuse a code across the two groups.
         */
        const val GOVERNMENT_INQUIRY_METERINGS = "2"
        const val GOVERNMENT_INQUIRY_INSPECTION = "3"
        const val GOVERNMENT_INQUIRY_INDUSTRY = "4"
        const val GOVERNMENT_INQUIRY_AD = "5"
        const val GOVERNMENT_INQUIRY_FOOD = "6"


        const val GOV_INQUIRY_TYPE = "GOV_INQUIRY_TYPE"


        /**
         * GOV_INQUIRY_TYPE sub-types are numbered "1" to "11": metering 1 to 3, special equipment
         * 4 to 6, industry 7 and 8, inspection 9, advertising 10, food 11. The grouped entries
         * follow declaration order, not numeric order.
         */
        const val GOV_INQUIRY_TYPE_METERING1 = "1"
        const val GOV_INQUIRY_TYPE_METERING2 = "2"
        const val GOV_INQUIRY_TYPE_METERING3 = "3"
        /**
         * 特设
         */
        const val GOV_INQUIRY_TYPE_WITHDRAW = "4"
        const val GOV_INQUIRY_TYPE_ALLOW = "5"
        const val GOV_INQUIRY_TYPE_DEVICE = "6"
        /**
         * 检验
         */
        const val GOV_INQUIRY_TYPE_INSPECTION = "9"
        /**
         * 行业
         */
        const val GOV_INQUIRY_TYPE_INDUSTRY1 = "7"
        const val GOV_INQUIRY_TYPE_INDUSTRY2 = "8"
        const val GOV_INQUIRY_TYPE_AD = "10"
        /**
         * 餐饮
         */
        const val GOV_INQUIRY_TYPE_FOOD = "11"


        const val CZZN = "操作指南"
        /**
         * Each service category pairs a label with an id. The ids are "1" to "3" but are listed in
         * the order 2, 3, 1.
         */
        const val CZZN_ID = "2"
        const val CZCX = "政策查询"
        const val CZCX_ID = "3"
        const val ZXFW = "咨询服务"
        const val ZXFW_ID = "1"


        const val ADMINISTRATION_TYPE = "ADMINISTRATION_TYPE"
        const val ADMINISTRATION_TYPE_JILIANG = "1"
        const val ADMINISTRATION_TYPE_TESHE = "2"
        const val ADMINISTRATION_TYPE_INDUSTRY = "3"
        const val ADMINISTRATION_TYPE_INSPECTION = "4"
        const val ADMINISTRATION_TYPE_AD = "5"
        const val ADMINISTRATION_TYPE_FOOD = "6"



        const val PATH = "path"
        const val METERING_TYPE = "METERING_TYPE"

        const val GRAY_TYPE_GRAY = "gray"
        const val GRAY_TYPE_NORMAL = "normal"

        const val LEGAL_TYPE = "legalType"
        const val MARKER_INDEX = "marker_index"

        const val FINANCING_BANK_ID = "FINANCING_BANK_ID"

        const val EXTRA_DATA = "extraData"

        /**
         * A distance kept as a string with no unit given here, so parse and interpret it where it
         * is used.
         */
        const val MAP_GUIDE_DISTANCE = "1000"

        const val QUARTER_TYPE = "quarterType"//季度类型

        //录像比特率
        const val VIDEO_RECORD_BIT_RATE = 400000
        /**
         * The bit rate is an Int. VIDEO_RECORD_TRX_ZONE is a five-character string, kept as text
         * so its leading zeros survive.
         */
        const val VIDEO_RECORD_TRX_ZONE = "00230"

    }
}
