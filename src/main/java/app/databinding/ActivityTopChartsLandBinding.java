package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-land/activity_top_charts, which has the same slots as the portrait layout.
 */
public class ActivityTopChartsLandBinding extends TopChartsBinding {

    public ActivityTopChartsLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
