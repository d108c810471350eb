package com.soldador.soldador_server.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewSwitcher;

public class WebViewCallClient extends WebViewClient {

    private ViewSwitcher mViewSwitcher;
    private Context mContext;
    final private String AUTHO_CODE_FLAG = "oob?code";

    public WebViewCallClient(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public WebViewCallClient(boolean finish, Context mContext, ViewSwitcher viewSwitcher) {
        this(mContext);
        this.mViewSwitcher = viewSwitcher;
    }

    @SuppressLint("NewApi")
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时取消加载
        super.onReceivedSslError(view, handler, error);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLoadResource(WebView view, String url) {
        String lowwerUrl = url.toLowerCase();
        if (lowwerUrl.startsWith("file://") || lowwerUrl.startsWith("content://")) {
            ((Activity)mContext).finish();
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (mViewSwitcher != null) {
            // Advancing only from child 0 stops later page finishes from switching back to the
            // first child.
            if (mViewSwitcher.getDisplayedChild() == 0) {
                mViewSwitcher.showNext();
            }
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.getCookie(url);
    }


    /*
     * 处理 tel: 与 intent: 链接，其他链接在当前 WebView 中加载
     * 
     * @see
     * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView
     * , java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        url.toLowerCase();
        YXLog.i("shouldOverrideUrlLoading url : " + url);
        if (url == null || "".equals(url)) {
            // url为空时不做额外处理
        } else if (url.startsWith("tel:")){
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            mContext.startActivity(intent);
        } else if(url.startsWith("intent:")){
            // A parse error and a missing target activity both land in the catch, which falls back
            // to loading the URI in the WebView.
            try {
                Intent intent = new Intent(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                // Adding BROWSABLE and clearing the component and selector means the page cannot
                // pick an explicit target; only activities that accept the browsable category can
                // match.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                mContext.startActivity(intent);
            } catch (Exception e) {
                view.loadUrl(url);
                e.printStackTrace();
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that this client handled every URL, including an empty
        // one, for which nothing loads.
        return true;
    }

}
