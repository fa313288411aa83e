/*
 * Holds one best-result row: the game or day it belongs to, the highest score, fewest moves and
 * shortest time.
 */
package solitaire.score.db;

public class BestRecord {

    public int id = -1;
    public String gameId = null;
    public String calendar = null;
    /**
     * These extreme defaults mean no result yet; BestRecordThread shows no value while they are
     * still set.
     */
    public int maxScore = Integer.MIN_VALUE;
    public int minMoveCount = Integer.MAX_VALUE;
    public long minUseTime = Long.MAX_VALUE;

    public BestRecord(String gameId, String calendar, int maxScore, int minMoveCount, long minUseTime) {
        this.gameId = gameId;
        this.calendar = calendar;
        this.maxScore = maxScore;
        this.minMoveCount = minMoveCount;
        this.minUseTime = minUseTime;
    }

    public BestRecord() {

    }

}
