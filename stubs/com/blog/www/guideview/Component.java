// Stand-in for the guide overlay library's component (com.blog.www.guideview), which no registry
// here serves: one view of a guide, placed next to the target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** The component's view. */
    View getView(LayoutInflater inflater);

    /** The side of the target it sits on (MaskView.LayoutParams.ANCHOR_*). */
    int getAnchor();

    /** Its x offset in dp. */
    int getXOffset();

    /** Its y offset in dp. */
    int getYOffset();

    /** Where along that side (MaskView.LayoutParams.PARENT_*). */
    int getFitPosition();
}
