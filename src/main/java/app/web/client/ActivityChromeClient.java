/*
 * Sends a WebActivity's page load progress to its progress bar, but only while the activity is
 * loaded, and shows script alerts as app dialogs.
 */
package app.web.client;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.norrara.baseui.activity.WebActivity;

public class ActivityChromeClient extends WebChromeClient
{
    public final WebActivity activity;

    public ActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        // Progress is dropped while loaded is false; ActivityWebViewClient keeps the bar hidden in
        // that state.
        if (activity.loaded) {
            activity.webPageBinding.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // Not cancelable, so the OK button is the only way to close the dialog and confirm the
        // result.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface d, int which)
            {
                result.confirm();
            }
        });
        builder.create().show();
        // Returning true tells the web view that the alert is handled here, so it shows no dialog
        // of its own.
        return true;
    }
}
