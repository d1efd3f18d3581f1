/*
 * Wraps the Retrofit ApiService in callback-style calls. Most methods either forward a caller's
 * param object or build one from plain values (an id, a Base64 image, a fixed platform name, or a
 * fresh EmptyParam). Each then calls an ApiService endpoint, passes the resulting stream through
 * RxSchedulers.applySchedulers(), and subscribes the caller's ActionCallback, which receives the
 * ActionResult; no method returns anything. Three methods pick between endpoints from an argument.
 * The only per-instance state is the api field, and the companion keeps one process-wide instance
 * created lazily by getInstance.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context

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
import com.sc.icbc.data.param.UpdateParam
import com.sc.icbc.data.param.UploadLicenseParam
import com.sc.icbc.data.param.VideoAuthParam
import com.sc.icbc.data.param.VideoTimesParam
import com.sc.icbc.req.RetrofitManager

/**
 * Build through getInstance so all callers share one ApiService; each direct construction calls
 * RetrofitManager.getApiService again with the given context.
 */
class ApiRepository(context: Context) {

    /**
     * Fetched once at construction from the RetrofitManager singleton. Every method below goes
     * through this field, so assigning a different ApiService redirects all later calls made on
     * this repository.
     */
    var api: ApiService =
        RetrofitManager.getInstance().getApiService(context, ApiService::class.java)

    /**
     * With isBranch true the request goes to api.queryBankOutlets, with false to
     * api.queryBranches. Both take the same param and yield BankOutletsBean, so the parenthesised
     * if-expression lets one compose-and-subscribe chain serve either branch.
     */
    fun queryBankOutlets(
        bankOutletsParam: BankOutletsParam,
        isBranch: Boolean,
        subscriber: ActionCallback<ActionResult<BankOutletsBean>>
    ) {
        (if (isBranch)
            api.queryBankOutlets(bankOutletsParam)
        else
            api.queryBranches(bankOutletsParam))
                .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Shares BusinessHeatParam with queryIndustryStatistics, so one filled-in param object can be
     * passed to both requests.
     */
    fun queryBusinessHeat(
        heatParam: BusinessHeatParam,
        subscriber: ActionCallback<ActionResult<BusinessHeatBean>>
    ) {
        api.queryBusinessHeat(heatParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Takes no filter; a new EmptyParam is built per call as the request argument, as in the other
     * no-argument queries.
     */
    fun queryHistoryCities(subscriber: ActionCallback<ActionResult<List<HistoryCityBean>>>) {
        api.queryHistoryCities(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Forwards the caller's CloudTownParam to api.queryTowns unchanged; the callback receives a
     * list of towns.
     */
    fun queryCloudTowns(
        cloudTownParam: CloudTownParam,
        subscriber: ActionCallback<ActionResult<List<CloudTownBean>>>
    ) {
        api.queryTowns(cloudTownParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The caller fills ParamCompanyDetail completely; this method adds nothing to it.
     */
    fun queryCompanyDetail(
        param: ParamCompanyDetail,
        subscriber: ActionCallback<ActionResult<CompanyDetailBean>>
    ) {

        api.queryCompanyDetail(param)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The search goes to api.findCompany, and the result is a single CompanyInfoBean rather than a
     * list.
     */
    fun queryCompanyInfo(
        param: CompanySearchParam,
        subscriber: ActionCallback<ActionResult<CompanyInfoBean>>
    ) {
        api.findCompany(param)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Unfiltered counterpart of queryMyApply: same List<MyApplyBean> result, but it comes from
     * api.queryMaterialSigns with an empty param.
     */
    fun queryMyApplies(subscriber: ActionCallback<ActionResult<List<MyApplyBean>>>) {
        api.queryMaterialSigns(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Paging is controlled entirely by the caller's PageParam; the same param type also pages
     * queryFaq, querySuggests and queryChooseCompany.
     */
    fun queryConsult(
        consultParam: PageParam,
        subscriber: ActionCallback<ActionResult<ConsultBean>>
    ) {
        api.queryServeNotices(consultParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun queryFinancingProgress(subscriber: ActionCallback<ActionResult<FinancingProgressBean>>) {
        api.queryFinancingProgress(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Wraps the bare applyId into FinancingProgressDetailParam so callers only pass the id string;
     * the id is not checked for being empty.
     */
    fun queryFinancingProgressDetail(
        applyId: String,
        subscriber: ActionCallback<ActionResult<FinancingProgressDetailBean>>
    ) {
        val financingProgressDetailParam = FinancingProgressDetailParam(applyId)
        api.queryFinancingProgressDetail(financingProgressDetailParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Returns the frequent-function list. queryFunctionList returns the same bean type from
     * api.listCustomFunctions, and editFunction sends updates through api.updateCustomFunction.
     */
    fun queryHomeFunctions(subscriber: ActionCallback<ActionResult<List<HomeFunctionBean>>>) {
        api.getFrequentFunctions(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Same empty-param pattern, yielding plate classifications as HomePlateFunctionBean items.
     */
    fun queryHomePlateFunctions(subscriber: ActionCallback<ActionResult<List<HomePlateFunctionBean>>>) {
        api.listPlateClassifications(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Takes the same BusinessHeatParam as queryBusinessHeat, but the callback gets
     * IndustryStatisticsBean, the type IndustryStatisticsView.onIndustryStatistics accepts.
     */
    fun queryIndustryStatistics(
        heatParam: BusinessHeatParam,
        subscriber: ActionCallback<ActionResult<IndustryStatisticsBean>>
    ) {
        api.queryIndustryStatistics(heatParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Filtered by whatever status MyApplyParam holds, via api.queryDirectivesByStatus.
     */
    fun queryMyApply(
        myApplyParam: MyApplyParam,
        subscriber: ActionCallback<ActionResult<List<MyApplyBean>>>
    ) {
        api.queryDirectivesByStatus(myApplyParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Notices are requested with an AdParam and arrive as one NoticeBean wrapper, not a list.
     */
    fun queryNotice(
        adParam: AdParam,
        subscriber: ActionCallback<ActionResult<NoticeBean>>
    ) {
        api.queryNotices(adParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The platform value is fixed to "ANDROID" inside UpdateParam, so callers pass only the
     * callback.
     */
    fun queryUpdate(
        subscriber: ActionCallback<ActionResult<UpdateBean>>
    ) {
        api.pullUpdate(UpdateParam("ANDROID"))
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * MineBean is filled from api.queryDirectiveCount; no user id is passed, only an empty param.
     */
    fun queryMine(
        subscriber: ActionCallback<ActionResult<MineBean>>
    ) {
        api.queryDirectiveCount(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * getUserInfo, checkGray and login all answer with UserInfoSaveBean, so one callback type can
     * handle each of them.
     */
    fun queryUserInfo(
        subscriber: ActionCallback<ActionResult<UserInfoSaveBean>>
    ) {
        api.getUserInfo(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Asks the backend whether this user is in the gray release (gray/check).
     */
    fun queryGrayTag(subscriber: ActionCallback<ActionResult<UserInfoSaveBean>>) {
        api.checkGray(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The callback's String payload is whatever api.commitLei returns for the submitted
     * LEIApplyParam.
     */
    fun submitLeiApply(
        leiApplyParam: LEIApplyParam,
        subscriber: ActionCallback<ActionResult<String>>
    ) {
        api.commitLei(leiApplyParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun editFunction(
        functionParam: FunctionEditParam,
        subscriber: ActionCallback<ActionResult<Any>>
    ) {
        // Only success or failure matters here; the payload is typed Any and may be null.
        api.updateCustomFunction(functionParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)

    }

    /**
     * The UserInfoBean is posted to api.login; the reply is the same UserInfoSaveBean type that
     * queryUserInfo returns.
     */
    fun saveUserInfo(
        param: UserInfoBean,
        subscriber: ActionCallback<ActionResult<UserInfoSaveBean>>
    ) {
        api.login(param)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun queryStatus(subscriber: ActionCallback<ActionResult<Any>>) {
        // Calls api.logout with an empty body; the payload is untyped (Any).
        api.logout(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The submission result comes back as SubmitApplyBean; the param is forwarded to
     * api.submitAccountApply unchanged.
     */
    fun submitApply(
        submitApplyParam: SubmitApplyParam,
        subscriber: ActionCallback<ActionResult<SubmitApplyBean>>
    ) {
        api.submitAccountApply(submitApplyParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * submitSuggest and addSuggest hit different endpoints (saveAdvice, addAdvice) with different
     * param types; both return an untyped Any payload.
     */
    fun submitSuggest(
        suggestParam: SuggestParam,
        subscriber: ActionCallback<ActionResult<Any>>
    ) {
        api.saveAdvice(suggestParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun addSuggest(
        suggestParam: SuggestAddParam,
        subscriber: ActionCallback<ActionResult<Any>>
    ) {
        api.addAdvice(suggestParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The upload answers with a String payload, which callers receive unparsed.
     */
    fun uploadSuggestFile(
        param: SuggestUploadParam,
        subscriber: ActionCallback<ActionResult<String>>
    ) {
        api.uploadSuggest(param)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The result is Any, so callers can only act on the ActionResult wrapper itself.
     */
    fun submitVideoAuth(
        videoAuthParam: VideoAuthParam,
        subscriber: ActionCallback<ActionResult<Any>>
    ) {
        api.authVideo(videoAuthParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Takes the picture already Base64-encoded as a String. The whole image travels inside
     * UploadLicenseParam, and the reply comes back as OcrLicenseBean.
     */
    fun uploadLicense(
        picBase64: String,
        subscriber: ActionCallback<ActionResult<OcrLicenseBean>>
    ) {
        val uploadLicenseParam = UploadLicenseParam(picBase64)
        api.verifyLicenseOnline(uploadLicenseParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * A null param is passed into AdministrationParam as is; this method does not reject it.
     */
    fun queryAdministrations(
        param: String?,
        subscriber: ActionCallback<ActionResult<List<AdministrationBean>>>
    ) {
        val administrationParam = AdministrationParam(param)
        api.queryLicenceInfo(administrationParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The argument is named videoAuthParam, but its type is VideoTimesParam and it goes to
     * api.saveVideoTimes.
     */
    fun submitVideoTimes(
        videoAuthParam: VideoTimesParam,
        subscriber: ActionCallback<ActionResult<Any>>
    ) {
        api.saveVideoTimes(videoAuthParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Named pageParam but typed AdministrationDetailParam; it is forwarded to
     * api.queryLicenceNotices.
     */
    fun queryAdministrationDetails(
        pageParam: AdministrationDetailParam,
        subscriber: ActionCallback<ActionResult<List<AdministrationDetailBean>>>
    ) {
        api.queryLicenceNotices(pageParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The Boolean payload is the result of api.checkVideoValid.
     */
    fun queryBooleanFlag(subscriber: ActionCallback<ActionResult<Boolean>>) {
        api.checkVideoValid(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun queryFunctionList(subscriber: ActionCallback<ActionResult<List<HomeFunctionBean>>>) {
        api.listCustomFunctions(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The result is a flat List<ConsultInnerBean> for the levels selected by ConsultParam.
     */
    fun queryConsultList(
        reqParam: ConsultParam,
        subscriber: ActionCallback<ActionResult<List<ConsultInnerBean>>>
    ) {
        api.selectConsultLevels(reqParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun queryFaq(
        pageParam: PageParam,
        subscriber: ActionCallback<ActionResult<FAQBean>>
    ) {
        api.queryFaqs(pageParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * No filter is sent; the bank data arrives wrapped in one FinancingBankBean.
     */
    fun queryFinancingBank(
        subscriber: ActionCallback<ActionResult<FinancingBankBean>>
    ) {
        api.queryFinancingBanks(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The detail and product queries each take their own param type and share nothing beyond the
     * api field.
     */
    fun queryFinancingDetail(
        reqParam: FinancingDetailParam,
        subscriber: ActionCallback<ActionResult<FinancingDetailBean>>
    ) {
        api.queryFinancingDetail(reqParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun queryFinancingProduct(
        reqParam: FinancingProductParam,
        subscriber: ActionCallback<ActionResult<FinancingProductBean>>
    ) {
        api.queryFinancingProducts(reqParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Chooses the endpoint from govInquiryType: "1" to "6" map to the equipment, metering,
     * checkout, product, advertising and food-business queries. For example, type "3" sends
     * pageParam to api.queryCheckoutLicences. A null type, or any other string such as "7", makes
     * the expression null. The safe calls then skip compose and subscribe, and the subscriber gets
     * no callback at all.
     */
    fun queryGovernmentInquiry(
        pageParam: GovernmentInquiryParam,
        subscriber: ActionCallback<ActionResult<List<GovernmentInquiryBean>>>
    ) {
        pageParam.govInquiryType?.let { type ->
            when (type) {
                "1" -> api.queryEquipmentInfo(pageParam)
                "2" ->api.queryMeteringInfo(pageParam)
                "3" ->api.queryCheckoutLicences(pageParam)
                "4" ->api.queryProductLicences(pageParam)
                "5" ->api.queryAdvertisingLicences(pageParam)
                "6" ->api.queryFoodBusinessLicences(pageParam)
                else -> null
            }
        }?.compose(RxSchedulers.applySchedulers())?.subscribe(subscriber)
    }

    /**
     * The key is wrapped in TaxStatusQueryParam, and a null key is passed through unchanged.
     */
    fun queryLeiDetail(
        key: String?,
        subscriber: ActionCallback<ActionResult<LEIDetailBean>>
    ) {
        api.queryLeiRegister(TaxStatusQueryParam(key))
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun queryLegalTypes(
        legalTypeParam: LegalTypeParam,
        subscriber: ActionCallback<ActionResult<List<LegalTypeBean>>>
    ) {
        api.queryLegalTypes(legalTypeParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The push message comes back as a single PushMsgBean, not a list.
     */
    fun queryPushMessage(
        subscriber: ActionCallback<ActionResult<PushMsgBean>>
    ) {
        api.getPushMessage(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The order list is fetched from api.listVideoOrders.
     */
    fun queryOrders(
        subscriber: ActionCallback<ActionResult<List<OrderListBean>>>
    ) {
        api.listVideoOrders(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Wraps rowId in SuggestDetailParam so callers pass only the id.
     */
    fun querySuggestDetail(
        rowId: String,
        subscriber: ActionCallback<ActionResult<SuggestDetailBean>>
    ) {
        api.getSuggestDetail(SuggestDetailParam(rowId))
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The String payload comes from api.getUnreadSuggestCount and is left to the caller to parse.
     */
    fun queryText(
        subscriber: ActionCallback<ActionResult<String>>
    ) {
        api.getUnreadSuggestCount(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun querySuggests(
        pageParam: PageParam,
        subscriber: ActionCallback<ActionResult<List<SuggestBean>>>
    ) {
        api.listSuggests(pageParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * With flag true the param goes to api.queryTaxStatus, with false to api.checkLei. Both share
     * the param type and the TaxStatusBean result, and each branch carries its own
     * compose-and-subscribe chain.
     */
    fun queryTaxStatus(
        flag: Boolean,
        taxOrganQueryParam: TaxStatusQueryParam,
        subscriber: ActionCallback<ActionResult<TaxStatusBean>>
    ) {
        if (flag)
            api.queryTaxStatus(taxOrganQueryParam)
                .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
        else
            api.checkLei(taxOrganQueryParam)
                .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Organ codes are looked up with TaxOrganQueryParam, a different type from the
     * TaxStatusQueryParam used by the status and process queries.
     */
    fun queryTaxOrgans(
        taxOrganQueryParam: TaxOrganQueryParam,
        subscriber: ActionCallback<ActionResult<List<TaxOrganBean>>>
    ) {
        api.queryTaxOrgCodes(taxOrganQueryParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun queryTaxProcess(
        taxStatusQueryParam: TaxStatusQueryParam,
        subscriber: ActionCallback<ActionResult<TaxProcessBean>>
    ) {
        api.queryTaxProcess(taxStatusQueryParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * param is nullable and is handed to api.commitTaxSign without a check.
     */
    fun commitTaxSign(
        param: TaxSignCommitParam?,
        subscriber: ActionCallback<ActionResult<Any>>
    ) {
        api.commitTaxSign(param)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * The application goes to api.applyLoan, and FinancingApplyBean carries the reply.
     */
    fun applyFinancing(
        param: FinancingApplyParam,
        subscriber: ActionCallback<ActionResult<FinancingApplyBean>>
    ) {
        api.applyLoan(param)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Pages through all enterprises with the caller's PageParam.
     */
    fun queryChooseCompany(
        pageParam: PageParam,
        subscriber: ActionCallback<ActionResult<ChooseCompanyBean>>
    ) {
        api.queryAllEnterprises(pageParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun saveTopCompanies(
        param: ParamAddCompany,
        subscriber: ActionCallback<ActionResult<Any>>
    ) {
        // The companies in param are pinned to the top; the user's other companies are unpinned.
        api.saveTopEnterprises(param)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    fun queryAppointmentDetail(
        appointmentParam: AppointmentParam,
        subscriber: ActionCallback<ActionResult<AppointmentDetailBean>>
    ) {
        api.queryAppointmentDetail(appointmentParam)
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    /**
     * Sends an empty param; the bank settings arrive as BankConfigBean.
     */
    fun queryBankConfig(
        subscriber: ActionCallback<ActionResult<BankConfigBean>>
    ) {
        api.queryBankConfig(EmptyParam())
            .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
    }

    companion object {

        /**
         * The companion itself, for callers that write ApiRepository.factory.getInstance(...).
         */
        val factory: Companion
            get() = this

        @Volatile
        @SuppressLint("StaticFieldLeak")
        private var instance: ApiRepository? = null

        /**
         * Double-checked locking: the fast path returns an existing instance without locking.
         * Otherwise, the second check inside synchronized keeps two racing threads from both
         * constructing one. Only the first caller's context is ever used: getInstance(a) followed
         * by getInstance(b) returns the repository built with a both times.
         */
        fun getInstance(context: Context): ApiRepository =
            instance ?: synchronized(this) {
                instance ?: ApiRepository(context)
                    .also { instance = it }
            }
    }
}
