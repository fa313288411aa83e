package app.game;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.TimeZone;

/**
 * 游戏状态
 */
public class GameState {

    /**
     * The type codes are 1, 2, 4 and 7, not a continuous range, so compare against the constants.
     */
    public static final int GAME_TYPE_RANDOM = 1;

    public static final int GAME_TYPE_VEGAS = 7;

    public static final int GAME_TYPE_WINNABLE = 2;

    public static final int GAME_TYPE_DAILY = 4;


    /**
     * Uses GMT so a duration in ms formats without the local offset, e.g. 95000 gives "1:35". "m"
     * is minute-of-hour, so 3600000 ms gives "0:00".
     */
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("m:ss");

    static {
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * 牌
     */
    public List<Card> cards = new ArrayList<>(52);

    /**
     * 操作记录
     */
    public Stack<Move> moveHistory = new Stack<>();

    /**
     * 游戏类型
     */
    public int gameType;

    /**
     * 游戏id
     */
    public String dealId;

    /**
     * 分数
     */
    public int score;

    /**
     * 使用时间 毫秒
     */
    public int time;

    /**
     * 移动次数
     */
    public int moves;

    /**
     * 是否赢了
     */
    public boolean isWon;

    /**
     * 撤销次数 (the undo count, saved as undo_count; a win with none counts as a win without undo)
     */
    public int hintCount;

    /**
     * 解决次数
     */
    public int solvedCount;

    /**
     * 每次翻牌数 (1 or 3)
     */
    public int drawCount = 1;

    /**
     * 是否在播放结束动画 (while true the foundations draw every card)
     */
    public boolean animating;

    public static String formatTime(long ms) {
        return TIME_FORMAT.format(new Date(ms));
    }

    /**
     * 替换扑克牌
     *
     * @param cards 扑克牌
     */
    public void replaceCards(List<Card> cards) {
        // Copies the elements, so later changes to the argument list do not affect this list.
        this.cards.clear();
        this.cards.addAll(cards);
    }

}
