/*
 * Base binding for a score list screen: an empty-state text, a recycler view and an included score
 * row bound through MyScoreBinding, plus type and visible variables that subclasses set. A
 * non-null row binding is registered with setContainedBinding, so its rebind requests go through
 * this binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import solitaire.topchart.ui.ChartType;

public abstract class ScoreListBinding extends ViewDataBinding {
    public final TextView emptyTv;
    public final MyScoreBinding myScoreLayout;
    public final RecyclerView recyclerView;

    public ChartType type;
    public Boolean visible;

    public ScoreListBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyTv, MyScoreBinding myScoreLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyTv = emptyTv;
        this.myScoreLayout = myScoreLayout;
        if (this.myScoreLayout != null) {
            setContainedBinding(this.myScoreLayout);
        }
        this.recyclerView = recyclerView;
    }

    public abstract void setType(ChartType type);

    public abstract void setVisible(Boolean visible);
}
