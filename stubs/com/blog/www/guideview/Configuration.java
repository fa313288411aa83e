// Stand-in for the guide overlay library's Configuration (com.blog.www.guideview), which no
// registry here serves: what the mask shows and how it behaves.
package com.blog.www.guideview;

import android.graphics.Rect;
import android.view.View;

public class Configuration {
    /** The target view, or null. */
    public View b;
    /** The target rectangle in the content view, or null. */
    public Rect c;
    /** Padding around the target, all sides, then left, top, right and bottom. */
    public int d, e, f, g, h;
    /** Whether touches go through the mask to the views below. */
    public boolean i;
    /** The mask's alpha, 0 to 255. */
    public int j = 255;
    /** The id of a view whose area is left unmasked above, or -1. */
    public int k = -1;
    /** The id of the target view, or -1. */
    public int l = -1;
    /** The corner radius of the hole. */
    public int m;
    /** The hole's shape: 0 a rounded rectangle, 1 a circle. */
    public int n;
    /** The mask's colour resource. */
    public int o = android.R.color.black;
    /** Whether a tap anywhere dismisses the guide. */
    public boolean p = true;
    /** Whether the mask covers the target too. */
    public boolean q;
    /** The enter animation resource, or -1 for none. */
    public int r = -1;
}
