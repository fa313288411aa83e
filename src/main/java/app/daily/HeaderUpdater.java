/*
 * Refreshes the daily calendar's month header for whatever month the calendar shows. The thread
 * does no work of its own and only posts one UI-thread task. That task enables or greys out the
 * previous and next buttons, looks up the month's star total and picks the cup image. It also
 * installs a cup click handler that lists the stars still needed for each medal.
 */
package app.daily;

import android.view.View;

import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.daily.DailyActivity;

import app.achieve.AchieveUtil;
import app.log.PressEffectListener;
import app.util.AppUtils;

import app.text.Strings;

import java.util.Map;

public class HeaderUpdater extends Thread {

    public final DailyActivity activity;
    public final DayState entry;

    public HeaderUpdater(final DailyActivity activity, final DayState entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each run replaces both click listeners, so repeated updates leave one handler
                // per button.
                if (activity.dailyBinding.calendarBinding.calendarView.canGoBack()) {
                    activity.dailyBinding.calendarBinding.previousButton.setColorFilter(null);
                    activity.dailyBinding.calendarBinding.previousButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            activity.dailyBinding.calendarBinding.calendarView.goToPrevious();
                        }
                    });
                } else {
                    // A blocked button stays clickable and shows a dialog instead of navigating.
                    AppUtils.applyGrayscale(activity.dailyBinding.calendarBinding.previousButton);
                    activity.dailyBinding.calendarBinding.previousButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showInfoDialog(activity, "Ok", "Daily Challenge", "You cannot travel to more than one month of past.");
                        }
                    });
                }
                // The next button follows the same pattern and greys out when the calendar cannot
                // move past its maximum date.
                if (activity.dailyBinding.calendarBinding.calendarView.canGoForward()) {
                    activity.dailyBinding.calendarBinding.nextButton.setColorFilter(null);
                    activity.dailyBinding.calendarBinding.nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            activity.dailyBinding.calendarBinding.calendarView.goToNext();
                        }
                    });
                } else {
                    AppUtils.applyGrayscale(activity.dailyBinding.calendarBinding.nextButton);
                    activity.dailyBinding.calendarBinding.nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showInfoDialog(activity, "Ok", "Daily Challenge", "You can't travel to the future time");
                        }
                    });
                }

                // Both the name and the star key come from getCurrentDate, the month on display,
                // not the selected day.
                final int selectedMonth = activity.dailyBinding.calendarBinding.calendarView.getCurrentDate().getMonth();
                int stars = 0;
                final CalendarDay month = activity.dailyBinding.calendarBinding.calendarView.getCurrentDate();
                // Counts are keyed by the first of the month; with no map or no entry the month
                // shows 0 stars.
                if (DailyCalendar.dayCounts != null) {
                    final CalendarDay key = new CalendarDay(month.getYear(), month.getMonth(), 1);
                    if (DailyCalendar.dayCounts.containsKey(key)) {
                        stars = DailyCalendar.dayCounts.get(key);
                    }
                }
                // The medal depends on the shown month's length, so 30 stars earn gold in a 30-day
                // month but silver in a 31-day one.
                final String medal = AchieveUtil.medalFor(activity.dailyBinding.calendarBinding.calendarView.getCurrentDate(), stars);
                activity.dailyBinding.calendarBinding.monthNameText.setText(AchieveUtil.monthName(selectedMonth));
                activity.dailyBinding.calendarBinding.monthStarsText.setText(stars + "");
                // An animation entry's cup, entry.hour, takes precedence over the medal the count
                // implies.
                if (entry != null) {
                    activity.dailyBinding.calendarBinding.cupView.setBackgroundResource(entry.hour);
                } else {
                    if ("gold".equals(medal)) {
                        activity.dailyBinding.calendarBinding.cupView.setBackgroundResource(R.drawable.daily_gained_gold);
                    } else if ("silver".equals(medal)) {
                        activity.dailyBinding.calendarBinding.cupView.setBackgroundResource(R.drawable.daily_gained_silver);
                    } else if ("bronze".equals(medal)) {
                        activity.dailyBinding.calendarBinding.cupView.setBackgroundResource(R.drawable.daily_gained_bronze);
                    } else {
                        activity.dailyBinding.calendarBinding.cupView.setBackgroundResource(R.drawable.daily_ongoing_cup);
                    }
                }
                // The touch listener is set with the click one on every run, replacing the
                // previous one.
                activity.dailyBinding.calendarBinding.cupView.setOnTouchListener(new PressEffectListener());
                // Copied into a final local for the listener, so a click reports the total from
                // this run, not a later one.
                final int monthStars = stars;
                activity.dailyBinding.calendarBinding.cupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final StringBuilder builder = new StringBuilder();
                        final int stars = monthStars;
                        // The gold threshold follows the shown month's length, the month the stars
                        // were counted for.
                        final Map<String, Integer> thresholds = AchieveUtil.medalThresholds(month);
                        final int bronze = AchieveUtil.thresholdFor(month, "bronze");
                        // Each medal not yet reached adds a line. Example: 15 stars in a 31-day
                        // month skip bronze and give 5 until silver and 16 until gold.
                        if (stars < thresholds.get("bronze")) {
                            builder.append(Strings.builder("You need extra ").append(thresholds.get("bronze") - stars).append(" , until ").append(AchieveUtil.medalLabel("bronze")).append(" Cup").append("\n\n").toString());
                        }
                        if (stars < thresholds.get("silver")) {
                            builder.append(Strings.builder("You need extra ").append(thresholds.get("silver") - stars).append(" , until ").append(AchieveUtil.medalLabel("silver")).append(" Cup").append("\n\n").toString());
                        }
                        if (stars < thresholds.get("gold")) {
                            builder.append(Strings.builder("You need extra ").append(thresholds.get("gold") - stars).append(" , until ").append(AchieveUtil.medalLabel("gold")).append(" Cup").toString());
                        }
                        // The builder stays empty only when stars already meet the gold target,
                        // which shows the congratulation instead.
                        if (builder.toString().trim().length() == 0) {
                            builder.append("Congratulations, you have got the highest cup!");
                        }
                        AppUtils.showInfoDialog(activity, "Ok", "Daily Challenge", builder.toString());
                    }
                });
            }
        });
    }

}
