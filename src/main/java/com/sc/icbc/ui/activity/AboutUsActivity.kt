/*
 * Builds the about screen. It sets the title and fills in the app name and a version line with a
 * "V " prefix. It shows a bundled QR-code image with rounded corners and wires two text views to
 * open web pages in WebViewActivity.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.sc.icbc.R
import com.sc.icbc.base.BaseActivity
import com.sc.icbc.utils.PackageUtil
import unnamed.setOnClick

class AboutUsActivity : BaseActivity() {
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initActivityTitle()
        val strTitle = getString(R.string.about_us)
        setActivityTitle(strTitle)
        // The app name is read from the R class of another package, not from this module's R.
        findViewById<TextView>(R.id.tvAppName).text = getString(com.juntu.ocrmanager.R.string.app_name)
        findViewById<TextView>(R.id.tvAppVersion).text =
            "V " + PackageUtil.getVersionName()
        var bitmap =
            BitmapFactory.decodeResource(this.resources, R.drawable.qr_code)
        // The decoded bitmap is wrapped in a RoundedBitmapDrawable so its corners can be clipped,
        // using a radius of 30 pixels.
        val roundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(this.resources, bitmap)
        roundedBitmapDrawable.cornerRadius = 30f
        findViewById<ImageView>(R.id.ivQRCode).setImageDrawable(roundedBitmapDrawable)

        setOnClick(findViewById<TextView>(R.id.tvPrivacy)) {
            WebViewActivity.start(
                this,
                getString(R.string.title_privacy),
                "https://privacy-portal.example/image/privacy.html"
            )
        }

        // Unlike the privacy page, the service agreement is a file bundled in the app's assets.
        setOnClick(findViewById<TextView>(R.id.tvServerArgument)) {
            WebViewActivity.start(
                this,
                getString(R.string.title_server_argument),
                "file:///android_asset/icbcProtocol.html"
            )
        }
    }
}
