package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for the trophy room, built from four included layouts that are each registered as
 * a contained binding. The grid of months is one recycler card, read as listBinding and as
 * gridBinding.
 */
public abstract class AchieveBinding extends ViewDataBinding {
    // views
    public final ActionItemBase headerBinding;
    public final AchieveActionBase navBinding;
    public final RecyclerCardBinding listBinding;
    public final RecyclerCardBinding gridBinding;
    public final CardItemBinding detailBinding;

    public AchieveBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ActionItemBase headerBinding, AchieveActionBase navBinding
            , RecyclerCardBinding listBinding, CardItemBinding detailBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        setContainedBinding(this.headerBinding);
        this.navBinding = navBinding;
        setContainedBinding(this.navBinding);
        this.listBinding = listBinding;
        this.gridBinding = listBinding;
        setContainedBinding(this.listBinding);
        this.detailBinding = detailBinding;
        setContainedBinding(this.detailBinding);
    }
}
