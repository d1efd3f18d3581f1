package unnamed

import com.sc.icbc.data.bean.UserInfoBean

/**
 * View of UserAuthPresenter. onAuthSuccess reports an authenticated user; LoginMvpActivity
 * hands it on to saveUserInfo, which the login screen implements.
 */
interface LoginView {

    fun onAuthSuccess(userInfoBean: UserInfoBean)

    fun saveUserInfo(userInfoBean: UserInfoBean)
}
