/*
 * Describes one activity that can receive shared text; a null icon makes ShareAdapter load the
 * app's icon.
 */
package app.ui.share;

import android.graphics.drawable.Drawable;

public class ShareTarget {

    /** 程序包名 */
    public String packageName = null;
    /** 活动名称 */
    public String activityName = null;
    /** 程序名称 */
    public String label = null;
    /** 程序图标 */
    public Drawable icon = null;
}
