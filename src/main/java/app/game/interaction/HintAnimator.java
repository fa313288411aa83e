/*
 * Plays a hint sequence. Each Move becomes a ValueAnimator that slides a HintGroup from the source
 * pile's hint position to the target pile's, and the animators run one after another in an
 * AnimatorSet. While an animation runs, hintGroup points at its hint and the view is re-rendered
 * on every frame; on end or cancel hintGroup is cleared. Hints that do not repeat also show a
 * toast with the step text, while repeating ones run four times slower and loop without limit. An
 * empty move list sends message 13 to the game view's handler instead.
 */
package app.game.interaction;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.game.Card;
import app.game.CustomToast;
import app.game.DragScorer;
import app.game.Move;
import app.game.SolitaireGame;
import android.animation.AnimatorListenerAdapter;

import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.game.GameView;
import com.norrara.solitaire.game.group.AbstractCardGroup;
import com.norrara.solitaire.game.group.HintGroup;

import java.util.ArrayList;
import java.util.List;

public class HintAnimator {

    public GameView gameView;
    public AnimatorSet animatorSet;
    public HintGroup hintGroup = null;
    public CustomToast toast = null;
    public AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public HintAnimator(GameView gameView) {
        this.gameView = gameView;
    }

    public synchronized void playHints(List<Move> hints, boolean repeat) {
        if (hints.isEmpty()) {
            // Removing any queued message 13 before sending leaves exactly one queued.
            gameView.getMHandler().removeMessages(13);
            gameView.getMHandler().sendEmptyMessage(13);
            return;
        }
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < hints.size(); i++) {
            // Counts from 1 and is passed to hint_move together with hints.size() as the step and
            // the total.
            int moveIndex = i + 1;
            Move move = hints.get(i);
            AbstractCardGroup fromGroup = SolitaireGame.instance.findGroupById(move.from);
            AbstractCardGroup toGroup = SolitaireGame.instance.findGroupById(move.to);
            String text;
            // The target pile type picks the text: waste gives the draw text, stock the recycle
            // text, and any other pile the numbered move text.
            if (toGroup.getPileType() == Card.Zone.WASTE) {
                text = GameApp.appContext.getResources().getString(R.string.hint_draw);
            } else if (toGroup.getPileType() == Card.Zone.STOCK) {
                text = GameApp.appContext.getResources().getString(R.string.hint_recycle);
            } else {
                text = GameApp.appContext.getResources().getString(R.string.hint_move, moveIndex, hints.size());
            }
            final HintGroup hint = fromGroup.createHintGroup(move);
            final PointF from = fromGroup.getHintFromPosition(move);
            final PointF target = toGroup.getHintToPosition(move);
            hint.setPosition(from);
            final PointF delta = new PointF(target.x - from.x, target.y - from.y);
            // Example: if calculateDuration gives 200, the duration is 600 ms, or 2400 ms when
            // repeating; the int cast drops any fraction.
            int duration = (int) (3.0 * DragScorer.instance.calculateDuration(from, target));
            if (repeat) {
                duration *= 4;
            }

            final String finalText = text;
            // The value runs to 1.1 and is clamped at 1, so with linear timing the hint reaches
            // the target after 1/1.1 of the duration and then rests there. For 600 ms that is
            // about 545 ms of travel and 55 ms of rest.
            ValueAnimator va = ValueAnimator.ofFloat(0f, 1.1f);
            va.setInterpolator(new LinearInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    if (v > 1f) {
                        v = 1.0f;
                    }
                    // Easing is applied after the clamp, so the resting part stays exactly at the
                    // target.
                    v = interpolator.getInterpolation(v);
                    hint.setPosition(from.x + delta.x * v, from.y + delta.y * v);
                    gameView.requestRender();
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Each step's toast replaces the previous one, so only one hint toast shows at
                    // a time.
                    if (!repeat) {
                        if (toast != null) {
                            toast.cancel();
                        }
                        CustomToast toastNew = new CustomToast(GameApp.appContext);
                        toastNew.textView.setText(finalText);
                        toastNew.show();
                        toast = toastNew;
                    }
                    hintGroup = hint;
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Routing cancel to the end handler means the toast is hidden and hintGroup
                    // cleared however the animation stops.
                    onAnimationEnd(animation);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!repeat) {
                        if (toast != null) {
                            toast.cancel();
                        }
                    }
                    hintGroup = null;
                    gameView.requestRender();
                }
            });
            va.setDuration(duration);
            // Every hint after the first waits 500 ms before it starts.
            if (i > 0) {
                va.setStartDelay(500);
            }
            // This overrides the delay above: in repeat mode every animator, the first included,
            // waits 600 ms and repeats without limit, so the hint keeps playing until cancelHints
            // stops the set.
            if (repeat) {
                // 第一组hint和与最后一组hint之间的延时
                va.setStartDelay(600);
                va.setRepeatCount(ValueAnimator.INFINITE);
            }
            animators.add(va);
        }
        // Keeping the set in a field lets cancelHints stop the latest sequence.
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);
        animatorSet.start();
    }

    /**
     * Cancelling the set runs the end handler of the running animator. The toast cancel and the
     * null assignment afterwards also cover the case where no animation was running.
     */
    public synchronized void cancelHints() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        if (toast != null) {
            toast.cancel();
        }
        this.hintGroup = null;
    }

}
