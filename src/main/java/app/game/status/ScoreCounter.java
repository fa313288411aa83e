/*
 * Holds the score and its display. addScore can also count a new game in the stored statistics and
 * raise the stored Vegas best, while setScore only sets, clamps and displays. A negative score is
 * clamped to 0 unless the current scoring is Vegas.
 */
package app.game.status;

import app.config.Configuration2;
import app.game.GameState;
import app.game.SolitaireGame;
import app.scoring.ConnectionChecker;
import app.support.Logger;
import app.support.ThemeSettings;
import app.ui.statistic.DrawMode;
import app.ui.statistic.StatisticsData;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.norrara.solitaire.game.status.StatusItem;

public class ScoreCounter {
    public StatusItem scoreItem;
    public int score = 0;

    /**
     * Any positive add while the score is 0 counts one new game for daily, random and winnable
     * deals. A score clamped back to 0 can count again.
     */
    public void addScore(int value) {

        if(this.score == 0 && value > 0) {
            int gameType = SolitaireGame.instance.gameState.gameType;
            if(gameType == GameState.GAME_TYPE_DAILY || gameType == GameState.GAME_TYPE_RANDOM || gameType == GameState.GAME_TYPE_WINNABLE) {
                // The statistics for the active draw mode are loaded, totalGames is incremented,
                // and the result is stored back as JSON under that mode's key. Any exception is
                // logged and the score update still goes on.
                DrawMode drawMode = Configuration2.getInstance().getBooleanSetting("setting_three_card_mode") ? DrawMode.Draw3 : DrawMode.Draw1;
                try {
                    StatisticsData stats = AppUtils.loadConfig(drawMode);
                    stats.totalGames++;
                    Configuration2.getInstance().setString(drawMode.configKey, new Gson().toJson(stats));
                    Logger.info("记录了新牌局开始:" + drawMode);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }

        // Example: with score 5 and value -10 the sum is -5, which becomes 0 outside Vegas scoring
        // and stays -5 under it.
        this.score += value;
        if (this.score < 0 && !allowsNegativeScore()) {
            this.score = 0;
        }
        if (scoreItem != null) {
            this.scoreItem.setValueText(String.valueOf(score));
        }

        // Example: with a stored best of 100, a score of 120 stores 120, while a score of 80
        // leaves it. Any exception here is logged and ignored.
        if(SolitaireGame.instance.gameState.gameType == GameState.GAME_TYPE_VEGAS && ThemeSettings.isKeepVegasScore()){
            int maxVegasScore = this.score;
            try {
                int recordVegasMaxScore = Configuration2.getInstance().getIntSetting("statistic_info_vegas_max_score");
                if(maxVegasScore > recordVegasMaxScore) {
                    Configuration2.getInstance().setInt("statistic_info_vegas_max_score", maxVegasScore);
                    Logger.info("记录了维加斯最高分数:" + maxVegasScore);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * No statistics or Vegas record are touched here, so restoring a score never counts a new
     * game.
     */
    public void setScore(int value) {
        this.score = value;
        if (this.score < 0 && !allowsNegativeScore()) {
            this.score = 0;
        }
        if (scoreItem != null) {
            this.scoreItem.setValueText(String.valueOf(score));
        }
    }

    /**
     * 是否允许积分为负数
     */
    public boolean allowsNegativeScore() {
        return ConnectionChecker.getScoring().isVegas();
    }

}
