/*
 * Holds, as one mutable object, every value collected for an LEI application, all stored as
 * nullable strings, including codes, dates and flags. The fields fall into two groups. The first
 * describes the applying entity: names, codes, addresses, contact details, date ranges and a file
 * check URL. The second is a parallel set prefixed "head" that repeats the entity's own fields for
 * a second entity. Because the class is Serializable, a filled instance can be handed on as a
 * whole.
 */
package com.sc.icbc.data.param

import java.io.Serializable

/**
 * Every parameter has a default, so callers can build an empty instance and fill fields one by
 * one. Only legalNameLanguage, regAddrLanguage and busAddrLanguage start as "1"; every other field
 * starts as null. Being a data class, equals, hashCode and copy cover all the constructor fields.
 * Because those fields are var, changing one after the object is put in a hash-based collection
 * changes its hashCode.
 */
data class LEIApplyParam(
    var legalName: String? = null,
    var creditCode: String? = null,
    var entityLegalCategory: String? = null,
    var registerName: String? = null,
    var email: String? = null,
    var usePurp: String? = null,
    var registerCityCode: String? = null,
    var registerProvinceCode: String? = null,
    var registerAddress: String? = null,
    var registerPostCode: String? = null,
    var workCityCode: String? = null,
    var workProvinceCode: String? = null,
    var workAddress: String? = null,
    var workPostCode: String? = null,
    var legalFormCode: String? = null,
    var otherLegalFormName: String? = null,
    var isBms: String? = null,
    var bmsCode: String? = null,
    var contactName: String? = null,
    var contactDepartment: String? = null,
    var contactMail: String? = null,
    var contactTel: String? = null,
    var legalNameLanguage: String? = "1",
    var entityCreationDate: String? = null,
    var regAddrLanguage: String? = "1",
    var busAddrLanguage: String? = "1",
    var haveHead: String? = null,
    var headReason : String? = null,
    var headHaveCode : String? = null,
    var headLeiCode : String? = null,

    var checkFileType : String? = null,
    var criterionType : String? = null,

    var relationShipStartDate : String? = null,
    var relationShipEndDate : String? = null,
    var accountStartTime : String? = null,
    var accountEndTime : String? = null,
    var docEndTime : String? = null,
    var docStartTime : String? = null,
    var fileCheckUrl : String? = null,
    var headLegalName: String? = null,
    var headCreditCode: String? = null,
    var headEntityLegalCategory: String? = null,
    var headRegisterName: String? = null,
    var headEmail: String? = null,
    var headRegisterCityCode: String? = null,
    var headRegisterProvinceCode: String? = null,
    var headRegisterAddress: String? = null,
    var headRegisterPostCode: String? = null,
    var headWorkCityCode: String? = null,
    var headWorkProvinceCode: String? = null,
    var headWorkAddress: String? = null,
    var headWorkPostCode: String? = null,
    var headLegalFormCode: String? = null,
    var headOtherLegalFormName: String? = null,
    var headIsBms: String? = null,
    var headBmsCode: String? = null,
    var headContactName: String? = null,
    var headContactDepartment: String? = null,
    var headContactMail: String? = null,
    var headContactTel: String? = null,
    var corporation : String? = null,
    var headCorporation : String? = null

) : Serializable
