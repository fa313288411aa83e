/*
 * Groups the share targets shown on one page of the share dialog.
 */
package app.ui.share;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetList {
    public List<ShareTarget> targets = new ArrayList<>();
}
