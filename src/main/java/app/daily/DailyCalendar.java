/*
 * Keeps the daily-challenge calendar state in static fields that the rest of the app reads.
 * syncTime fetches server time on a worker thread and sets today, along with the display range
 * from minDay to maxDay. isMarkedDay, isResolvedDay and saveResult all compare against that today,
 * so a sync has to succeed first, and saveResult does nothing while today is null. saveResult
 * writes one DailyRecord through saveRecord, and reloadDays rereads every Daily row to rebuild the
 * day sets and per-month counts. Times are stored shifted by the zone's raw offset and shifted
 * back on reading, so toLocalTime and toGmtTime must stay exact inverses.
 */
package app.daily;

import app.core.ServerTimeSync;
import app.device.DeviceInfo;
import app.support.Logger;
import app.util.AppUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.solitaire.GameApp;

import app.text.Strings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class DailyCalendar {

    /**
     * Receives whether syncTime obtained server time; the no-network and exception paths call it
     * on syncTime's worker thread.
     */
    public interface TimeCallback {
        void onResult(boolean success);
    }

    /**
     * Days whose stored record was resolved late; reloadDays fills it, and both day checks leave
     * these days out of their today-based test.
     */
    public static Set<CalendarDay> selectedDays = new HashSet();
    /**
     * Days resolved on the day itself, filled by reloadDays; like selectedDays, they drop out of
     * the today-based part of both checks.
     */
    public static Set<CalendarDay> disabledDays = new HashSet();

    /**
     * Checked first by isResolvedDay; reloadDays replaces it with an empty set.
     */
    public static Set<CalendarDay> resolvedDays = new HashSet();

    /**
     * Checked first by isMarkedDay; reloadDays replaces it with an empty set.
     */
    public static Set<CalendarDay> markedDays = new HashSet();
    public static List<CalendarDay> records = new ArrayList();
    public static CalendarDay today = null;
    public static CalendarDay minDay = null;
    public static CalendarDay maxDay = null;
    /**
     * Number of resolved rows seen by the last reloadDays, including a skipped day.
     */
    public static int recordCount = 0;
    /**
     * Resolved records per month, keyed by the first day of that month; see countByDay.
     */
    public static Map<CalendarDay, Integer> dayCounts = new HashMap();
    public static CalendarDay selectedDay = null;
    /**
     * Days whose cup animation has finished, added by ResolveAnimator.
     */
    public static Set<CalendarDay> completedDays = new HashSet();

    /**
     * DailyDao.query returns an empty list rather than null when reading fails.
     */
    public static List<DailyRecord> loadRecords() {
        return DailyDao.query("select * from Daily", new String[0]);
    }

    /**
     * Writes a record unless its day already holds one resolved on time; that row is kept as it is
     * and false is returned. Otherwise an existing row is updated or a new one inserted. True is
     * returned even when the write fails, because errors are only logged. Example: a day stored as
     * resolved late is overwritten by a later on-time result, but a day stored as resolved on time
     * refuses any change.
     */
    public static boolean saveRecord(DailyRecord record) {
        // Looks the row up by the same shifted key that toValues writes, so the update below
        // matches it.
        DailyRecord dbRecord = DailyDao.findByTime(toLocalTime(record.time, "SaveDailyTime"));
        if (dbRecord != null) {
            if (!dbRecord.resolved || !dbRecord.onTime) {
                try {
                    DailyDao.database.update("Daily", DailyDao.toValues(record), "dailyTime = " + toLocalTime(record.time, null), null);
                } catch (Exception e) {
                    Logger.error(e);
                }
                return true;
            }
            return false;
        }
        try {
            DailyDao.database.insert("Daily", null, DailyDao.toValues(record));
        } catch (Exception e) {
            Logger.error(e);
        }
        return true;
    }

    // A marked day counts, as does a day without a record that compares with today by CalendarDay.a
    public static boolean isMarkedDay(CalendarDay day) {
        return markedDays.contains(day) || !selectedDays.contains(day) && !disabledDays.contains(day) && day.isAfter(today);
    }

    // A resolved day counts, as does a day without a record that is today or compares with today by CalendarDay.b
    public static boolean isResolvedDay(CalendarDay day) {
        return resolvedDays.contains(day) || !selectedDays.contains(day) && !disabledDays.contains(day) && (day.isBefore(today) || day.equals(today));
    }

    /**
     * Shifts a GMT millisecond time by the default zone's raw offset, which leaves out daylight
     * saving, so the shift does not change with the season. In a zone eight hours ahead it adds
     * 28,800,000 ms. A non-null description only adds log lines before and after.
     */
    public static long toLocalTime(long timeGmt, String description) {
        if (description != null) {
            ServerTimeSync.logTime(timeGmt, description + " Def ==> GMT 转化前");
        }
        long toLocalTime = timeGmt + TimeZone.getDefault().getRawOffset();
        if (description != null) {
            ServerTimeSync.logTime(toLocalTime, description + " Def ==> GMT 转化后");
        }
        return toLocalTime;
    }

    /**
     * Exact inverse of toLocalTime, used when reading rows back, so a stored time round-trips to
     * the same value.
     */
    public static long toGmtTime(long timeLocal) {
        return timeLocal - TimeZone.getDefault().getRawOffset();
    }

    /**
     * Null gives null; otherwise the day is printed as zero-padded year-month-day in the default
     * time zone.
     */
    public static String formatDay(CalendarDay calendarDay) {
        if (calendarDay == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(calendarDay.getDate());
    }

    /**
     * Each call starts a new thread for the network check and the sync. When there is no network
     * it reports false at once, and any exception is logged and reported as false.
     */
    public static void syncTime(final TimeCallback timeCallback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (!DeviceInfo.isNetworkAvailable(GameApp.appContext)) {
                        timeCallback.onResult(false);
                    } else {
                        ServerTimeSync.syncServerTime(new ServerTimeSync.TimeCallback() {
                            @Override
                            public void onResult(boolean success, long timeGmt) {
                                if (success) {
                                    // today comes from the server's time rather than the device
                                    // clock.
                                    DailyCalendar.today = CalendarDay.from(new Date(timeGmt));
                                    Calendar calendar = Calendar.getInstance();
                                    DailyCalendar.today.copyTo(calendar);
                                    // minDay is the first day of the previous month, so
                                    // mid-March gives 1 February.
                                    calendar.add(Calendar.MONTH, -1);
                                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                                    DailyCalendar.minDay = CalendarDay.from(calendar);
                                    Calendar calendar2 = Calendar.getInstance();
                                    DailyCalendar.today.copyTo(calendar2);
                                    // maxDay is the last day of the current month: the code steps
                                    // to the next month, goes to its first day and then back one
                                    // day, so any day in a 30-day month gives that month's 30th.
                                    calendar2.add(Calendar.MONTH, 1);
                                    calendar2.set(Calendar.DAY_OF_MONTH, 1);
                                    calendar2.add(Calendar.DAY_OF_MONTH, -1);
                                    DailyCalendar.maxDay = CalendarDay.from(calendar2);
                                    ServerTimeSync.logTime(DailyCalendar.today.getDate().getTime(), Strings.builder("当前日期currentDay为:").append(DailyCalendar.today.toString()).append(" ts = ").append(DailyCalendar.today.getDate().getTime()).toString());
                                    timeCallback.onResult(true);
                                    return;
                                }
                                // On failure today, minDay and maxDay keep their earlier values.
                                timeCallback.onResult(false);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.error(e);
                    timeCallback.onResult(false);
                }
            }
        }.start();
    }

    /**
     * Rebuilds the day sets from every stored record. Resolved on-time records go to disabledDays
     * and late ones to selectedDays. With onlyDisabled set, skippedDay is left out of both sets
     * but is still counted. resolvedDays and markedDays end up empty.
     */
    public static void reloadDays(boolean onlyDisabled, CalendarDay skippedDay) {
        // The sets are replaced rather than cleared, so any code still holding an old set keeps
        // its old contents.
        selectedDays = new HashSet();
        disabledDays = new HashSet();
        resolvedDays = new HashSet();
        markedDays = new HashSet();
        records = new ArrayList();
        recordCount = 0;

        dayCounts.clear();
        List<DailyRecord> stored = loadRecords();
        Iterator it = AppUtils.nonNullCollection(stored).iterator();
        while (it.hasNext()) {
            DailyRecord next = (DailyRecord) it.next();
            if (!records.contains(next) && next.resolved) {
                CalendarDay day = CalendarDay.from(new Date(next.time));
                // skippedDay is left out only when onlyDisabled is true; when it is false, every
                // resolved day is placed in a set.
                if (!onlyDisabled || !day.equals(skippedDay)) {
                    if (next.onTime) {
                        disabledDays.add(day);
                    } else {
                        selectedDays.add(day);
                    }
                }
                recordCount++;
            }
        }
        // Counts come from the full stored list, so a skipped day still counts toward its month's
        // total.
        dayCounts = DailyCalendar.countByDay(stored);
    }

    /**
     * Tallies the resolved records in dayResolved's month into a fresh SharedFlags.current, then
     * saves a record for the day. A resolved result is on time only when dayResolved equals today;
     * an unresolved one keeps onTime false. Nothing happens when dayResolved or today is null.
     */
    public static void saveResult(CalendarDay dayResolved, boolean resolved) {
        if (dayResolved != null && today != null) {
            SharedFlags.current = new SharedFlags.Counter();
            Calendar startCal = Calendar.getInstance();
            dayResolved.copyTo(startCal);
            // startCal is the month's first day; endCal becomes the month's last day by going to
            // next month's first day and back one day.
            startCal.set(Calendar.DAY_OF_MONTH, 1);
            Calendar endCal = Calendar.getInstance();
            dayResolved.copyTo(endCal);
            endCal.add(Calendar.MONTH, 1);
            endCal.set(Calendar.DAY_OF_MONTH, 1);
            endCal.add(Calendar.DAY_OF_MONTH, -1);
            // Both bounds go through toLocalTime because dailyTime is stored shifted that way;
            // findBetween includes both ends.
            List<DailyRecord> recordFrom = DailyDao.findBetween(DailyCalendar.toLocalTime(startCal.getTime().getTime(), "startCalendarDay"), DailyCalendar.toLocalTime(endCal.getTime().getTime(), "endCalendarDay"));
            long dayTime = dayResolved.getDate().getTime();
            Iterator it = AppUtils.nonNullCollection(recordFrom).iterator();
            while (it.hasNext()) {
                DailyRecord dailyRecord = (DailyRecord) it.next();
                boolean recordTimeResolved = dailyRecord.resolved;
                if (recordTimeResolved) {
                    SharedFlags.current.count++;
                    // Record times come back through toGmtTime, so an exact match with the day's
                    // own time flags that day as already resolved.
                    if (dailyRecord.time == dayTime) {
                        SharedFlags.current.found = recordTimeResolved;
                    }
                }
            }
            DailyRecord record = new DailyRecord();
            record.time = dayResolved.getDate().getTime();
            if (resolved) {
                record.resolved = true;
                if (dayResolved.equals(today)) {
                    record.onTime = true;
                } else {
                    record.onTime = false;
                }
            } else {
                record.resolved = false;
            }
            // saveRecord refuses this write when the day is already resolved on time.
            saveRecord(record);
        }
    }

    /**
     * Counts resolved records per month, keying each by the first day of its month; unresolved
     * records are skipped and a null list gives an empty map. Example: resolved records on the 3rd
     * and 17th of one month and the 2nd of the next give counts of 2 and 1.
     */
    public static Map<CalendarDay, Integer> countByDay(List<DailyRecord> dailyRecords) {
        HashMap<CalendarDay, Integer> counts = new HashMap<>();
        for (DailyRecord record : AppUtils.nonNullCollection(dailyRecords)) {
            if (record.resolved) {
                CalendarDay day = CalendarDay.from(new Date(record.time)) ;
                CalendarDay month = new CalendarDay(day.getYear(), day.getMonth(), 1);
                if (!counts.containsKey(month)) {
                    counts.put(month, 0);
                }
                counts.put(month, counts.get(month) + 1);
            }
        }
        return counts;
    }
}
