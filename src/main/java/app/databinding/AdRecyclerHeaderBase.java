/*
 * Holds a screen's complete button, included common header binding and recycler list as final
 * fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AdRecyclerHeaderBase extends ViewDataBinding {
    // views
    public final Button completeBtn;
    /**
     * Binding of the included header layout rather than a view.
     */
    public final HeaderLayoutCommonBase header;
    public final RecyclerView recyclerView;

    // the ad container view is passed in but not kept
    public AdRecyclerHeaderBase(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout adContainer, Button completeBtn, HeaderLayoutCommonBase header, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeBtn = completeBtn;
        this.header = header;
        // Registers this binding as the header's container, so rebind requests from the header are
        // forwarded here.
        setContainedBinding(this.header);
        this.recyclerView = recyclerView;
    }
}
