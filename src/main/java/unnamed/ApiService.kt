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

/**
 * Both queryIndustryStatistics and queryBusinessHeat use the path heat/queryHeat with the same
 * BusinessHeatParam and differ only in the reply type, so any change to that endpoint reaches
 * both. Calls with no input still pass an EmptyParam. TaxStatusQueryParam is sent to the
 * paytisptax valid and query endpoints and to the leiregister query and valid endpoints, so a
 * field added for one of them goes to all four. getUnreadSuggestCount, uploadSuggest and commitLei
 * return a String, not a number or a bean.
 */
interface ApiService {

    //登录
    @bo1("user/login")
    fun login(@nn1 userInfoBean: UserInfoBean?): th0<ActionResult<UserInfoSaveBean>>

    //退出登录
    @bo1("user/loginOut")
    fun logout(@nn1 param: EmptyParam): th0<ActionResult<Any>>

    // 渠道灰度查询
    @bo1("gray/check")
    fun checkGray(@nn1 param: EmptyParam): th0<ActionResult<UserInfoSaveBean>>

    //获取首页自定义功能
    @bo1("newfunction/custom/list")
    fun listCustomFunctions(@nn1 param: EmptyParam): th0<ActionResult<List<HomeFunctionBean>>>

    //自定义功能修改
    @bo1("function/custom/update")
    fun updateCustomFunction(@nn1 param: FunctionEditParam): th0<ActionResult<Any>>

    //获取常用功能
    @bo1("newfunction/custom/frequent")
    fun getFrequentFunctions(@nn1 param: EmptyParam): th0<ActionResult<List<HomeFunctionBean>>>

    //更新检测
    @bo1("app/pullVersion")
    fun pullUpdate(@nn1 param: UpdateParam): th0<ActionResult<UpdateBean>>

    //首页模块配置及功能
    @bo1("newplate/classification/list")
    fun listPlateClassifications(@nn1 param: EmptyParam): th0<ActionResult<List<HomePlateFunctionBean>>>

    //行业统计
    @bo1("heat/queryHeat")
    fun queryIndustryStatistics(@nn1 param: BusinessHeatParam): th0<ActionResult<IndustryStatisticsBean>>

    //获取公司详情
    @bo1("baseInfo/detail")
    fun queryCompanyDetail(@nn1 param: ParamCompanyDetail): th0<ActionResult<CompanyDetailBean>>

    //查询所有公司
    @bo1("baseInfo/queryAllEnterprise")
    fun queryAllEnterprises(@nn1 param: PageParam): th0<ActionResult<ChooseCompanyBean>>

    //区域热度查询
    @bo1("heat/queryHeat")
    fun queryBusinessHeat(@nn1 param: BusinessHeatParam): th0<ActionResult<BusinessHeatBean>>

    //行政热点信息查询
    @bo1("notic/queryNoticeByPage")
    fun queryNotices(@nn1 param: AdParam): th0<ActionResult<NoticeBean>>

    //日历信息查询
    @bo1("administration/licence/notice")
    fun queryLicenceNotices(@nn1 paramCompanyDetail: AdministrationDetailParam): th0<ActionResult<List<AdministrationDetailBean>>>

    //行政区域证照信息查询
    @bo1("administration/licence/info")
    fun queryLicenceInfo(@nn1 paramCompanyDetail: AdministrationParam): th0<ActionResult<List<AdministrationBean>>>

    //云镇信息查询
    @bo1("town/queryTown")
    fun queryTowns(@nn1 paramCompanyDetail: CloudTownParam): th0<ActionResult<List<CloudTownBean>>>

    //热门历史查询查询
    @bo1("area/queryAreaHis")
    fun queryHistoryCities(@nn1 param: EmptyParam): th0<ActionResult<List<HistoryCityBean>>>

    //所有公司查询
    @bo1("company/findCompany")
    fun findCompany(@nn1 param: CompanySearchParam): th0<ActionResult<CompanyInfoBean>>

    //metering信息查询
    @bo1("metering/info")
    fun queryMeteringInfo(@nn1 param: GovernmentInquiryParam): th0<ActionResult<List<GovernmentInquiryBean>>>

    //设备信息查询
    @bo1("administration/equipment/info")
    fun queryEquipmentInfo(@nn1 param: GovernmentInquiryParam): th0<ActionResult<List<GovernmentInquiryBean>>>

    //食品经营许可证信息查询
    @bo1("org/licence/foodBusiness")
    fun queryFoodBusinessLicences(@nn1 param: GovernmentInquiryParam): th0<ActionResult<List<GovernmentInquiryBean>>>

    //产品许可证信息查询
    @bo1("org/product/licence")
    fun queryProductLicences(@nn1 param: GovernmentInquiryParam): th0<ActionResult<List<GovernmentInquiryBean>>>

    //广告经营许可证信息查询
    @bo1("org/licence/advertising")
    fun queryAdvertisingLicences(@nn1 param: GovernmentInquiryParam): th0<ActionResult<List<GovernmentInquiryBean>>>

    //检疫证信息查询
    @bo1("org/licence/checkout")
    fun queryCheckoutLicences(@nn1 param: GovernmentInquiryParam): th0<ActionResult<List<GovernmentInquiryBean>>>

    //待办事项数量查询
    @bo1("directive/queryByCount/v2")
    fun queryDirectiveCount(@nn1 param: EmptyParam): th0<ActionResult<MineBean>>

    //待办事项状态查询
    @bo1("directive/queryByStatus/v2")
    fun queryDirectivesByStatus(@nn1 param: MyApplyParam): th0<ActionResult<List<MyApplyBean>>>

    //待签署电子证照列表
    @bo1("materialSign/query")
    fun queryMaterialSigns(@nn1 param: EmptyParam): th0<ActionResult<List<MyApplyBean>>>

    //云镇公告查询
    @bo1("notic/queryServeByPage")
    fun queryServeNotices(@nn1 param: PageParam): th0<ActionResult<ConsultBean>>

    //预约反显查询
    @bo1("account/queryDetails")
    fun queryAppointmentDetail(@nn1 param: AppointmentParam): th0<ActionResult<AppointmentDetailBean>>

    //预约开户
    @bo1("account/addAccountApply")
    fun submitAccountApply(@nn1 param: SubmitApplyParam): th0<ActionResult<SubmitApplyBean>>

    //更新消息查询
    @bo1("importantpush/getpushmsg")
    fun getPushMessage(@nn1 param: EmptyParam): th0<ActionResult<PushMsgBean>>

    //暂存office留存录像信息
    @bo1("apply/video/save")
    fun saveVideoTimes(@nn1 param: VideoTimesParam): th0<ActionResult<Any>>

    //上传留存录像
    @bo1("apply/video/auth")
    fun authVideo(@nn1 param: VideoAuthParam): th0<ActionResult<Any>>

    //录像有效期检查
    @bo1("apply/video/valid")
    fun checkVideoValid(@nn1 param: EmptyParam): th0<ActionResult<Boolean>>

    //录像订单列表
    @bo1("apply/video/list")
    fun listVideoOrders(@nn1 param: EmptyParam): th0<ActionResult<List<OrderListBean>>>

    //埋点
    @bo1("log/saveBuired")
    fun saveTrack(@nn1 param: TrackParam): th0<ActionResult<Any>>

    /**
     * 税务接口
     */
    //税务备案状态查询
    @bo1("paytisptax/valid")
    fun queryTaxStatus(@nn1 param: TaxStatusQueryParam): th0<ActionResult<TaxStatusBean>>

    //税务服务进度
    @bo1("paytisptax/query")
    fun queryTaxProcess(@nn1 param: TaxStatusQueryParam): th0<ActionResult<TaxProcessBean>>

    //税务可选征税机关
    @bo1("paytisptax/orgcode")
    fun queryTaxOrgCodes(@nn1 param: TaxOrganQueryParam): th0<ActionResult<List<TaxOrganBean>>>

    //税务签约确认
    @bo1("paytisptax/commit")
    fun commitTaxSign(@nn1 param: TaxSignCommitParam): th0<ActionResult<Any>>

    /**
     * 预约取号
     */
    //银行部门查询
    @bo1("guidance/bank/queryByPage")
    fun queryBankOutlets(@nn1 param: BankOutletsParam): th0<ActionResult<BankOutletsBean>>

    //银行配置查询
    @bo1("bank/queryBankConfig")
    fun queryBankConfig(@nn1 param: EmptyParam): th0<ActionResult<BankConfigBean>>

    //支行查询
    @bo1("branch/queryByPage")
    fun queryBranches(@nn1 param: BankOutletsParam): th0<ActionResult<BankOutletsBean>>

    /**
     * 贷款接口
     */
    //贷款产品查询
    @bo1("loan/queryProducts")
    fun queryFinancingProducts(@nn1 param: FinancingProductParam): th0<ActionResult<FinancingProductBean>>

    //支持银行列表
    @bo1("loan/queryBanks")
    fun queryFinancingBanks(@nn1 param: EmptyParam): th0<ActionResult<FinancingBankBean>>

    //贷款申请
    @bo1("loan/applyLoan")
    fun applyLoan(@nn1 param: FinancingApplyParam): th0<ActionResult<FinancingApplyBean>>

    //金融申请进度查询
    @bo1("loan/queryApplies")
    fun queryFinancingProgress(@nn1 param: EmptyParam): th0<ActionResult<FinancingProgressBean>>

    //金融申请进度详情查询
    @bo1("loan/queryApply")
    fun queryFinancingProgressDetail(@nn1 param: FinancingProgressDetailParam): th0<ActionResult<FinancingProgressDetailBean>>

    //贷款产品详情查询
    @bo1("loan/queryProduct")
    fun queryFinancingDetail(@nn1 param: FinancingDetailParam): th0<ActionResult<FinancingDetailBean>>

    //ocr识别
    @bo1("License/OnlineVerification")
    fun verifyLicenseOnline(@nn1 param: UploadLicenseParam): th0<ActionResult<OcrLicenseBean>>

    /**
     * 关于我们
     */

    //最新通知查询
    @bo1("notic/selectConsultLevel")
    fun selectConsultLevels(@nn1 param: ConsultParam): th0<ActionResult<List<ConsultInnerBean>>>

    /**
     * 常见问题
     */
    //常见问题
    @bo1("question/list")
    fun queryFaqs(@nn1 param: PageParam): th0<ActionResult<FAQBean>>

    /**
     * 我的反馈
     */
    //获取待阅数量
    @bo1("newsuggest/unread")
    fun getUnreadSuggestCount(@nn1 param: EmptyParam): th0<ActionResult<String>>

    //查看我的反馈
    @bo1("newsuggest/list")
    fun listSuggests(@nn1 param: PageParam): th0<ActionResult<List<SuggestBean>>>

    //新增我的反馈
    @bo1("suggest/adviseSave")
    fun saveAdvice(@nn1 param: SuggestParam): th0<ActionResult<Any>>

    //新增我的反馈意见
    @bo1("suggest/adviseAddSave")
    fun addAdvice(@nn1 param: SuggestAddParam): th0<ActionResult<Any>>

    //通知类型上传
    @bo1("newsuggest/adviseUpload")
    fun uploadSuggest(@nn1 param: SuggestUploadParam): th0<ActionResult<String>>

    //查询我的反馈详情
    @bo1("newsuggest/adviseGetOne")
    fun getSuggestDetail(@nn1 param: SuggestDetailParam): th0<ActionResult<SuggestDetailBean>>

    //获取法人编码
    @bo1("leiregister/query")
    fun queryLeiRegister(@nn1 param: TaxStatusQueryParam): th0<ActionResult<LEIDetailBean>>

    /**
     * Validity check for the leiregister filing. It shares TaxStatusQueryParam and TaxStatusBean
     * with queryTaxStatus, so a change to either type affects both calls.
     */
    @bo1("leiregister/valid")
    fun checkLei(@nn1 param: TaxStatusQueryParam): th0<ActionResult<TaxStatusBean>>

    /**
     * 获取法定类型码
     */
    @bo1("leiregister/codelist")
    fun queryLegalTypes(@nn1 param: LegalTypeParam): th0<ActionResult<List<LegalTypeBean>>>

    /**
     * 法人备案申请
     */
    @bo1("leiregister/commit")
    fun commitLei(@nn1 param: LEIApplyParam): th0<ActionResult<String>>
}
