/*
 * When the first drop animator ends, slides every card from wherever it is drawn into its group's
 * position over 100 ms, then shows the congratulation screen.
 */
package game.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import android.animation.AnimatorListenerAdapter;
import app.graphics.CardView2;
import android.animation.PointFEvaluator;
import com.norrara.solitaire.game.group.AbstractCardGroup;

public class GatherAnimationListener extends AnimatorListenerAdapter {
    public final DealAnimation outer;

    public GatherAnimationListener(DealAnimation dealAnimation) {

        this.outer = dealAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Stops DropUpdateListener from moving cards while the gather runs.
        this.outer.running = true;

        AnimatorSet animatorSet = new AnimatorSet();

        for (int i = 0; i < outer.groups.size(); i++) {
            AbstractCardGroup group = outer.groups.get(i);

            PointF groupPosition = group.getPosition();

            for (CardView2 cardView : group.getChildrenNew()) {

                // Rebases each card: its position becomes the group's and its translation the
                // remainder, so it stays drawn where it was. A card at (300, 700) with translation
                // (0, -50) in a group at (100, 200) gets translation (200, 450), which then
                // animates to (0, 0).
                PointF absolutePoint = new PointF(
                        cardView.getPosition().x + cardView.getTranslationX(),
                        cardView.getPosition().y + cardView.getTranslationY());

                PointF translation = new PointF(absolutePoint.x - groupPosition.x,
                        absolutePoint.y - groupPosition.y);

                cardView.setPosition(group.getPosition());
                cardView.setTranslationX(translation.x);
                cardView.setTranslationY(translation.y);

                ValueAnimator translationAnimator = ValueAnimator.ofObject(
                        new PointFEvaluator(), translation, new PointF());
                translationAnimator.addUpdateListener(new CardMoveListener(outer, cardView));
                translationAnimator.setDuration(100);
                animatorSet.playTogether(translationAnimator);
            }
        }

        // CardMoveListener requests no redraw, so this parallel 100 ms animator requests one on
        // every frame.
        ValueAnimator renderUpdateAnimator = ValueAnimator.ofFloat(0, 1.0f);
        renderUpdateAnimator.addUpdateListener(new RenderUpdateListener(outer));
        // Attached to the whole set, so the congratulation shows only after every card has
        // arrived.
        animatorSet.addListener(new CongratulationListener(outer));
        renderUpdateAnimator.setDuration(100);
        animatorSet.playTogether(renderUpdateAnimator);

        animatorSet.start();
    }
}
