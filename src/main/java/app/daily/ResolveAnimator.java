/*
 * Moves the floating cup onto the calendar's cup by measuring both views on screen and translating
 * topCup so that their centres meet.
 */
package app.daily;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.databinding.DailyBaseBinding;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs when an earlier animation ends. It shrinks topCup to half size and moves it onto the centre
 * of the month's cup over 1000 ms. It then sets the day's background, hides the cup and adds the day
 * to completedDays.
 */
public final class ResolveAnimator extends AnimatorListenerAdapter {
    public final DailyBaseBinding binding;
    public final DayState state;

    public ResolveAnimator(DailyBaseBinding binding, DayState state) {
        this.binding = binding;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewPropertyAnimator animate = this.binding.topCup.animate();
        animate.scaleX(0.5f).scaleY(0.5f);
        int[] tempLoct = new int[2];
        this.binding.calendarBinding.cupView.getLocationOnScreen(tempLoct);
        int originX = tempLoct[0];
        int originY = tempLoct[1];
        // Scale is reset to 1 before measuring, so the position read next is that of the unscaled
        // cup.
        this.binding.topCup.setScaleX(1.0f);
        this.binding.topCup.setScaleY(1.0f);
        int[] location = new int[2];
        this.binding.topCup.getLocationOnScreen(location);
        int offsetX = location[0];
        int offsetY = location[1];
        // The offset aligns the centres. With the cup at x 300 and width 100, and topCup at x 100
        // and width 200, it gives 150, moving topCup's centre from 200 to 350, which is the cup's
        // centre.
        animate.translationX((float) (((originX - offsetX) + (this.binding.calendarBinding.cupView.getWidth() / 2)) - (this.binding.topCup.getWidth() / 2)));
        animate.translationY((float) (((originY - offsetY) + (this.binding.calendarBinding.cupView.getHeight() / 2)) - (this.binding.topCup.getHeight() / 2)));
        animate.setDuration(1000);
        animate.setListener((Animator.AnimatorListener) new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ResolveAnimator.this.binding.calendarBinding.cupView.setBackgroundResource(ResolveAnimator.this.state.backgroundRes);
                ResolveAnimator.this.binding.topCup.setVisibility(View.GONE);
                DailyCalendar.completedDays.add(ResolveAnimator.this.state.day);
            }
        });
        animate.start();
    }
}
