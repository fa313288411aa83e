/*
 * Lays each foundation group out as one horizontal row, with the rows centered vertically, then
 * makes the cards bob in a staggered wave. Each card slides from its current position to its slot
 * over 500 ms. A wave of thirteen up-and-down animators follows, applied to the cards by
 * DropUpdateListener. When the first of them ends, GatherAnimationListener pulls the cards back
 * into their piles.
 */
package game.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import app.game.DragScorer;
import app.graphics.CardView2;
import android.animation.PointFEvaluator;
import com.norrara.solitaire.game.GameView;
import com.norrara.solitaire.game.group.AbstractCardGroup;

import java.util.List;

public class DealAnimation extends CardAnimation {

    public DealAnimation(GameView view) {
        super(view);
    }

    @Override
    public void play() {
        DragScorer dragScorer = DragScorer.instance;

        // Centers the rows: with startPoint.y 1920, endPoint.y 140 and four groups, yStart is
        // (1920 - 560) / 2 = 680, giving rows at 680, 820, 960 and 1100.
        float yStart = (dragScorer.startPoint.y - dragScorer.endPoint.y * groups.size()) / 2;

        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            AbstractCardGroup group = groups.get(groupIndex);

            AnimatorSet groupAnimator = new AnimatorSet();
            List<CardView2> cardViews = group.getChildren();

            final int count = cardViews.size();
            final float y = yStart + groupIndex * dragScorer.endPoint.y;

            for (int i = 0; i < count; i++) {
                CardView2 card = cardViews.get(i);
                PointF startPoint = new PointF(card.getPosition().x, card.getPosition().y);
                // Spreads the cards evenly from x 0 to the viewport width minus endPoint.x. With
                // width 1080, endPoint.x 100 and 13 cards, each step is 980 / 12 ≈ 81.7.
                PointF endPoint = new PointF((group.getViewportSize().x - dragScorer.endPoint.x) * i / (count - 1), y);

                ValueAnimator translateAnimator = ValueAnimator.ofObject(
                        new PointFEvaluator(), startPoint, endPoint);
                // Integer division: card 12 of 13 waits 6000 / 13 = 461 ms.
                translateAnimator.setStartDelay(500 * i / count);
                translateAnimator.setDuration(500);
                translateAnimator.addUpdateListener(new CardPositionListener(this, card, i, count));
                groupAnimator.playTogether(translateAnimator);
            }

            // A group whose id ends in 3 starts at once, and each lower last digit waits another
            // 500 ms, up to 1500 ms for a last digit of 0.
            groupAnimator.setStartDelay((long) (500 * (3 - (group.getId() % 10))));

            animatorSet.playTogether(groupAnimator);
        }

        PointF cardSize = groups.get(0).getFirstCardView().getViewSize();

        AnimatorSet dropAnimator = new AnimatorSet();
        for (int i = 0; i < 13; i++) {
            // One run plus three reversed repeats give four 1000 ms passes between 0 and
            // -cardSize.y, ending back at 0 after 4000 ms. Slot i starts 200 ms after slot i - 1.
            ValueAnimator translationXAnimator = ValueAnimator.ofFloat(0, -cardSize.y);
            translationXAnimator.setDuration(1000);
            translationXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            translationXAnimator.setRepeatCount(3);
            translationXAnimator.setStartDelay(200 * i);
            translationXAnimator.addUpdateListener(new DropUpdateListener(this, i));
            // Slot 0 finishes first, so its end starts the gather 800 + 4000 ms after the drop set
            // begins.
            if (i == 0) {
                translationXAnimator.addListener(new GatherAnimationListener(this));
            }
            dropAnimator.playTogether(translationXAnimator);
        }
        dropAnimator.setStartDelay(800);
        animatorSet.playTogether(dropAnimator);

    }
}
