package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the trophy room's buttons: back to the daily calendar, and back.
 */
public abstract class AchieveActionBase extends ViewDataBinding {
    public final Button dailyButton;
    public final Button backButton;

    public AchieveActionBase(Object _bindingComponent, View _root, int _localFieldCount
            , Button dailyButton
            , Button backButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dailyButton = dailyButton;
        this.backButton = backButton;
    }
}
