/*
 * Counts elapsed game time on the main looper with a message that reschedules itself. Each tick
 * queues the next one a second later, adds 1000 ms, updates the display and, on every tenth
 * second, adds the scoring's time bonus through the game's score view.
 */
package app.game.status;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.game.GameState;
import app.game.SolitaireGame;
import app.scoring.ConnectionChecker;

import com.norrara.solitaire.game.status.StatusItem;

public class TimerCounter {
    public StatusItem timerItem;
    public int elapsedMillis = 0;
    public boolean running;
    /**
     * Bound to the main looper, so ticks and display updates run on the main thread.
     */
    public Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Removing before re-sending keeps one pending tick, even if start also queued one.
            tickHandler.removeMessages(1);
            tickHandler.sendEmptyMessageDelayed(1, 1000L);
            elapsedMillis += 1000;
            if (timerItem != null) {
                timerItem.setValueText(GameState.formatTime(elapsedMillis));
            }
            // elapsedMillis grows from 0 in steps of 1000, so this holds at 10000, 20000 and so
            // on, every tenth tick.
            if(elapsedMillis % 10000 == 0){
                // 每10秒更新一次积分显示
                SolitaireGame.instance.scoreView.addScore(ConnectionChecker.getScoring().getTimeBonus());
            }
        }
    };

    /**
     * A tick is scheduled only when running is already true, and this class only ever sets it to
     * false, so a caller must set it before calling start.
     */
    public void start() {
        if (running) {
            tickHandler.removeMessages(1);
            tickHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    /**
     * Stops the ticks and zeroes the time shown; the score is left unchanged.
     */
    public void reset() {
        running = false;
        tickHandler.removeMessages(1);
        elapsedMillis = 0;
        if (timerItem != null) {
            timerItem.setValueText(GameState.formatTime(0));
        }
    }

}
