/*
 * Holds the completion screen's button and recycler view, plus the child binding of an included
 * header layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CompleteBaseBinding extends ViewDataBinding {
    public final Button completeBtn;
    public final HeaderLayoutCommonLeftBase headerLayout;
    public final RecyclerView recyclerView;

    public CompleteBaseBinding(Object bindingComponent, View root, int localFieldCount, Button completeBtn, HeaderLayoutCommonLeftBase headerLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.completeBtn = completeBtn;
        this.headerLayout = headerLayout;
        // A non-null header is registered with setContainedBinding, so its rebind requests go
        // through this binding.
        if (this.headerLayout != null) {
            setContainedBinding(this.headerLayout);
        }

        this.recyclerView = recyclerView;
    }
}
