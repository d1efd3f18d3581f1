/*
 * Declares the app's backend calls as a Retrofit interface. Each method is an HTTP POST to a
 * relative path, resolved against the base URL of the Retrofit instance that builds the
 * implementation. Its single argument is serialized as the request body by the registered
 * converter. Every call returns a Flowable of ActionResult wrapping the decoded payload type, so
 * that Retrofit instance needs an RxJava 2 call adapter before these methods can be created.
 * Endpoints that take no input still send a body, an EmptyParam. The calls cover login and user
 * info, home configuration, enterprise and licence lookups, to-do items, video records, tax, bank
 * outlets, loans, feedback and legal entity registration.
 */
package unnamed

import com.sc.icbc.common.ActionResult
import com.sc.icbc.data.bean.AdministrationBean
import com.sc.icbc.data.bean.AdministrationDetailBean
import com.sc.icbc.data.bean.AppointmentDetailBean
import com.sc.icbc.data.bean.BankConfigBean
import com.sc.icbc.data.bean.BankOutletsBean
import com.sc.icbc.data.bean.BusinessHeatBean
import com.sc.icbc.data.bean.ChooseCompanyBean
import com.sc.icbc.data.bean.CloudTownBean
import com.sc.icbc.data.bean.CompanyDetailBean
import com.sc.icbc.data.bean.CompanyInfoBean
import com.sc.icbc.data.bean.ConsultBean
import com.sc.icbc.data.bean.ConsultInnerBean
import com.sc.icbc.data.bean.FAQBean
import com.sc.icbc.data.bean.FinancingApplyBean
import com.sc.icbc.data.bean.FinancingBankBean
import com.sc.icbc.data.bean.FinancingDetailBean
import com.sc.icbc.data.bean.FinancingProductBean
import com.sc.icbc.data.bean.FinancingProgressBean
import com.sc.icbc.data.bean.FinancingProgressDetailBean
import com.sc.icbc.data.bean.GovernmentInquiryBean
import com.sc.icbc.data.bean.HistoryCityBean
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.HomePlateFunctionBean
import com.sc.icbc.data.bean.IndustryStatisticsBean
import com.sc.icbc.data.bean.LEIDetailBean
import com.sc.icbc.data.bean.LegalTypeBean
import com.sc.icbc.data.bean.MineBean
import com.sc.icbc.data.bean.MyApplyBean
import com.sc.icbc.data.bean.NoticeBean
import com.sc.icbc.data.bean.OcrLicenseBean
import com.sc.icbc.data.bean.OrderListBean
import com.sc.icbc.data.bean.ParamAddCompany
import com.sc.icbc.data.bean.ParamCompanyDetail
import com.sc.icbc.data.bean.PushMsgBean
import com.sc.icbc.data.bean.SubmitApplyBean
import com.sc.icbc.data.bean.SuggestBean
import com.sc.icbc.data.bean.SuggestDetailBean
import com.sc.icbc.data.bean.TaxOrganBean
import com.sc.icbc.data.bean.TaxProcessBean
import com.sc.icbc.data.bean.TaxStatusBean
import com.sc.icbc.data.bean.UpdateBean
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.data.bean.UserInfoSaveBean
import com.sc.icbc.data.param.AdParam
import com.sc.icbc.data.param.AdministrationDetailParam
import com.sc.icbc.data.param.AdministrationParam
import com.sc.icbc.data.param.AppointmentParam
import com.sc.icbc.data.param.BankOutletsParam
import com.sc.icbc.data.param.BusinessHeatParam
import com.sc.icbc.data.param.CloudTownParam
import com.sc.icbc.data.param.CompanySearchParam
import com.sc.icbc.data.param.ConsultParam
import com.sc.icbc.data.param.EmptyParam
import com.sc.icbc.data.param.FinancingApplyParam
import com.sc.icbc.data.param.FinancingDetailParam
import com.sc.icbc.data.param.FinancingProductParam
import com.sc.icbc.data.param.FinancingProgressDetailParam
import com.sc.icbc.data.param.FunctionEditParam
import com.sc.icbc.data.param.GovernmentInquiryParam
import com.sc.icbc.data.param.LEIApplyParam
import com.sc.icbc.data.param.LegalTypeParam
import com.sc.icbc.data.param.MyApplyParam
import com.sc.icbc.data.param.PageParam
import com.sc.icbc.data.param.SubmitApplyParam
import com.sc.icbc.data.param.SuggestAddParam
import com.sc.icbc.data.param.SuggestDetailParam
import com.sc.icbc.data.param.SuggestParam
import com.sc.icbc.data.param.SuggestUploadParam
import com.sc.icbc.data.param.TaxOrganQueryParam
import com.sc.icbc.data.param.TaxSignCommitParam
import com.sc.icbc.data.param.TaxStatusQueryParam
import com.sc.icbc.data.param.TrackParam
import com.sc.icbc.data.param.UpdateParam
import com.sc.icbc.data.param.UploadLicenseParam
import com.sc.icbc.data.param.VideoAuthParam
import com.sc.icbc.data.param.VideoTimesParam
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * No method holds state. With the RxJava 2 adapter each Flowable is cold, so a request is sent on
 * each subscription rather than when the method is called. Several methods share a path or a
 * parameter type. queryIndustryStatistics and queryBusinessHeat both post a BusinessHeatParam to
 * heat/queryHeat and decode the reply into different types. The six government inquiry lookups all
 * take GovernmentInquiryParam and return GovernmentInquiryBean lists, and four tax and LEI calls
 * take TaxStatusQueryParam. Changing a shared param or bean class therefore affects every call
 * that uses it. Custom functions are read under newfunction/ but updated at
 * function/custom/update.
 */
interface ApiService {

    //登录
    @POST("user/login")
    fun login(@Body userInfoBean: UserInfoBean?): Flowable<ActionResult<UserInfoSaveBean>>

    //退出登录
    @POST("user/loginOut")
    fun logout(@Body param: EmptyParam): Flowable<ActionResult<Any>>

    //获取用户信息
    @POST("user/info")
    fun getUserInfo(@Body param: EmptyParam): Flowable<ActionResult<UserInfoSaveBean>>

    // 渠道灰度查询
    @POST("gray/check")
    fun checkGray(@Body param: EmptyParam): Flowable<ActionResult<UserInfoSaveBean>>

    //获取首页自定义功能
    @POST("newfunction/custom/list")
    fun listCustomFunctions(@Body param: EmptyParam): Flowable<ActionResult<List<HomeFunctionBean>>>

    //自定义功能修改
    @POST("function/custom/update")
    fun updateCustomFunction(@Body param: FunctionEditParam): Flowable<ActionResult<Any>>

    //获取常用功能
    @POST("newfunction/custom/frequent")
    fun getFrequentFunctions(@Body param: EmptyParam): Flowable<ActionResult<List<HomeFunctionBean>>>

    //更新检测
    @POST("app/pullVersion")
    fun pullUpdate(@Body param: UpdateParam): Flowable<ActionResult<UpdateBean>>

    //首页模块配置及功能
    @POST("newplate/classification/list")
    fun listPlateClassifications(@Body param: EmptyParam): Flowable<ActionResult<List<HomePlateFunctionBean>>>

    //行业统计
    @POST("heat/queryHeat")
    fun queryIndustryStatistics(@Body param: BusinessHeatParam): Flowable<ActionResult<IndustryStatisticsBean>>

    //获取公司详情
    @POST("baseInfo/detail")
    fun queryCompanyDetail(@Body param: ParamCompanyDetail): Flowable<ActionResult<CompanyDetailBean>>

    //查询所有公司
    @POST("baseInfo/queryAllEnterprise")
    fun queryAllEnterprises(@Body param: PageParam): Flowable<ActionResult<ChooseCompanyBean>>

    //区域热度查询
    @POST("heat/queryHeat")
    fun queryBusinessHeat(@Body param: BusinessHeatParam): Flowable<ActionResult<BusinessHeatBean>>

    //行政热点信息查询
    @POST("notic/queryNoticeByPage")
    fun queryNotices(@Body param: AdParam): Flowable<ActionResult<NoticeBean>>

    //日历信息查询
    @POST("administration/licence/notice")
    fun queryLicenceNotices(@Body paramCompanyDetail: AdministrationDetailParam): Flowable<ActionResult<List<AdministrationDetailBean>>>

    //行政区域证照信息查询
    @POST("administration/licence/info")
    fun queryLicenceInfo(@Body paramCompanyDetail: AdministrationParam): Flowable<ActionResult<List<AdministrationBean>>>

    //云镇信息查询
    @POST("town/queryTown")
    fun queryTowns(@Body paramCompanyDetail: CloudTownParam): Flowable<ActionResult<List<CloudTownBean>>>

    //热门历史查询查询
    @POST("area/queryAreaHis")
    fun queryHistoryCities(@Body param: EmptyParam): Flowable<ActionResult<List<HistoryCityBean>>>

    //所有公司查询
    @POST("company/findCompany")
    fun findCompany(@Body param: CompanySearchParam): Flowable<ActionResult<CompanyInfoBean>>

    //metering信息查询
    @POST("metering/info")
    fun queryMeteringInfo(@Body param: GovernmentInquiryParam): Flowable<ActionResult<List<GovernmentInquiryBean>>>

    //设备信息查询
    @POST("administration/equipment/info")
    fun queryEquipmentInfo(@Body param: GovernmentInquiryParam): Flowable<ActionResult<List<GovernmentInquiryBean>>>

    //食品经营许可证信息查询
    @POST("org/licence/foodBusiness")
    fun queryFoodBusinessLicences(@Body param: GovernmentInquiryParam): Flowable<ActionResult<List<GovernmentInquiryBean>>>

    //产品许可证信息查询
    @POST("org/product/licence")
    fun queryProductLicences(@Body param: GovernmentInquiryParam): Flowable<ActionResult<List<GovernmentInquiryBean>>>

    //广告经营许可证信息查询
    @POST("org/licence/advertising")
    fun queryAdvertisingLicences(@Body param: GovernmentInquiryParam): Flowable<ActionResult<List<GovernmentInquiryBean>>>

    //检疫证信息查询
    @POST("org/licence/checkout")
    fun queryCheckoutLicences(@Body param: GovernmentInquiryParam): Flowable<ActionResult<List<GovernmentInquiryBean>>>

    //待办事项数量查询
    @POST("directive/queryByCount/v2")
    fun queryDirectiveCount(@Body param: EmptyParam): Flowable<ActionResult<MineBean>>

    //待办事项状态查询
    @POST("directive/queryByStatus/v2")
    fun queryDirectivesByStatus(@Body param: MyApplyParam): Flowable<ActionResult<List<MyApplyBean>>>

    //待签署电子证照列表
    @POST("materialSign/query")
    fun queryMaterialSigns(@Body param: EmptyParam): Flowable<ActionResult<List<MyApplyBean>>>

    //云镇公告查询
    @POST("notic/queryServeByPage")
    fun queryServeNotices(@Body param: PageParam): Flowable<ActionResult<ConsultBean>>

    //预约反显查询
    @POST("account/queryDetails")
    fun queryAppointmentDetail(@Body param: AppointmentParam): Flowable<ActionResult<AppointmentDetailBean>>

    //预约开户
    @POST("account/addAccountApply")
    fun submitAccountApply(@Body param: SubmitApplyParam): Flowable<ActionResult<SubmitApplyBean>>

    //更新消息查询
    @POST("importantpush/getpushmsg")
    fun getPushMessage(@Body param: EmptyParam): Flowable<ActionResult<PushMsgBean>>

    //暂存office留存录像信息
    @POST("apply/video/save")
    fun saveVideoTimes(@Body param: VideoTimesParam): Flowable<ActionResult<Any>>

    //上传留存录像
    @POST("apply/video/auth")
    fun authVideo(@Body param: VideoAuthParam): Flowable<ActionResult<Any>>

    //录像有效期检查
    @POST("apply/video/valid")
    fun checkVideoValid(@Body param: EmptyParam): Flowable<ActionResult<Boolean>>

    //录像订单列表
    @POST("apply/video/list")
    fun listVideoOrders(@Body param: EmptyParam): Flowable<ActionResult<List<OrderListBean>>>

    //埋点
    @POST("log/saveBuired")
    fun saveTrack(@Body param: TrackParam): Flowable<ActionResult<Any>>

    /**
     * 税务接口
     */
    //税务备案状态查询
    @POST("paytisptax/valid")
    fun queryTaxStatus(@Body param: TaxStatusQueryParam): Flowable<ActionResult<TaxStatusBean>>

    //税务服务进度
    @POST("paytisptax/query")
    fun queryTaxProcess(@Body param: TaxStatusQueryParam): Flowable<ActionResult<TaxProcessBean>>

    //税务可选征税机关
    @POST("paytisptax/orgcode")
    fun queryTaxOrgCodes(@Body param: TaxOrganQueryParam): Flowable<ActionResult<List<TaxOrganBean>>>

    //税务签约确认
    @POST("paytisptax/commit")
    fun commitTaxSign(@Body param: TaxSignCommitParam?): Flowable<ActionResult<Any>>

    /**
     * 预约取号
     */
    //银行部门查询
    @POST("guidance/bank/queryByPage")
    fun queryBankOutlets(@Body param: BankOutletsParam): Flowable<ActionResult<BankOutletsBean>>

    //银行配置查询
    @POST("bank/queryBankConfig")
    fun queryBankConfig(@Body param: EmptyParam): Flowable<ActionResult<BankConfigBean>>

    //支行查询
    @POST("branch/queryByPage")
    fun queryBranches(@Body param: BankOutletsParam): Flowable<ActionResult<BankOutletsBean>>

    /**
     * 贷款接口
     */
    //贷款产品查询
    @POST("loan/queryProducts")
    fun queryFinancingProducts(@Body param: FinancingProductParam): Flowable<ActionResult<FinancingProductBean>>

    //支持银行列表
    @POST("loan/queryBanks")
    fun queryFinancingBanks(@Body param: EmptyParam): Flowable<ActionResult<FinancingBankBean>>

    //贷款申请
    @POST("loan/applyLoan")
    fun applyLoan(@Body param: FinancingApplyParam): Flowable<ActionResult<FinancingApplyBean>>

    //金融申请进度查询
    @POST("loan/queryApplies")
    fun queryFinancingProgress(@Body param: EmptyParam): Flowable<ActionResult<FinancingProgressBean>>

    //金融申请进度详情查询
    @POST("loan/queryApply")
    fun queryFinancingProgressDetail(@Body param: FinancingProgressDetailParam): Flowable<ActionResult<FinancingProgressDetailBean>>

    //贷款产品详情查询
    @POST("loan/queryProduct")
    fun queryFinancingDetail(@Body param: FinancingDetailParam): Flowable<ActionResult<FinancingDetailBean>>

    //ocr识别
    @POST("License/OnlineVerification")
    fun verifyLicenseOnline(@Body param: UploadLicenseParam): Flowable<ActionResult<OcrLicenseBean>>

    /**
     * 关于我们
     */

    //最新通知查询
    @POST("notic/selectConsultLevel")
    fun selectConsultLevels(@Body param: ConsultParam): Flowable<ActionResult<List<ConsultInnerBean>>>

    /**
     * 常见问题
     */
    //常见问题
    @POST("question/list")
    fun queryFaqs(@Body param: PageParam): Flowable<ActionResult<FAQBean>>

    /**
     * 我的反馈
     */
    //获取待阅数量
    @POST("newsuggest/unread")
    fun getUnreadSuggestCount(@Body param: EmptyParam): Flowable<ActionResult<String>>

    //查看我的反馈
    @POST("newsuggest/list")
    fun listSuggests(@Body param: PageParam): Flowable<ActionResult<List<SuggestBean>>>

    //新增我的反馈
    @POST("suggest/adviseSave")
    fun saveAdvice(@Body param: SuggestParam): Flowable<ActionResult<Any>>

    //新增我的反馈意见
    @POST("suggest/adviseAddSave")
    fun addAdvice(@Body param: SuggestAddParam): Flowable<ActionResult<Any>>

    //通知类型上传
    @POST("newsuggest/adviseUpload")
    fun uploadSuggest(@Body param: SuggestUploadParam): Flowable<ActionResult<String>>

    //查询我的反馈详情
    @POST("newsuggest/adviseGetOne")
    fun getSuggestDetail(@Body param: SuggestDetailParam): Flowable<ActionResult<SuggestDetailBean>>

    //获取法人编码
    @POST("leiregister/query")
    fun queryLeiRegister(@Body param: TaxStatusQueryParam): Flowable<ActionResult<LEIDetailBean>>

    /**
     * Posts the same TaxStatusQueryParam as queryLeiRegister, but to leiregister/valid, and
     * decodes the reply into TaxStatusBean. queryTaxStatus returns that same type, so both status
     * checks share one bean shape.
     */
    @POST("leiregister/valid")
    fun checkLei(@Body param: TaxStatusQueryParam): Flowable<ActionResult<TaxStatusBean>>

    /**
     * 获取法定类型码
     */
    @POST("leiregister/codelist")
    fun queryLegalTypes(@Body param: LegalTypeParam): Flowable<ActionResult<List<LegalTypeBean>>>

    /**
     * 法人备案申请
     */
    @POST("leiregister/commit")
    fun commitLei(@Body param: LEIApplyParam): Flowable<ActionResult<String>>

    /**
     * 保存置顶企业
     */
    @POST("baseInfo/topEnterprise")
    fun saveTopEnterprises(@Body param: ParamAddCompany): Flowable<ActionResult<Any>>
}
