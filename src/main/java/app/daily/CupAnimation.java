/*
 * Second stage of the new-star effect on the daily calendar, run when DailyLoader's
 * one-millisecond topCup animation ends. It flies the enlarged topStar onto the day cell over one
 * second, then gives the cell its final background and files the day into a DailyCalendar set.
 * Meanwhile the record count pulses from 1 s and the month star count from 1.5 s. When that second
 * pulse ends, either the cup reveal hands off to ResolveAnimator or the day is marked completed,
 * and the activity refreshes its selected date.
 */
package app.daily;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.CheckedTextView;

import app.databinding.DailyBaseBinding;
import android.animation.AnimatorListenerAdapter;

import com.prolificinteractive.materialcalendarview.DayViewLookup;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.daily.DailyActivity;

public final class CupAnimation extends AnimatorListenerAdapter {

    public final DailyBaseBinding binding;
    /**
     * On-screen x and y of the day cell; width and height below give its size.
     */
    public final int[] location;
    public final int width;
    public final int height;
    public final CheckedTextView dayView;
    public final DayState entry;

    public CupAnimation(final DailyBaseBinding binding, final int[] location, final int width, final int height, final CheckedTextView view, final DayState entry) {
        super();
        this.binding = binding;
        this.location = location;
        this.width = width;
        this.height = height;
        this.dayView = view;
        this.entry = entry;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        final ViewPropertyAnimator animator = binding.topStar.animate();
        animator.scaleX(0.33f).scaleY(0.33f);
        // The animator took the star's 7x as its start value above, so the star shrinks from 7x to
        // 0.33x; the reset to 1 only lets the location below be read unscaled.
        binding.topStar.setScaleX(1);
        binding.topStar.setScaleY(1);

        int[] cupLocation = new int[2];
        binding.topStar.getLocationOnScreen(cupLocation);
        // Moves the star's centre onto the cell's centre. Example: a cell at x 200 with width 100
        // and a star of width 40 at x 50 give 200 + 50 - 20 - 50 = 180.
        animator.translationX(1 * ((location[0] + (width / 2) - binding.topStar.getWidth() / 2) - cupLocation[0]));
        animator.translationY(1 * ((location[1] + (height / 2) - binding.topStar.getHeight() / 2) - cupLocation[1]));

        final int delay = 1000;
        animator.setDuration(delay);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                binding.topStar.setVisibility(View.GONE);

                // The drawable id comes from entry.endHour, and clearing the text leaves that
                // drawable alone in the cell.
                DayViewLookup.setCustomBackground(dayView, DailyActivity.createInsetDrawable(GameApp.instance.getResources().getDrawable(entry.endHour)));

                dayView.setText("");
                if (entry.onTime) {
                    DailyCalendar.disabledDays.add(entry.day);
                } else {
                    DailyCalendar.selectedDays.add(entry.day);
                }
            }
        });
        animator.start();

        final int swing = 500;
        final ObjectAnimator starIncreaseX = ObjectAnimator.ofFloat(binding.calendarBinding.recordCountText, "scaleX", 3, 1);
        starIncreaseX.setDuration(swing);
        final ObjectAnimator starIncreaseY = ObjectAnimator.ofFloat(binding.calendarBinding.recordCountText, "scaleY", 3, 1);
        starIncreaseY.setDuration(swing);
        final AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(starIncreaseX, starIncreaseY);
        // Starts as the star flight ends, since the delay equals that flight's duration.
        set2.setStartDelay(delay);
        set2.start();

        final ObjectAnimator cupIncreaseX = ObjectAnimator.ofFloat(binding.calendarBinding.monthStarsText, "scaleX", 3, 1);
        cupIncreaseX.setDuration(swing);
        final ObjectAnimator cupIncreaseY = ObjectAnimator.ofFloat(binding.calendarBinding.monthStarsText, "scaleY", 3, 1);
        cupIncreaseY.setDuration(swing);
        final AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(cupIncreaseX, cupIncreaseY);
        // Waits for the count pulse to finish, at 1000 + 500 = 1500 ms.
        set3.setStartDelay(delay + swing);
        // One listener on the X animator is enough, because X and Y share a duration and start
        // together.
        cupIncreaseX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // With a note, the cup image from entry.minute grows to 4x and fades in over one
                // second while the header cup takes entry.hour, and ResolveAnimator handles the
                // end. Without a note the day is only recorded as completed.
                if (entry.hasNote) {
                    binding.topCup.setVisibility(View.VISIBLE);
                    binding.topCup.setImageResource(entry.minute);
                    binding.topCup.setTranslationX(0);
                    binding.topCup.setTranslationY(0);
                    binding.topCup.setScaleX(1);
                    binding.topCup.setScaleY(1);
                    binding.calendarBinding.cupView.setBackgroundResource(entry.hour);
                    final int delay = 1000;
                    final ViewPropertyAnimator animator = binding.topCup.animate();
                    animator.alpha(1);
                    animator.scaleX(4).scaleY(4);
                    animator.setDuration(delay);
                    animator.setListener(new ResolveAnimator(binding, entry));
                    animator.start();
                } else {
                    DailyCalendar.completedDays.add(entry.day);
                }
                ((DailyActivity) binding.getRoot().getContext()).updateSelectedDate();
            }
        });
        set3.start();
    }
}
