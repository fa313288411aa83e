/*
 * Orders share targets so three specific packages come first, in the listed order, before all
 * other apps.
 */
package app.ui.share;

import java.util.Comparator;

public final class ShareTargetComparator implements Comparator<ShareTarget> {

    @Override
    public int compare(ShareTarget s1, ShareTarget s2) {
        // The sign of the rank difference decides the order. The first listed package against an
        // unlisted one gives 1 - 999 = -998, so it sorts earlier. Two unlisted targets compare
        // equal.
        return rank(s1) - rank(s2);
    }

    public final int rank(ShareTarget s) {
        if ("com.facebook.katana".equals(s.packageName)) {
            return 1;
        }
        else if ("com.twitter.android".equals(s.packageName)) {
            return 2;
        }
        else if ("com.tumblr".equals(s.packageName)) {
            return 3;
        }
        else {
            return 999;
        }
    }
}
