/*
 * Fetches a financing application's progress by its apply id, sets the view's state to content,
 * empty or error, and turns a result into labelled rows. buildProductList only reads the bean it
 * is given, so it can take the one that showDetail receives.
 */
package unnamed

import android.app.Activity
import com.kennyc.view.MultiStateView
import com.sc.icbc.data.bean.FinancingProductDetail
import com.sc.icbc.data.bean.FinancingProgressDetailBean

class FinancingProgressDetailPresenter(mActivity: Activity, mView: FinancingProgressDetailView) :
    BasePresenter<FinancingProgressDetailView>(mActivity, mView) {

    /**
     * state: 0 content, 1 error, 2 no such application.
     */
    fun fetchDetail(applyId: String) {
        val callback = object : ApiCallback<FinancingProgressDetailBean?>(activity) {
            override fun onSuccess(bean: FinancingProgressDetailBean?) {
                // A successful call that returns no body shows the empty state, not the error one.
                if (bean == null) {
                    view.showViewStatus(MultiStateView.VIEW_STATE_EMPTY)
                } else {
                    view.showViewStatus(MultiStateView.VIEW_STATE_CONTENT)
                    view.showDetail(bean)
                }
            }

            override fun onFailure(code: String, message: String) {
                view.showViewStatus(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).queryFinancingProgressDetail(applyId, callback)
    }

    /**
     * One name/content row per field of the application, in the order of the form.
     */
    fun buildProductList(bean: FinancingProgressDetailBean): MutableList<FinancingProductDetail> {
        // Each row pairs a fixed Chinese label with its field as it is, null included. The only
        // change is to the amount, which gets the 万元 unit only when present: "50" becomes "50万元",
        // and a null amount stays null.
        return mutableListOf(
            FinancingProductDetail("企业名称", bean.etpsName),
            FinancingProductDetail("联系地址", bean.etpsAddr),
            FinancingProductDetail("所属行业", bean.tradeType),
            FinancingProductDetail("申请银行", bean.bankName),
            FinancingProductDetail("融资产品", bean.productName),
            FinancingProductDetail("融资金额", bean.amount?.let { it + "万元" }),
            FinancingProductDetail("融资期限", bean.period),
            FinancingProductDetail("融资用途", bean.purpose),
            FinancingProductDetail("担保方式", bean.guarantee),
            FinancingProductDetail("联系人", bean.contactName),
            FinancingProductDetail("联系电话", bean.contactTel),
            FinancingProductDetail("申请时间", bean.applyTime),
            FinancingProductDetail("更新时间", bean.updateTime)
        )
    }
}
