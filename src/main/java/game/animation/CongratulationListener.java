/*
 * Shows the view's congratulation screen when the animation it is attached to ends;
 * GatherAnimationListener attaches it to the gather set.
 */
package game.animation;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public class CongratulationListener extends AnimatorListenerAdapter {
    public final CardAnimation cardAnimation;

    public CongratulationListener(CardAnimation cardAnimation) {
        this.cardAnimation = cardAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cardAnimation.view.showCongratulation();
    }
}
