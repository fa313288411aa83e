/*
 * Gathers every statistics row off the UI thread: a section header and items for Draw One and Draw
 * Three, the high Vegas score, and the daily challenge star and trophy totals. The finished list
 * then replaces the activity adapter's items on the UI thread in one step.
 */
package app.ui.statistic;

import app.achieve.AchieveUtil;
import app.daily.DailyCalendar;
import app.util.AppUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.statistic.StatisticActivity;
import com.norrara.solitaire.statistic.StatisticSectionItem;
import com.norrara.solitaire.statistic.StatisticValueItem;

import app.config.Configuration2;
import app.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsThread extends Thread {

    public final StatisticActivity activity;

    public StatisticsThread(StatisticActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {

        // Final so the UI-thread runnable can capture it; once handed over, this thread no longer
        // changes it.
        final List<Object> items = new ArrayList<>();

        // Draw One
        items.add(new StatisticSectionItem("Draw One"));
        items.addAll(AppUtils.buildStatisticItems(DrawMode.Draw1));

        // Draw Three
        items.add(new StatisticSectionItem("Draw Three"));
        items.addAll(AppUtils.buildStatisticItems(DrawMode.Draw3));

        // Vegas Mode
        items.add(new StatisticSectionItem("Vegas Mode"));
        int vScore = Configuration2.getInstance().getIntSetting("statistic_info_vegas_max_score");
        // Integer.MIN_VALUE is treated as no recorded score and shown as "N/A". Any other value is
        // shown as its decimal text, so 120 gives "120".
        String vScoreStr = (vScore == Integer.MIN_VALUE) ? "N/A" : ("" + vScore);
        items.add(new StatisticValueItem("High Vegas Score:", vScoreStr, true));

        // Daily Challenge
        items.add(new StatisticSectionItem("Daily Challenge"));
        Map<CalendarDay, Integer> statisticData = DailyCalendar.countByDay(DailyCalendar.loadRecords());

        int total = 0;
        // Stars is the sum of the per-day counts, so two days with 3 and 2 give 5.
        for (Integer v : statisticData.values()) {
            total += v;
        }
        items.add(new StatisticValueItem("Stars:", total));

        Integer trophies = ((AchieveUtil) null).countAchieved(statisticData);
        items.add(new StatisticValueItem("Trophies:", trophies, true));

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiTypeAdapter adapter = StatisticsThread.this.activity.adapter;
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
