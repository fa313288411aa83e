// Stand-in for the guide overlay library's guide (reached as b.d.a.a.c_2), which no registry here
// serves: a configuration, its mask view and components, dismissed by Back or, when the
// configuration says so, by a tap.
package b.d.a.a;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.blog.www.guideview.Configuration;
import com.blog.www.guideview.MaskView;

public class c_2 implements View.OnKeyListener, View.OnClickListener {

    /** Told when the guide has been shown. */
    public interface ShownListener {
        void a();
    }

    public Configuration b;
    public MaskView c;
    public a_2[] d;
    /** Whether view targets are offset by the status bar. */
    public boolean e = true;
    public ShownListener f;

    /** Takes the mask off the screen. */
    public void a() {
        if (c != null && c.getParent() != null) {
            ((ViewGroup) c.getParent()).removeView(c);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            a();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (b != null && b.p) {
            a();
        }
    }
}
