// Stand-in for the guide overlay library's touch listener (reached as b.d.a.a.d_2), which no
// registry here serves: touches go through the mask to the views below, and a tap dismisses the
// guide when its configuration says so.
package b.d.a.a;

import android.view.MotionEvent;
import android.view.View;

public class d_2 implements View.OnTouchListener {
    private final c_2 guide;

    public d_2(c_2 guide) {
        this.guide = guide;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && guide.b != null && guide.b.p) {
            guide.a();
        }
        return false;
    }
}
