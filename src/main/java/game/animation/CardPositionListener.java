/*
 * Moves one dealt card to the animated point on each frame.
 */
package game.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import app.graphics.CardView2;

public class CardPositionListener implements ValueAnimator.AnimatorUpdateListener {
    public final DealAnimation outer;
    public final CardView2 card;
    public final int index;
    public final int count;

    public CardPositionListener(DealAnimation dealAnimation, CardView2 card, int index, int count) {
        this.outer = dealAnimation;
        this.card = card;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        card.setPosition((PointF) animation.getAnimatedValue());
        // Within a group, card 0 starts first and card count - 1 starts last, all with the same
        // 500 ms duration, so only those two request redraws.
        if (index == 0 || index == count - 1) {
            outer.view.requestRender();
        }
    }
}
