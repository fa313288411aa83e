/*
 * Drives the WebActivity's progress bar from page load events and loads URL navigations passed to
 * shouldOverrideUrlLoading in the same web view.
 */
package app.web.client;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrara.baseui.activity.WebActivity;

public class ActivityWebViewClient extends WebViewClient
{
    public final WebActivity activity;

    public ActivityWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hidden on finish regardless of the loaded flag, so a bar shown in onPageStarted does not
        // stay on screen.
        activity.webPageBinding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the new URL in this view and returns true, so the web view does not also handle
        // the navigation.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // When the activity is loaded, each page start shows the bar reset to 0, which
        // ActivityChromeClient then advances; otherwise the bar stays hidden.
        if (activity.loaded) {
            activity.webPageBinding.progressBar.setVisibility(View.VISIBLE);
            activity.webPageBinding.progressBar.setProgress(0);
        }
        else {
            activity.webPageBinding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
