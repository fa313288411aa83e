/*
 * Shows a single web page. It reads the "title" and "url" extras, puts the title in the header,
 * enables JavaScript on the WebView with activity-bound clients, shows the progress bar at zero
 * and loads the URL; the complete button closes the activity.
 */
package com.norrara.baseui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import app.databinding.WebPageBinding;
import app.log.PressEffectListener;
import app.web.client.ActivityChromeClient;
import app.web.client.ActivityWebViewClient;

import com.livemu.solitaire.R;

/**
 * 单独的Web页面
 */
public class WebActivity extends BaseActivity {

    public String title;
    public boolean loaded;

    public WebPageBinding webPageBinding = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast relies on activity_web's generated binding being WebPageBinding; it is the
        // binding inflated by BaseActivity.onCreate, so it must follow the super call.
        webPageBinding = (WebPageBinding) binding;

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            webPageBinding.headerLayout.titleView.setText(title);

            WebSettings settings = webPageBinding.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            webPageBinding.webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webPageBinding.webView.setWebViewClient(new ActivityWebViewClient(this));
            webPageBinding.webView.setWebChromeClient(new ActivityChromeClient(this));
            String url = intent.getStringExtra("url");
            // Set to true before the URL check, so it is true even when no page is loaded.
            loaded = true;

            webPageBinding.progressBar.setVisibility(View.VISIBLE);
            webPageBinding.progressBar.setProgress(0);

            // An empty or missing URL leaves the WebView blank with the progress bar still
            // visible.
            if (!TextUtils.isEmpty(url)) {
                webPageBinding.webView.loadUrl(url);
            }
        }

        webPageBinding.completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webPageBinding.completeButton.setOnTouchListener(new PressEffectListener());
    }
}
