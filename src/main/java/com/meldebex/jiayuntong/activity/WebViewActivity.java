/*
 * Shows web content in a ProgressWebView, taking the header title from the "tittle" extra. If the
 * "url" extra is non-empty it loads that remote page with scaling, zoom and an in-view link
 * client; otherwise it renders the "content" extra as inline HTML. The url always wins over
 * content when both are given.
 */
package com.meldebex.jiayuntong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.view.ProgressWebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {
    @ViewInject(R.id.wv)
    ProgressWebView wv;
    String content = "";
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tittles = getIntent().getStringExtra("tittle");
        content = getIntent().getStringExtra("content");
        url = getIntent().getStringExtra("url");
        initGoBackWithTittle(tittles);
        wv.getSettings().setJavaScriptEnabled(true);
        // Only a null or "" url falls through to the inline-content branch.
        if (!TextUtils.isEmpty(url)) {
            wv.getSettings().setJavaScriptEnabled(true);
            // Overview mode together with the wide viewport lays the page out at its own width and
            // then scales it down to fit the screen.
            wv.getSettings().setLoadWithOverviewMode(true);
            WebSettings webSettings = wv.getSettings();
            webSettings.setUseWideViewPort(true);
            // 设置出现缩放工具
            webSettings.setBuiltInZoomControls(true);
            wv.getSettings().setPluginState(WebSettings.PluginState.ON);
            // The custom client is installed only for remote pages, so link handling differs
            // between the two branches.
            wv.setWebViewClient(new WebVClient());
            wv.loadUrl(url);
        } else {
            // With a null base URL, relative links inside the HTML have nothing to resolve
            // against; the text is declared as UTF-8 HTML.
            wv.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    private class WebVClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load each clicked link itself instead of handing it
            // to another app.
            return false;
        }
    }

}
