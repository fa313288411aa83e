/*
 * Worker thread that rebuilds the shared AchieveUtil.items from the daily records, one item per
 * month with its star total, medal and an in-range pending flag. Months neither in range nor
 * medalled are dropped, and the list is padded to nine cells. A copy sorted newest first is handed
 * to the activity on the UI thread, where its first entry is selected.
 */
package app.achieve;

import app.daily.DailyCalendar;
import app.daily.DailyRecord;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.achieve.AchieveActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchieveLoader extends Thread {

    public final AchieveActivity activity;

    public AchieveLoader(final AchieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Rebuilt in place, so every holder of this shared list sees the new contents.
        AchieveUtil.items.clear();
        final List<AchieveItem> active = AchieveUtil.items;

        final List<DailyRecord> records = DailyCalendar.loadRecords();
        final HashMap<CalendarDay, Integer> countByDay = new HashMap<>();
        // Both bound months, once known, are seeded with zero stars so they get a cell even
        // without records; putAll below overwrites these seeds where counts exist.
        if (DailyCalendar.minDay != null) {
            countByDay.put(new CalendarDay(DailyCalendar.minDay.getYear(), DailyCalendar.minDay.getMonth(), 1), 0);
        }
        if (DailyCalendar.maxDay != null) {
            countByDay.put(new CalendarDay(DailyCalendar.maxDay.getYear(), DailyCalendar.maxDay.getMonth(), 1), 0);
        }
        countByDay.putAll(DailyCalendar.countByDay(records));

        final List<AchieveItem> windows = new ArrayList<>();
        for (Map.Entry<CalendarDay, Integer> e : countByDay.entrySet()) {
            final AchieveItem item = new AchieveItem();
            item.medal = AchieveUtil.medalFor(e.getKey(), e.getValue());
            item.day = e.getKey();
            // A missing bound leaves that side open; with both null every month is pending.
            item.pending = (DailyCalendar.minDay == null || !e.getKey().isBefore(DailyCalendar.minDay)) && (DailyCalendar.maxDay == null || !e.getKey().isAfter(DailyCalendar.maxDay));
            item.stars = countByDay.get(e.getKey());
            // Example: a month outside the range with 7 stars gets none and is dropped, while one
            // with 12 keeps a bronze cell.
            if (item.pending || !item.medal.equals("none")) {
                windows.add(item);
            }
        }
        active.addAll(windows);

        // Pad the grid up to nine cells
        if (AchieveUtil.items.size() < 9) {
            // Example: five kept months give four gaps. Gaps are dated at the epoch, so the sort
            // puts them last and bind draws them blank.
            int times = 9 - AchieveUtil.items.size();
            for (int i = 0; i < times; i++) {
                AchieveItem gap = new AchieveItem();
                gap.medal = "none";
                gap.day = CalendarDay.from(new Date(0));
                gap.pending = false;
                gap.stars = 0;
                active.add(gap);
            }
        }

        // Copied after padding, so activity.items gets at least nine entries and get(0) below
        // always has an element. The copy is sorted here and handed to the list the grid reads
        // on the UI thread.
        final List<Object> sorted = new ArrayList<Object>(AchieveUtil.items);

        // Orders by timestamp, newest first. A null day counts as 0, and equal stamps keep their
        // order because Collections.sort is stable.
        Collections.sort(sorted, new Comparator() {
            @Override
                public int compare(final Object cmp1, final Object cmp2) {
                final AchieveItem aitem = (AchieveItem) cmp1;
                final AchieveItem bitem = (AchieveItem) cmp2;
                final long astamp = aitem.day != null ? aitem.day.getDate().getTime() : 0L;
                final long bstamp = bitem.day != null ? bitem.day.getDate().getTime() : 0L;
                if (astamp > bstamp) {
                    return -1;
                }
                if (astamp < bstamp) {
                    return 1;
                }
                return 0;
            }
        });

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.items.addAll(sorted);
                activity.adapter.notifyDataSetChanged();
                // After the sort, index 0 is the newest entry, so it opens selected in the detail
                // panel.
                AchieveAdapter.select(activity.achieveBinding, (AchieveItem) activity.items.get(0));
            }
        });
    }
}
