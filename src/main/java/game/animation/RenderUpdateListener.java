package game.animation;

import android.animation.ValueAnimator;

/**
 * Requests one render of the game view on every animation frame.
 */
public class RenderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CardAnimation gameView;

    public RenderUpdateListener(CardAnimation cardAnimation) {
        this.gameView = cardAnimation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        gameView.view.requestRender();
    }
}
