// Stand-in for the guide overlay library's touch listener (com.blog.www.guideview), which no
// registry here serves: touches go through the mask to the views below, and a tap dismisses the
// guide when its configuration says so.
package com.blog.www.guideview;

import android.view.MotionEvent;
import android.view.View;

public class MaskTouchListener implements View.OnTouchListener {
    private final Guide guide;

    public MaskTouchListener(Guide guide) {
        this.guide = guide;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && guide.configuration != null && guide.configuration.autoDismiss) {
            guide.dismiss();
        }
        return false;
    }
}
