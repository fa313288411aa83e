/*
 * Copies each animated PointF into the card view's x and y translation. It requests no redraw
 * itself, so a companion listener must.
 */
package game.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import app.graphics.CardView2;

public class CardMoveListener implements ValueAnimator.AnimatorUpdateListener {
    public final CardView2 cardView;

    public CardMoveListener(CardAnimation cardAnimation, CardView2 cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        cardView.setTranslationX(point.x);
        cardView.setTranslationY(point.y);
    }

}
