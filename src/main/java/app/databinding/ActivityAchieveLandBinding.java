package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-land/activity_achieve, which has the same slots as the portrait layout.
 */
public class ActivityAchieveLandBinding extends ActivityAchieveBinding {

    public ActivityAchieveLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
