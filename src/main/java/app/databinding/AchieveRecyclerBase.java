/*
 * Holds the views of a screen with a back button, an included left-aligned header, a recycler list
 * and reset and view buttons, as final fields set once by a concrete binding's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AchieveRecyclerBase extends ViewDataBinding {
    // views
    public final Button backButton;
    /**
     * This is the included header's binding object, not a view, and its pending work is run by the
     * subclass.
     */
    public final HeaderLayoutCommonLeftBase header;
    public final RecyclerView recyclerView;
    public final Button resetButton;
    public final Button viewAchieveButton;

    public AchieveRecyclerBase(Object _bindingComponent, View _root, int _localFieldCount, Button backButton
            , HeaderLayoutCommonLeftBase header, RecyclerView recyclerView, Button resetButton, Button viewAchieveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.header = header;
        // Makes this binding the header's container, so the header's rebind requests are forwarded
        // up here instead of being scheduled on their own.
        setContainedBinding(this.header);
        this.recyclerView = recyclerView;
        this.resetButton = resetButton;
        this.viewAchieveButton = viewAchieveButton;
    }
}
