package unnamed

import android.app.Activity
import com.sc.icbc.R
import com.sc.icbc.dialog.PrivacyAgreementDialog
import com.sc.icbc.ui.activity.WebViewActivity
import com.sc.icbc.utils.SPUtil

/**
 * The privacy dialog's handler outside the splash screen: agreeing stores the flag the splash
 * screen reads; the two links open the same pages as there.
 */
class PrivacyDialogListener(private val activity: Activity) : PrivacyAgreementDialog.OnPrivacyDialogHandler {

    override fun onPrivacyAgree() {
        SPUtil.saveValue("privacy_agreement", "privacy_agreement", true)
    }

    override fun onPrivacyClick(isPrivacyAgreement: Boolean) {
        WebViewActivity.start(
            activity,
            activity.getString(if (isPrivacyAgreement) R.string.silver_privacy_agreement else R.string.icbc_privacy_agreement),
            if (isPrivacyAgreement) "https://portal.example/image/privacy.html" else "file:///android_asset/icbcProtocol.html"
        )
    }
}
