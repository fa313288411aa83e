/*
 * Asks the game view to redraw while the bounce runs, but from only two of the card animators, so
 * each frame triggers two requests instead of one per card.
 */
package game.animation;

import android.animation.ValueAnimator;

public class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BounceAnimation outer;
    public final BounceAnimation.Trajectory trajectory;
    public final int index;

    public BounceUpdateListener(BounceAnimation bounceAnimation, BounceAnimation.Trajectory trajectory, int index) {
        this.outer = bounceAnimation;
        this.trajectory = trajectory;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Group 0's card 12 starts with no delay and group 3's card 0 is the last card of its
        // group to start; this relies on there being four groups.
        if (((trajectory.startIndex == 0 && index == 12)
                || (trajectory.startIndex == 3 && index == 0))) {
            outer.view.requestRender();
        }
    }
}
