/*
 * Loads government inquiry results in pages of 10 and passes each page to the view. A refresh
 * resets pageNum and increments generation. A success from a request started before the latest
 * refresh is dropped, so an old page cannot overwrite a fresh list. pageNum advances only on an
 * accepted success.
 */
package unnamed

import android.app.Activity

import com.kennyc.view.MultiStateView
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.data.bean.GovernmentInquiryBean
import com.sc.icbc.data.param.GovernmentInquiryParam
import com.sc.icbc.utils.EmptyUtil

class GovernmentInquiryPresenter(mActivity: Activity, mView: GovernmentInquiryView)
    :BasePresenter<GovernmentInquiryView>(mActivity,mView) {

    private var pageNum = 1
    private var generation = 0

    fun queryPage(page:Int,pageParam:GovernmentInquiryParam){
        if(page==CommonConstant.TYPE_REFRESH){
            pageNum = 1
            generation++
        }
        // Captures the generation at request time so onSuccess can tell whether a refresh happened
        // since this request was sent.
        val reqGeneration = generation
        val mActivity=getActivity()
        val cb=object : ApiCallback<List<GovernmentInquiryBean>>(mActivity) {
            override fun onFailure(errCode: String, errmsg: String) {
                getView().onPageChanged(MultiStateView.VIEW_STATE_ERROR,page)
            }

            override fun onSuccess(data: List<GovernmentInquiryBean>?) {
                if(data==null) return
                if(reqGeneration!=generation) return
                val firstPage = pageNum==1
                pageNum++

                getView().showInquiryList(page,data)
                // The empty state is shown only when the first page comes back empty. An empty
                // later page keeps the content state.
                getView().onPageChanged(if(EmptyUtil.isNullOrEmpty(data)&&firstPage)MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT,page)
            }
        }
        addCallback(cb)
        // begNum is the 1-based index of the first record, so pageNum 3 gives (3-1)*10+1 = 21.
        pageParam.begNum = (pageNum-1)*10+1
        ApiRepository.getInstance(getActivity()).queryGovernmentInquiry(pageParam,cb)
    }
}
