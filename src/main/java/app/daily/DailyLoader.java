/*
 * Reloads daily calendar data on a worker thread. On the UI thread it then points the calendar at
 * today or the stored selection, limits it to the min and max days, shows the record count and
 * starts HeaderUpdater. When a star entry is pending, a delayed Highlight finds that day's cell,
 * resets it, readies the enlarged star and sets off the CupAnimation chain.
 */
package app.daily;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.CheckedTextView;

import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewLookup;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.norrara.solitaire.GameApp;
import com.norrara.solitaire.daily.DailyActivity;


public class DailyLoader extends Thread {

    public final DailyActivity activity;

    public DailyLoader(final DailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null entry means there is no star to animate, and the reload then gets false and no
        // day.
        final DayState entry = DailyActivity.createAnimationInfo(activity);
        if (entry != null) {
            DailyCalendar.reloadDays(entry.resolved, entry.day);
        } else {
            DailyCalendar.reloadDays(false, null);
        }

        // Calendar views may only be touched on the UI thread, so all view work is posted.
        activity.runOnUiThread(new Refresh(this, entry));
    }

    private class Refresh implements Runnable {

        private final DailyLoader loader;
        private final DayState entry;

        Refresh(final DailyLoader loader, final DayState entry) {
            this.loader = loader;
            this.entry = entry;
        }

        @Override
        public void run() {
            loader.activity.dailyBinding.calendarBinding.calendarView.setCurrentDate(DailyCalendar.today);
            if (DailyCalendar.selectedDay == null) {
                loader.activity.dailyBinding.calendarBinding.calendarView.setSelectedDate(DailyCalendar.today);
            } else {
                loader.activity.dailyBinding.calendarBinding.calendarView.setSelectedDate(DailyCalendar.selectedDay);
            }

            loader.activity.dailyBinding.calendarBinding.calendarView.newState()
                    .setMinimumDate(DailyCalendar.minDay)
                    .setMaximumDate(DailyCalendar.maxDay)
                    .setCalendarDisplayMode(CalendarMode.MONTHS)
                    .commit();

            loader.activity.dailyBinding.calendarBinding.recordCountText.setText(DailyCalendar.recordCount + "");

            loader.activity.updateSelectedDate();

            // Started after the state commit because it reads canGoBack, canGoForward and the
            // current date, which this state sets; its run only posts back to this thread.
            new HeaderUpdater(loader.activity, entry).start();

            if (entry != null) {
                // The cell is looked up and measured 300 ms later, once the calendar has had a
                // chance to lay out the new state.
                loader.activity.dailyBinding.calendarBinding.calendarView.postDelayed(new Highlight(this), 300);
            }
        }

        private class Highlight implements Runnable {

            private final Refresh refresh;

            Highlight(final Refresh refresh) {
                this.refresh = refresh;
            }

            @Override
            public void run() {
                // Nothing replays for a day already completed or for an entry that is not
                // resolved.
                if (DailyCalendar.completedDays.contains(refresh.entry.day) || !refresh.entry.resolved) {
                    return;
                }

                // Find the day cell among the calendar pages currently shown
                // The first shown page holding a cell for the day wins; if none does, nothing
                // animates.
                CheckedTextView view = DayViewLookup.find(refresh.loader.activity.dailyBinding.calendarBinding.calendarView, refresh.entry.day);
                if (view == null) {
                    return;
                }

                // The default background shows until CupAnimation swaps in the final drawable when
                // the star lands.
                DayViewLookup.setCustomBackground(view, DailyActivity.createInsetDrawable(GameApp.instance.getResources().getDrawable(R.drawable.daily_calendar_default_bg)));

                final int[] emitterLocation = new int[2];
                view.getLocationOnScreen(emitterLocation);

                final int width = view.getWidth();
                final int height = view.getHeight();

                // The star starts visible, untranslated and at 7x, with the image whose id is
                // entry.startHour; CupAnimation measures from this position.
                refresh.loader.activity.dailyBinding.topStar.setVisibility(View.VISIBLE);
                refresh.loader.activity.dailyBinding.topStar.setImageResource(refresh.entry.startHour);
                refresh.loader.activity.dailyBinding.topStar.setTranslationX(0);
                refresh.loader.activity.dailyBinding.topStar.setTranslationY(0);
                refresh.loader.activity.dailyBinding.topStar.setScaleX(7.f);
                refresh.loader.activity.dailyBinding.topStar.setScaleY(7.f);

                // The 1 ms scale on topCup only serves as a trigger: a ViewPropertyAnimator starts
                // on its own, and its end runs CupAnimation with the cell's position and size.
                final ViewPropertyAnimator animator = refresh.loader.activity.dailyBinding.topCup.animate();
                animator.scaleX(7.f);
                animator.scaleY(7.f);
                animator.setDuration(1);
                animator.setListener(new CupAnimation(refresh.loader.activity.dailyBinding, emitterLocation, width, height, view, refresh.entry));
            }
        }
    }
}
