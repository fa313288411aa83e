/*
 * Finds the installed activities that accept a plain-text ACTION_SEND and turns each into a
 * ShareTarget. It also holds the share dialog that is currently open.
 */
package app.ui.share;

import app.util.AppUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.norrara.solitaire.GameApp;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * Set by ShareDialogTask when the sheet is built and reset to null by its dismiss listener.
     * Callers check it for null before dismissing.
     */
    public static BottomSheetDialog shareDialog = null;

    public static List<ShareTarget> queryShareTargets() {
        PackageManager pm = GameApp.instance.getPackageManager();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");

        List<ResolveInfo> rList = pm.queryIntentActivities(intent, 0);

        List<ShareTarget> targets = new ArrayList<>();

        if (rList != null) {
            for (ResolveInfo r : AppUtils.nonNullCollection(rList)) {
                ShareTarget shareTarget = new ShareTarget();
                shareTarget.packageName = r.activityInfo.packageName;
                shareTarget.activityName = r.activityInfo.name;
                shareTarget.label = r.loadLabel(pm).toString();
                // Left null so ShareAdapter loads the app icon by package name when the row is
                // bound.
                shareTarget.icon = null;

                targets.add(shareTarget);
            }
        }

        return targets;
    }
}
