/*
 * Applies one slot of the drop wave. On each frame it sets the vertical translation of the card at
 * position index in each of the first four groups.
 */
package game.animation;

import android.animation.ValueAnimator;

import app.graphics.CardView2;
import com.norrara.solitaire.game.group.AbstractCardGroup;

import java.util.List;

public class DropUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DealAnimation outer;
    public final int index;

    public DropUpdateListener(DealAnimation dealAnimation, int index) {
        this.outer = dealAnimation;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Once the gather has set running, the remaining drop animators stop touching the cards,
        // leaving the gather's translations alone.
        if (outer.running) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            AbstractCardGroup group = outer.groups.get(i);

            List<CardView2> cardViews = group.getChildrenNew();

            // A group with fewer than index + 1 cards is skipped.
            if (cardViews.size() > index) {
                CardView2 cardView = cardViews.get(index);
                cardView.setTranslationY((float) animation.getAnimatedValue());
            }
        }

        // Slot 0 starts first and slot 12 starts last, so only they request redraws.
        if (index == 0 || index == 12) {
            outer.view.requestRender();
        }
    }
}
