/*
 * Holds string constants used as event keys and action names, reached as EventBusKey.NAME through
 * the companion object. Being const, each value is inlined at its use sites. Most values repeat
 * their constant name. The exceptions are KEY_SELECT_CITY, KEY_BUSINESS_HEAT_CITY, KEY_WEXIN_MSG,
 * KEY_MAIN_TAB and KEY_BUSINESS_LICENSE_NAME, whose value carries an extra ACTION segment.
 */
package com.sc.icbc.event

class EventBusKey {

    companion object {

        /**
         * KEY_ACTION_LOGIN_SUCCESS :   登录成功
         * KEY_ACTION_RESIGN_SUCCESS :  重新认证通过
         */
        const val KEY_ACTION_LOGIN_SUCCESS = "KEY_ACTION_LOGIN_SUCCESS"
        const val KEY_ACTION_RESIGN_SUCCESS = "KEY_ACTION_RESIGN_SUCCESS"

        /**
         * 最近一次选择的city
         */
        const val KEY_SELECT_CITY = "selectCity"

        /**
         * 切换城市标识
         */
        const val KEY_CHANGE_CITY = "KEY_CHANGE_CITY"

        /**
         * 最近一次头部发生变化发城市
         */
        const val KEY_BUSINESS_HEAT_CITY = "BUSINESS_HEAT_CITY"

        /**
         * 顶部选公司的标识
         */
        const val KEY_CHOOSE_COMPANY = "KEY_CHOOSE_COMPANY"

        /**
         * Code matching on the raw string must use extMsg, not the constant's name.
         */
        const val KEY_WEXIN_MSG = "extMsg"

        //获取法人信息
        const val KEY_FETCH_TEX_ORGAN_KEY = "KEY_FETCH_TEX_ORGAN_KEY"

        //从其它模块切换tab的key
        const val KEY_MAIN_TAB = "key_main_tab"

        //执照
        const val KEY_BUSINESS_LICENSE_NAME = "KEY_ACTION_BUSINESS_LICENSE_NAME"

        // 人脸识别返回信息
        const val KEY_ACTION_FACE_AUTH_INFO = "KEY_ACTION_FACE_AUTH_INFO"

        //功能列表
        const val KEY_FUNC_ITEM_LIST = "KEY_FUNC_ITEM_LIST"
        /**
         * Each of these is a distinct string, so subscribers can tell a business-license event
         * from the two list events.
         */
        const val KEY_FUNC_BUSINESS_LICENSE = "KEY_FUNC_BUSINESS_LICENSE"
        const val KEY_INNER_FUNC_LIST = "KEY_INNER_FUNC_LIST"

        //地图刷新标注点
        const val KEY_ACTION_MAP_MARKER = "KEY_ACTION_MAP_MARKER"

        //大图显示
        const val KEY_ACTION_BIG_IMAGE = "KEY_ACTION_BIG_IMAGE"

        const val KEY_FILE_NAME = "KEY_FILE_NAME"


        /**
         * logout
         */
        const val KEY_ACTION_SIGN_OUT = "KEY_ACTION_SIGN_OUT"

        // 保存获取到的用户信息
        const val KEY_ACTION_SAVE_USER_INFO = "KEY_ACTION_SAVE_USER_INFO"

        /**
         * 添加或更新一码了解码布
         */
        const val KEY_ACTION_ADD_SUGGESTS = "KEY_ACTION_ADD_SUGGESTS"
        /**
         * Add, refresh and update use separate values so a handler can react to each case
         * differently.
         */
        const val KEY_ACTION_REFRESH_SUGGESTS = "KEY_ACTION_REFRESH_SUGGESTS"
        const val KEY_ACTION_UPDATE_SUGGEST = "KEY_ACTION_UPDATE_SUGGEST"
    }
}
