/*
 * Base binding for a score row with wins, moves and time text views and a ChartType field. A
 * subclass such as MyScoreItemBinding implements setType to store the type and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import solitaire.topchart.ui.ChartType;

public abstract class MyScoreBinding extends ViewDataBinding {
    public final TextView winsTv;
    public final TextView movesTv;
    public final TextView timeTv;

    public ChartType type;

    public MyScoreBinding(Object bindingComponent, View root, int localFieldCount, TextView winsTv, TextView movesTv, TextView timeTv) {
        super(bindingComponent, root, localFieldCount);
        this.winsTv = winsTv;
        this.movesTv = movesTv;
        this.timeTv = timeTv;
    }

    public abstract void setType(ChartType type);
}
