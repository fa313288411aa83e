/*
 * Static helpers shared by the achievement and daily screens: month names, medal thresholds, medal
 * tags and labels. It also holds the items list that AchieveLoader fills and AchieveAdapter.select
 * walks.
 */
package app.achieve;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchieveUtil {

    public static List<AchieveItem> items = new ArrayList<>();

    public static String monthName(final CalendarDay day) {
        return monthName(day.getMonth());
    }

    /**
     * Expects a zero-based month, 0 for January; any value outside 0 to 11 gives N/A.
     */
    public static String monthName(final int monthIndex) {
        switch (monthIndex)	{
            case 0: return "January";
            case 1: return "February";
            case 2: return "March";
            case 3: return "April";
            case 4: return "May";
            case 5: return "June";
            case 6: return "July";
            case 7: return "August";
            case 8: return "September";
            case 9: return "October";
            case 10: return "November";
            case 11: return "December";
        }
        return "N/A";
    }

    /**
     * Counts months reaching bronze; example {12, 5, 31} gives 2. The null day works only because
     * the bronze branch never reads it.
     */
    public static int countAchieved(final Map<CalendarDay, Integer> countByDay) {
        int acount = 0;
        for (final int count : countByDay.values()) {
            if (count >= thresholdFor(null, "bronze")) {
                acount++;
            }
        }
        return acount;
    }

    /**
     * Bronze and silver have fixed targets of 10 and 20. Gold is the month's day count, 28 to 31,
     * so day must be non-null for gold. Unknown tags give -1.
     */
    public static int thresholdFor(final CalendarDay day, final String medal) {
        if ("none".equals(medal)) {
            return 0;
        } else if ("bronze".equals(medal)) {
            return 10;
        } else if ("silver".equals(medal)) {
            return 20;
        } else if ("gold".equals(medal)) {
            final Calendar calendar = day.getCalendar();
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return -1;
    }

    public static Map<String, Integer> medalThresholds(final CalendarDay day) {
        Map<String, Integer> thresholds = new HashMap<>();
        thresholds.put("none", thresholdFor(day, "none"));
        thresholds.put("bronze", thresholdFor(day, "bronze"));
        thresholds.put("silver", thresholdFor(day, "silver"));
        thresholds.put("gold", thresholdFor(day, "gold"));
        return thresholds;
    }

    /**
     * Checked from the top down so the best medal wins; in a 28-day month, 28 stars give gold, 25
     * silver, 12 bronze and 9 none.
     */
    public static String medalFor(final CalendarDay day, final int num) {
        if (num >= thresholdFor(day, "gold")) {
            return "gold";
        }
        if (num >= thresholdFor(day, "silver")) {
            return "silver";
        }
        if (num >= thresholdFor(day, "bronze")) {
            return "bronze";
        }
        return "none";
    }

    /**
     * Display label for a tag; null, none or an unknown tag gives an empty string.
     */
    public static String medalLabel(final String tag) {
        if (tag == null || "none".equals(tag)) {
            return "";
        }
        if ("bronze".equals(tag)) {
            return "BRONZE";
        }
        if ("silver".equals(tag)) {
            return "SILVER";
        }
        if ("gold".equals(tag)) {
            return "GOLD";
        }
        return "";
    }

}
