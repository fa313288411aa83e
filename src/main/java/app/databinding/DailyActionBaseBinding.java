/*
 * Abstract binding base for the daily action panel that holds final references to its buttons,
 * check box, image views and texts, handed in once by a subclass constructor, plus a mutable
 * checked value. Subclasses implement setChecked(Boolean), which the daily layout bindings call to
 * pass their own checked value down.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DailyActionBaseBinding extends ViewDataBinding {
    public final Button markResolvedButton;
    public final CheckBox reminderSwitch;
    public final TextView statusText;
    public final ImageView trophyButton;
    public final Button backButton;
    public final TextView dateText;
    public final Button markOnTimeButton;
    public final ImageView topChartButton;
    public final Button playButton;
    public final ImageView statusStar;
    public final TextView todayLabel;
    /**
     * Nullable, and nothing in this class assigns it, so its value depends on the subclass's
     * setChecked(Boolean).
     */
    public Boolean checked;

    public abstract void setChecked(Boolean checked);

    // reminderLabel is accepted but not kept in a field
    public DailyActionBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView trophyButton, TextView todayLabel, TextView dateText, Button backButton, Button playButton, ImageView statusStar, TextView statusText, Button markOnTimeButton, Button markResolvedButton, CheckBox reminderSwitch, TextView reminderLabel, ImageView topChartButton) {
        // localFieldCount tells the base class how many observables the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.trophyButton = trophyButton;
        this.todayLabel = todayLabel;
        this.dateText = dateText;
        this.backButton = backButton;
        this.playButton = playButton;
        this.statusStar = statusStar;
        this.statusText = statusText;
        this.markOnTimeButton = markOnTimeButton;
        this.markResolvedButton = markResolvedButton;
        this.reminderSwitch = reminderSwitch;
        this.topChartButton = topChartButton;
    }
}
