/*
 * Per-day display data. ResolveAnimator reads day and backgroundRes, and every int field starts at
 * -1 until it is set.
 */
package app.daily;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class DayState {
    public CalendarDay day = null;
    public boolean resolved = false;
    public boolean onTime = false;
    public int startHour = -1;
    public int endHour = -1;
    public boolean hasNote = false;
    public int minute = -1;
    public int hour = -1;
    public int backgroundRes = -1;

    public DayState() {
    }
}
