/*
 * Requests a redraw of the animation's view on every frame of the animator it listens to.
 */
package game.animation;

import android.animation.ValueAnimator;

public class RenderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CardAnimation cardAnimation;

    public RenderUpdateListener(CardAnimation cardAnimation) {
        this.cardAnimation = cardAnimation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        cardAnimation.view.requestRender();
    }
}
