/*
 * Opens the app-share dialog from settings. Unless a share dialog is already showing, it fills a
 * ShareRequest with the promotional text and store link. It then fetches and sorts the available
 * share targets, splits them into pages of six and posts a ShareDialogTask to the UI thread. Any
 * exception while gathering targets is logged, and then no task is posted.
 */
package app.settings.item;

import app.support.Logger;
import app.ui.share.ShareDialogTask;
import app.ui.share.ShareHelper;
import app.ui.share.ShareRequest;
import app.ui.share.ShareTarget;
import app.ui.share.ShareTargetComparator;
import app.ui.share.ShareTargetList;
import app.util.AppUtils;

import android.app.Dialog;
import android.view.View;

import com.norrara.solitaire.setting.SettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    public ShareClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        Dialog shareDialog = ShareHelper.shareDialog;
        // Prevents a second share dialog from being stacked over one already on screen.
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }

        ShareRequest.ShareRequestHolder holder = new ShareRequest.ShareRequestHolder();
        ShareRequest request = holder.request;
        request.shareMode = ShareRequest.ShareMode.App;
        request.activity = activity;
        request.text = "I found a game that you\u2019ll really enjoy. And it\u2019s free! Download " + AppUtils.getAppLabel(activity) + " for Android! Get it at ";
        request.extraText = "https://play.google.com/store/apps/details?id=com.example.solitaire";

        try {
            List<ShareTarget> list = ShareHelper.queryShareTargets();
            Collections.sort(list, new ShareTargetComparator());
            ArrayList<ShareTargetList> pages = new ArrayList<>();
            ShareTargetList page = null;
            ArrayList<ShareTarget> targets = (ArrayList<ShareTarget>) list;
            for (int i = 0; i < targets.size(); i++) {
                // six share targets per page
                if (i % 6 == 0) {
                    // A new page starts at indices 0, 6, 12 and so on, so 14 targets give pages of
                    // 6, 6 and 2. Index 0 always opens a page, so page is set before the first
                    // add.
                    page = new ShareTargetList();
                    pages.add(page);
                }
                page.targets.add(targets.get(i));
            }
            // With no targets the task is still posted, with an empty page list.
            activity.runOnUiThread(new ShareDialogTask(activity, pages, holder));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

}
