// Stand-in for the guide overlay library's enter-animation listener (reached as b.d.a.a.b_2),
// which no registry here serves: tells the guide's listener once the mask has come in.
package b.d.a.a;

import android.view.animation.Animation;

public class b_2 implements Animation.AnimationListener {
    private final c_2 guide;

    public b_2(c_2 guide) {
        this.guide = guide;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (guide.f != null) {
            guide.f.a();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
