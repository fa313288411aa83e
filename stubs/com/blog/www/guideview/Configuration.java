// Stand-in for the guide overlay library's Configuration (com.blog.www.guideview), which no
// registry here serves: what the mask shows and how it behaves.
package com.blog.www.guideview;

import android.graphics.Rect;
import android.view.View;

public class Configuration {
    /** The target view, or null. */
    public View targetView;
    /** The target rectangle in the content view, or null. */
    public Rect targetRect;
    /** Padding around the target, all sides, then left, top, right and bottom. */
    public int padding, paddingLeft, paddingTop, paddingRight, paddingBottom;
    /** Whether touches go through the mask to the views below. */
    public boolean outsideTouchable;
    /** The mask's alpha, 0 to 255. */
    public int alpha = 255;
    /** The id of a view whose area is left unmasked above, or -1. */
    public int fullingViewId = -1;
    /** The id of the target view, or -1. */
    public int targetViewId = -1;
    /** The corner radius of the hole. */
    public int corner;
    /** The hole's shape: 0 a rounded rectangle, 1 a circle. */
    public int graphStyle;
    /** The mask's colour resource. */
    public int fullingColorId = android.R.color.black;
    /** Whether a tap anywhere dismisses the guide. */
    public boolean autoDismiss = true;
    /** Whether the mask covers the target too. */
    public boolean overlayTarget;
    /** The enter animation resource, or -1 for none. */
    public int enterAnimationId = -1;
}
