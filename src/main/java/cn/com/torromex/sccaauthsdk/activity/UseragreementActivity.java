/*
 * Shows an agreement or other page in a WebView, taking the address from the "url" intent extra or
 * a configured default, and replaces the loading title with the page title once it is known.
 */
package cn.com.torromex.sccaauthsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.torromex.sccaauthsdk.R;
import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig;

/**
 * 用户协议
 */
public class UseragreementActivity extends BaseActivity {
    private WebView userAgreeWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scca_activity_user_agreement);
        titleText.setText("加载中...");
        initViews();
    }

    private void initViews() {
        userAgreeWebView = findViewById(R.id.userAgreeWebView);
        WebSettings settings = userAgreeWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        userAgreeWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // The default agreement URL is used whenever no url is given, onlyUrl "1" included.
        if (TextUtils.isEmpty(url)) {
            url = SccaAuthConfig.USER_AGREE_URL;
        }
        if (url.startsWith("portal") || !url.startsWith("http")) {
            url = SccaAuthConfig.BASE_URL + url;
        }
        userAgreeWebView.loadUrl(url);
        userAgreeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //加载进度
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setUrlTitle(title);
            }
        });
    }

    private void setUrlTitle(String title) {
        titleText.setText(title);
    }
}
