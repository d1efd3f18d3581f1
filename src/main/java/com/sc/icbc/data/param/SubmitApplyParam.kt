/*
 * Holds the form data of a business application submission as one flat bean of nullable String
 * properties, each starting as null. Nothing here checks formats or required fields, so dates,
 * phone parts and codes are carried exactly as the caller sets them. It implements Serializable
 * without a serialVersionUID, so the default ID is computed from the class shape, and adding,
 * removing or renaming a property makes older serialized instances fail to deserialize.
 */
package com.sc.icbc.data.param

import java.io.Serializable

/**
 * @Description  业务申请提交Param
 */
class SubmitApplyParam : Serializable {
    var uuid: String? = null              //UUID
    var accname: String? = null
    var accpertype: String? = null
    var accpername: String? = null        //客户经理账户名字
    var fePhobodyNum: String? = null     //客户经理手机
    var acPhobodyNum: String? = null      //客户经理办公电话
    var brno: String? = null              //机构号
    var branchName: String? = null        //机构名称
    var branchAddress: String? = null     //机构地址
    var authName: String? = null          //营业执照名称
    var authType: String? = null          //登记证类别代码
    var authNo: String? = null            //登记证号
    /**
     * A free-form String; unlike corpEnddate, no format is noted here, and none is enforced.
     */
    var authExpDate: String? = null       //有效日期
    var regAddPro: String? = null         //注册地址省
    var regAddArea: String? = null        //注册地址地级市
    var regAddCity: String? = null        //注册地址县
    var regAddDis: String? = null
    var regAddress: String? = null        //注册地址详细地址
    var regAddPost: String? = null        //注册地址邮编
    /**
     * The registered-address phone is split across three fields: country code, area code and
     * number.
     */
    var regAddPhocino: String? = null     //注册地址电话国家代码
    var regAddPhoarno: String? = null     //注册地址电话区号
    var regAddPhonum: String? = null      //注册地址电话号码
    var workAddPro: String? = null        //办公地址省
    var workAddArea: String? = null       //办公地址地级市
    var workAddCity: String? = null       //办公地址县
    var workAddDis: String? = null        //办公地址市区
    var workAddress: String? = null       //办公地址详细地址
    var workAddPost: String? = null       //办公地址邮编
    var workAddPhobodyNum: String? = null
    var workAddPhonum: String? = null
    /**
     * The underscore spelling differs from the camelCase of the other fields; keep it as is if any
     * mapping relies on the property name.
     */
    var regAddPhobody_num: String? = null
    var zoneno: String? = null
    var accatrbt: String? = null
    var preApplTel: String? = null
    var holderMvphone: String? = null     //持卡人移动电话
    var holderPhobodyNum: String? = null  //持卡人办公电话
    var holderPhone: String? = null       //持卡人电话
    var holderName: String? = null        //持卡人姓名
    var authHandle: String? = null
    var authEnddate: String? = null       //代理人证件有效期截止日期
    var authMvphone: String? = null       //代理人移动电话
    var authPhone: String? = null         //代理人电话
    var finaExecName: String? = null        //财务负责人姓名
    var finaExectType: String? = null       //财务负责人证件类型
    var finaExecTypeno: String? = null      //财务负责人证件代码
    var finaExecEnddate: String? = null     //财务负责人证件有效期截至日期
    var finaExecMvphone: String? = null     //财务负责人移动电话
    var finaExecPhone: String? = null       //财务负责人电话
    var finaMvphone: String? = null        //财务联系人移动电话
    var finaPhone: String? = null          //财务联系人电话
    var lpPhobodyNum: String? = null
    var cis: String? = null
    var corpNo: String? = null
    var corpType: String? = null
    /**
     * The YYYYMMDD format in this comment is not checked by this class.
     */
    var corpEnddate: String? = null       //法定代表人（投资人）有效日期截止日期(YYYYMMDD)
    var corpMvphone: String? = null       //法定代表人（投资人）移动电话
    var corpPhone: String? = null         //法定代表人（投资人）固定电话
    var corpName: String? = null
    var corpFlag: String? = null
    /**
     * Repeats the corp group above field for field, with a parent prefix; each group is set
     * separately.
     */
    var parentCorpNo: String? = null
    var parentCorpType: String? = null
    var parentCorpName: String? = null
    var parentCorpFlag: String? =null
    var parentCorpEnddate: String? = null
    var parentCorpMvphone: String? = null
    var parentCorpPhone: String? = null
    /**
     * A mobile and fixed phone pair, with the same Mvphone/Phone split as the holder and corp
     * fields.
     */
    var rholderMvphone: String? = null
    var rholderPhone: String? = null
    var acctype: String? = null
    var etpsid: String? = null
    var wtUnitName: String? = null        //授权单位名称
    var busLicense:String?=null;          //营业执照
    var notitfyFlag:String?=null;
    var parentOrgno:String?=null;         //上级机构
    var parentOrgexno:String?=null;
    var parentName:String?=null;          //上级名称
    var currtype:String?=null;            //币种
}
