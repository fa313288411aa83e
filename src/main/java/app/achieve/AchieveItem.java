/*
 * Mutable state for one grid cell: medal tag, month, in-range flag, star count and selection.
 */
package app.achieve;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class AchieveItem {

    public String medal = null;
    public CalendarDay day = null;
    public boolean pending = false;
    public int stars = 0;
    public boolean selected = false;
}
