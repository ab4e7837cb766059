/*
 * Shows the user agreement or, when the int extra "code" is 2, the privacy policy, loading the
 * matching web page in a WebView under a title bar.
 */
package com.selvobex.yixue;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvobex.application.BaseActivity;

/**
 * 用户协议(code 1)或隐私政策(code 2)
 */
public class AgreementActivity extends BaseActivity {

    public static final String AGREEMENT_URL = "http://m.edu-portal.example/zhuanti/app_agreement";
    public static final String POLICY_URL = "http://m.edu-portal.example/zhuanti/app_policy";

    @Override
    public void initView() {
        // A missing code defaults to 1, and any value other than 2 shows the agreement.
        boolean policy = getIntent().getIntExtra("code", 1) == 2;
        setContentViewWhileBar(R.layout.screens_agreement, policy ? "隐私政策" : "用户协议");
        WebView webView = findViewById(R.id.screens_web);
        // With a WebViewClient set, pages and links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(policy ? POLICY_URL : AGREEMENT_URL);
    }

    @Override
    public void addOnClick() {

    }
}
