/*
 * One Daily row in memory: its time in GMT milliseconds plus resolved and on-time flags.
 */
package app.daily;

public class DailyRecord {
    public long time = 0;
    public boolean resolved = false;
    public boolean onTime = false;

    public DailyRecord() {
    }
}
