// Stand-in for the guide overlay library's enter-animation listener (com.blog.www.guideview),
// which no registry here serves: tells the guide's listener once the mask has come in.
package com.blog.www.guideview;

import android.view.animation.Animation;

public class EnterAnimationListener implements Animation.AnimationListener {
    private final Guide guide;

    public EnterAnimationListener(Guide guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (guide.onShownListener != null) {
            guide.onShownListener.onShown();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
