package app.log;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a view while it is pressed and restores it when the press ends. It never consumes the
 * touch, so the view's click still happens.
 */
public class PressEffectListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                break;
            default:
                break;
        }
        return false;
    }
}
