package game.animation;

import android.animation.Animator;

import app.graphics.AnimationEndAdapter;

/**
 * When the animation ends, tells the game view to show the congratulation.
 */
public class CongratulationListener extends AnimationEndAdapter {
    public final CardAnimation cardAnimation;

    public CongratulationListener(CardAnimation cardAnimation) {
        this.cardAnimation = cardAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cardAnimation.view.showCongratulation();
    }
}
