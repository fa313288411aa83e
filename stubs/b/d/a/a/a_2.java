// Stand-in for the guide overlay library's component (reached as b.d.a.a.a_2), which no registry
// here serves: one view of a guide, placed next to the target.
package b.d.a.a;

import android.view.LayoutInflater;
import android.view.View;

public interface a_2 {
    /** The component's view. */
    View a(LayoutInflater inflater);

    /** The side of the target it sits on (MaskView.LayoutParams.ANCHOR_*). */
    int a();

    /** Its x offset in dp. */
    int b();

    /** Its y offset in dp. */
    int c();

    /** Where along that side (MaskView.LayoutParams.PARENT_*). */
    int d();
}
