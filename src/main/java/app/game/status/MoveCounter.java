/*
 * Counts moves, mirrors the count into the optional status item, and reports the first move of a
 * game to analytics, guarded by a stored flag.
 */
package app.game.status;

import app.analytics.EventTracker;
import app.config.Configuration2;
import app.game.GameState;
import app.game.SolitaireGame;

import com.norrara.solitaire.game.status.StatusItem;

public class MoveCounter {
    public StatusItem statusItem;
    public int moves = 0;

    /**
     * Because it also runs the first-move check, setting a value of 1 or more directly reports the
     * first move if that has not happened yet; 0 only updates the display.
     */
    public void setMoves(int value) {
        this.moves = value;
        if (statusItem != null) {
            this.statusItem.setValueText(String.valueOf(moves));
        }
        // 上报游戏行动
        this.reportGameStart();
    }

    /**
     * The flag is set before tracking, so later calls skip the report until something else clears
     * game_start_moved_flag.
     */
    public final void reportGameStart() {
        if (this.moves >= 1 && !Configuration2.getInstance().getBooleanSetting("game_start_moved_flag")) {
            Configuration2.getInstance().setBoolean("game_start_moved_flag", true);
            GameState gameState = SolitaireGame.instance.gameState;
            EventTracker.trackGameStartMove(gameState.dealId, gameState.gameType);
        }
    }

    public void addMove() {
        this.moves++;
        if (statusItem != null) {
            this.statusItem.setValueText(String.valueOf(moves));
        }
        this.reportGameStart();
    }

}
