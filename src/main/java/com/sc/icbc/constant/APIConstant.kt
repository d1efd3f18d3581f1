/*
 * Gathers the backend's relative request paths as compile-time string constants in one companion
 * object, reached through the class name without creating an instance. No path has a leading or
 * trailing slash or a query string. Paths that share a prefix are spread across the object rather
 * than kept together.
 */
package com.sc.icbc.constant

/**
 * Every value is a const val, so it is inlined where it is used and can serve as an annotation
 * argument; code using a changed path needs a rebuild.
 */
class APIConstant {
    companion object {
        const val ICBC_SUGGEST_LIST : String = "newsuggest/list"  /*留言箱列表*/
        const val ICBC_SUGGEST_UPLOAD : String = "newsuggest/adviseUpload" /*图片上传*/
        const val ICBC_SUGGEST_DETAIL : String = "newsuggest/adviseGetOne" /*获取历史信息*/
        const val ICBC_SUGGEST_NEMBER : String = "newsuggest/unread" /*获取未读消息数*/
        const val ICBC_FINANCING_APPLY_LOAN: String = "loan/applyLoan" /*申请贷款*/
        const val ICBC_FINANCING_BANK_PRODUCT_DETAIL: String = "loan/queryProduct" /*金融产品详情*/
        const val ICBC_FINANCING_BANK_PRODUCT: String = "loan/queryProducts" /*金融产品*/
        const val ICBC_FINANCING_BANK: String = "loan/queryBanks" /*银行列表*/
        const val ICBC_FINANCING_PROGRESS_APPLY_DETAIL: String = "loan/queryApply" /*查询详细申请进度*/
        const val ICBC_FINANCING_PROGRESS_APPLY: String = "loan/queryApplies" /*查询申请进度*/
        /**
         * From here through the apply-list path the type is left out; it is still inferred as
         * String, so these constants behave like the annotated ones.
         */
        const val ICBC_ALL_FUNCTION_LIST = "newfunction/custom/list" // 全部功能列表
        const val ICBC_HOME_CUSTOM_FUNCTION = "newfunction/custom/frequent" // 常用功能列表
        const val ICBC_HOME_FUNCTION_LIST = "newplate/classification/list"//首页九宫格
        /**
         * This path starts with function/, while the two list paths above start with newfunction/;
         * each string stands alone, so editing one prefix leaves the others unchanged.
         */
        const val ICBC_MY_FUNCTION_EDIT = "function/custom/update"//首页常用功能编辑
        /**
         * The trailing v2 segment is part of the path, as in the count query on the same directive
         * prefix further down.
         */
        const val ICBC_MY_APPLY = "directive/queryByStatus/v2" //我的申报列表
        const val ICBC_NOTICE: String = "importantpush/getpushmsg"    /*重要推送消息*/
        const val ICBC_GRAY: String = "gray/check"  //灰度发布
        const val ICBC_GET_BANK_OUTLETS: String = "guidance/bank/queryByPage" //获取银行网点信息
        const val ICBC_GET_ALL_OUTLETS: String = "branch/queryByPage" //获取网点信息
        const val ICBC_FETCH_CONSULT: String = "notic/queryServeByPage" //获取咨询列表
        const val ICBC_NOTICE_CENTER: String = "notic/queryNoticeByPage" //获取公告
        const val ICBC_AREA_HISTORY: String = "area/queryAreaHis" //地区信息历史版本
        /**
         * Three more apply/video paths sit further down, so a change to that prefix has to be made
         * in all four strings.
         */
        const val ICBC_FETCH_ORDER: String = "apply/video/list" //查询本月视频服务申请信息列表
        const val ICBC_BUSINESS_GUIDES: String = "notic/selectConsultLevel" //查询咨询通知
        const val ICBC_CLOUD_TOWN: String = "town/queryTown" //查询云镇信息
        const val ICBC_BUSSINESS_QUERY_HEAT: String = "heat/queryHeat" //事务分类热点查询

        const val ICBC_INQUIRY_FOOD: String = "org/licence/foodBusiness" //食品经营许可证查询
        const val ICBC_LEI_PROCESS_QUERY: String = "leiregister/query"//LEI注册流程查询
        const val ICBC_LEI_STATUS_QUERY: String = "leiregister/valid"//LEI注册状态查询
        const val ICBC_SEARCH_COMPANY_INFO: String = "company/findCompany"//公司搜索


        /**
         * This path and the feedback path below use suggest/, not the newsuggest/ prefix of the
         * first four paths.
         */
        const val  ICBC_SUGGEST_ADD  : String  = "suggest/adviseAddSave"    /*提交建议*/
        const val  ICBC_BANK_CONFIG  : String  = "bank/queryBankConfig"    /*银行支持的金融产品配置*/
        const val  ICBC_COMPANY_SIGN  : String  = "materialSign/query"        /*产品签署查询*/
        /**
         * The path held here is user/login, paired with user/loginOut on the next line.
         */
        const val  ICBC_USER_SAVE  : String  = "user/login"
        const val  ICBC_SIGN_OUT  : String  = "user/loginOut"            /*登出*/
        const val  ICBC_GET_USER_INFO  : String  = "directive/queryByCount/v2"      /*首页用户信息*/
        const val  ICBC_COMPANY_QUERY  : String  = "baseInfo/queryAllEnterprise"         /*获取所有公司*/
        const val  ICBC_COMPANY_INFO  : String  = "baseInfo/detail"                    /*获取单个公司具体信息*/
        const val  ICBC_FAQ  : String = "question/list"
        const val  ICBC_FEED_BACK  : String = "suggest/adviseSave"
        const val  ICBC_VIDEO_AUTH  : String = "apply/video/auth"
        const val  ICBC_VIDEO_TIMES  : String = "apply/video/save"
        const val  ICBC_VIDEO_TIMES_LIMIT  : String = "apply/video/valid"
        /**
         * This is the only path that starts with a capital letter, and it is sent exactly as
         * written.
         */
        const val  ICBC_UPLOAD_BUSINESS_LICENSE  : String = "License/OnlineVerification"     /*企业营业执照验证上传*/
        const val  ICBC_INQUIRY_INSPECTION  : String = "org/licence/checkout"
        const val  ICBC_INQUIRY_AD  : String = "org/licence/advertising"
        const val  ICBC_INQUIRY_INDUSTRY  : String = "org/product/licence"
        const val  ICBC_SPCEIAL_DEVICE  : String = "administration/equipment/info"
        const val  ICBC_ADMINISTRATION  : String = "administration/licence/info"
        const val  ICBC_ADMINISTRATION_DETAIL  : String = "administration/licence/notice"
        const val  ICBC_METERING  : String = "metering/info"
        const val  ICBC_TAX_STATUS_QUERY  : String = "paytisptax/valid"
        const val  ICBC_TAX_SIGN_COMMIT  : String = "paytisptax/commit"
        const val  ICBC_TAX_ORGAN_QUERY  : String = "paytisptax/orgcode"
        const val  ICBC_TAX_PROCESS_QUERY  : String = "paytisptax/query"
        /**
         * These two leiregister paths join the two near the top, making four under that prefix.
         */
        const val  ICBC_LEGAL_TYPE_QUERY : String = "leiregister/codelist"//法人类型查询
        const val  ICBC_LEI_REGISTER_COMMIT : String = "leiregister/commit"//LEI注册提交
        const val  ICBC_ACCOUNT_APPLY_INTERFACE : String = "account/addAccountApply"//开户申请提交
        const val  ICBC_ACCOUNT_APPLY_APPOINTDETAIL : String = "account/queryDetails"//开户预约信息查询

        /**
         * These last two names drop the ICBC_ prefix that every other constant here carries.
         */
        const val UPLOAD_TRACK_EVENT : String = "log/saveBuired"
        const val ICBC_VERSION_UPDATE : String = "app/pullVersion"
    }
}
