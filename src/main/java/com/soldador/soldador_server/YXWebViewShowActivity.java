/*
 * Opens one web page in a WebView, taking both the title and the address from the intent that
 * started the activity.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import com.soldador.soldador_server.util.WebViewCallClient;

/**
 * 网页展示：标题取 TITLE，地址取 WEB_URL。
 */
public class YXWebViewShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_webview);
        getTopView();
        mCenter.setText(getIntent().getStringExtra("TITLE"));
        WebView webView = (WebView) $(R.id.weibo_wv);
        // JavaScript is turned on before loadUrl, so scripts on the first page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // The switcher shows the loading child until the client reports the first page finished.
        webView.setWebViewClient(new WebViewCallClient(false, this, (ViewSwitcher) $(R.id.ly_weibo_browser)));
        // getStringExtra returns null when the WEB_URL extra is absent.
        webView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }
}
