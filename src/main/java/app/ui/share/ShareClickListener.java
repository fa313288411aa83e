/*
 * Handles a tap on one app in the share grid. It records the chosen target in the shared request
 * and closes the share dialog. It then sends an explicit ACTION_SEND intent built from the
 * request's subject, texts and stream. Finally it logs an event with the app's label and package.
 */
package app.ui.share;

import app.util.AppUtils;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.collection.ArrayMap;

public class ShareClickListener implements View.OnClickListener {

    public final ShareAdapter adapter;
    public final int position;

    public ShareClickListener(ShareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read at click time from the adapter's list, using the index captured when the row was
        // bound.
        ShareTarget target = this.adapter.targetList.targets.get(this.position);
        ShareRequest request = adapter.shareRequest.request;

        request.target = target;

        if (ShareHelper.shareDialog != null) {
            ShareHelper.shareDialog.dismiss();
        }

        ShareTarget shareTarget = request.target;
        Intent intent = new Intent();
        // Naming the component makes the intent explicit, so only the chosen activity receives it.
        intent.setComponent(new ComponentName(shareTarget.packageName, shareTarget.activityName));
        intent.setAction(Intent.ACTION_SEND);

        if (AppUtils.isNotBlank(request.subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, request.subject);
        }

        if (AppUtils.isNotBlank(request.text) || AppUtils.isNotBlank(request.extraText)) {
            // Joins the two texts. With text "Hi" and extraText "link" the extra is "Hi", a
            // newline, then "link". If either text is blank, only the other is sent.
            intent.putExtra(Intent.EXTRA_TEXT, AppUtils.isBlank(request.extraText) ? request.text
                    : AppUtils.isBlank(request.text) ? request.extraText : request.text + "\n" + request.extraText);
        }

        if (request.streamUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, request.streamUri);
        }

        intent.setType("text/plain");
        request.activity.startActivity(intent);

        String appName = target.label;
        String pkgName = target.packageName;

        // 分享设置事件
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("appname", appName);
        map.put("pkgname", pkgName);
        AppUtils.logEvent("event_setting_share", map);
    }
}
