package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.achieve.AchieveItem;

/**
 * Binding base for one month of the trophy room's grid; the adapter sets its views from the item.
 */
public abstract class AchieveItemBinding extends ViewDataBinding {
    // variables
    public AchieveItem item;

    // views
    public final View ongoingMark;
    public final View backgroundView;
    public final View gridView;
    public final View labelLayout;
    public final TextView monthText;

    public AchieveItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View ongoingMark
            , View backgroundView
            , View gridView
            , View labelLayout
            , TextView monthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ongoingMark = ongoingMark;
        this.backgroundView = backgroundView;
        this.gridView = gridView;
        this.labelLayout = labelLayout;
        this.monthText = monthText;
    }
}
