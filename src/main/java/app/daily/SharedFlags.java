/*
 * Holds the month tally that DailyCalendar.saveResult rebuilds whenever it has a day and today; it
 * is null until then.
 */
package app.daily;

public class SharedFlags {


    public static Counter current = null;


    public static class Counter {
        public boolean found = false;
        public int count = 0;

        public Counter() {
        }

    }
}
