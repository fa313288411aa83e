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

    public WebPageBinding binding2 = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This cast depends on activity_web producing a WebPageBinding. The layout is used in both
        // orientations because neither orientation id is overridden.
        binding2 = (WebPageBinding) binding;

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            binding2.headerLayout.titleView.setText(title);

            WebSettings settings = binding2.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            binding2.webView.getSettings().setDefaultTextEncodingName("UTF-8");
            binding2.webView.setWebViewClient(new ActivityWebViewClient(this));
            binding2.webView.setWebChromeClient(new ActivityChromeClient(this));
            String url = intent.getStringExtra("url");
            // This flag is set as soon as an intent is present, before any page has finished
            // loading.
            loaded = true;

            binding2.progressBar.setVisibility(View.VISIBLE);
            binding2.progressBar.setProgress(0);

            // A missing or empty url loads nothing, which leaves a blank page with the progress
            // bar showing.
            if (!TextUtils.isEmpty(url)) {
                binding2.webView.loadUrl(url);
            }
        }

        // The close button is wired even when there is no intent, so the page can always be left.
        binding2.completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding2.completeButton.setOnTouchListener(new PressEffectListener());
    }
}
