/*
 * Holds aggregate play statistics.
 */
package app.ui.statistic;

public class StatisticsData {
    public int totalGames = 0;
    public int wonGames = 0;
    public int currentStreak = 0;
    /**
     * Starts at the largest long, so any real time is smaller. bestScore, minMoves, maxMoves and
     * maxStreak likewise start at the opposite extreme of their type.
     */
    public long bestTime = Long.MAX_VALUE;
    public long bestScore = Long.MIN_VALUE;
    public long totalTime = 0;
    public int minMoves = Integer.MAX_VALUE;
    public int maxMoves = Integer.MIN_VALUE;
    public int lossStreak = 0;
    public int maxStreak = Integer.MIN_VALUE;
}
