/*
 * Toggles the main activity's menu on blank-area taps, judged by its vertical translation.
 */
package app.core;

import com.norrara.solitaire.MainActivity;
import com.norrara.solitaire.game.GameView;

public class SlidePanelListener implements GameView.GameListener {

    public final MainActivity activity;

    public SlidePanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlankAreaClick() {
        float y = activity.menuLayout.getTranslationY();
        // Only rest positions act; between them, say 100 on a 200-pixel menu, nothing happens.
        if (y == 0) {
            activity.hideMenu();
        } else if (y == activity.menuLayout.getHeight()) {
            activity.showMenu();
        }
    }
}
