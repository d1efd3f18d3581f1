package com.sc.icbc.constant

/**
 * Names sent with TrackReporter.track(name, type, remark): the event, its type (page view or
 * point), and for page views whether the page was entered or left.
 */
object TrackConstant {

    const val BURIED_EVENT_TYPE_PAGE = "page"
    const val BURIED_EVENT_TYPE_POINT = "point"

    const val BURIED_ACTION_TYPE_IN = "in"
    const val BURIED_ACTION_TYPE_OUT = "out"

    const val BURIED_APP_LOGIN_LOGIN = "app_login"
    const val BURIED_APP_LOGIN_LOGIN_OUT = "app_logout"
    const val BURIED_APPOINT_ACCOUNT = "appoint_account"
    const val BURIED_APPOINT_SUCCESS = "appoint_success"
    const val BURIED_APPOINT_FAIL = "appoint_fail"
    const val BURIED_BANK_FINANCING_COMMIT = "bank_financing_commit"
    const val BURIED_COMPLAINT_ADVICE = "complaint_advice"
    const val BURIED_CREATE_ENTERPRISE = "create_enterprise"
    const val BURIED_CREATE_PERSONAL = "create_personal"
    const val BURIED_ENQUIRE_APPLIMENT = "enquire_appliment"
    const val BURIED_ENTERPRISE_HOT = "enterprise_hot"
    const val BURIED_EVENT_CONSULT = "event_consult"
    const val BURIED_FINANCING_BANK = "financing_bank"
    const val BURIED_FUNCTION_GUIDE = "function_guide"
    const val BURIED_FUNCTION_MENU = "function_menu"
    const val BURIED_NOTICE_LIST = "notice_list"
    const val BURIED_OCR_LICENSE = "ocr_license"
}
