package unnamed

import com.sc.icbc.common.ActionResult
import com.sc.icbc.data.bean.UserInfoSaveBean
import com.sc.icbc.data.param.EmptyParam

/**
 * FunctionPresenter reaches the repository's instance through `ApiRepository.factory.getInstance(...)`.
 */
val ApiRepository.Companion.factory: ApiRepository.Companion
    get() = this

/**
 * The gray-release tag of the logged-in user (gray/check).
 */
fun ApiRepository.queryGrayTag(subscriber: ActionCallback<ActionResult<UserInfoSaveBean>>) {
    api.checkGray(EmptyParam())
        .compose(RxSchedulers.applySchedulers()).subscribe(subscriber)
}
