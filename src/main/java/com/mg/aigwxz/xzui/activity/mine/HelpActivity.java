package com.mg.aigwxz.xzui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mg.aigwxz.R;
import com.mg.aigwxz.xzui.BaseActivity;

/**
 * Shows one web page (terms, privacy policy, ...) under the given title.
 */
public class HelpActivity extends BaseActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.help_wv);
        // Links open inside the page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
