/*
 * Defines the score values a game queries, with three variants. NormalScoring uses fixed
 * per-action points. VegasScoring starts from a negative balance and pays a win bonus of 5.
 * NoScoring returns zero and false everywhere. ConnectionChecker picks which variant is active.
 */
package app.scoring;

import app.config.Configuration2;

public abstract class ScoringRule 
{
    public abstract int getMoveScore(final int moves);
    
    /**
     * NormalScoring divides a constant by moves, and no variant uses score.
     */
    public abstract int getTimeScore(final long moves, final int score);
    
    public abstract boolean isVegas();
    
    public abstract int getBaseScore();
    
    public abstract int getUndoScore();
    
    public abstract int getRecycleScore();
    
    public abstract int getHintScore();
    
    public abstract int getWinBonus();
    
    public abstract int getTimeBonus();
    
    public abstract int getStockPenalty();
    
    public static class VegasScoring extends ScoringRule 
    {
        /**
         * When true, the base draws on the saved accumulated total.
         */
        public boolean keepScore;
        
        /**
         * threeCard is accepted but not stored.
         */
        public VegasScoring(boolean threeCard, boolean keepScore) 
        {
            this.keepScore = false;
            this.keepScore = keepScore;
        }
        
        @Override
        public int getBaseScore() 
        {
            // The 52 is subtracted either way: with keepScore and a saved total of 100 the base is
            // 48, and without keepScore it is -52.
            return this.keepScore ? (Configuration2.getInstance().getIntSetting("accumulated_vegas_score") - 52) : -52;
        }
        
        @Override
        public int getMoveScore(final int moves) 
        {
            return 0;
        }
        
        @Override
        public int getTimeScore(final long moves, final int score) 
        {
            return 0;
        }
        
        @Override
        public boolean isVegas() 
        {
            return true;
        }
        
        @Override
        public int getUndoScore() 
        {
            return 0;
        }
        
        @Override
        public int getRecycleScore() 
        {
            return 0;
        }
        
        @Override
        public int getHintScore() 
        {
            return 0;
        }
        
        @Override
        public int getWinBonus() 
        {
            // Apart from the base, this is the only nonzero value Vegas returns.
            return 5;
        }
        
        @Override
        public int getTimeBonus() 
        {
            return 0;
        }
        
        @Override
        public int getStockPenalty() 
        {
            return 0;
        }
    }
    
    public static class NormalScoring extends ScoringRule 
    {
        /**
         * When true, getMoveScore uses the 1-to-3 range instead of the flat -100.
         */
        public boolean threeCardMode;
        
        public NormalScoring(boolean threeCardMode) 
        {
            this.threeCardMode = false;
            this.threeCardMode = threeCardMode;
        }
        
        @Override
        public int getMoveScore(final int moves) 
        {
            // Three-card mode gives 0 for moves from 1 to 3 and -20 otherwise, so 2 gives 0 and 4
            // gives -20; one-card mode always gives -100.
            return this.threeCardMode ? ((moves > 3 || moves < 1) ? -20 : 0) : -100;
        }
        
        @Override
        public int getTimeScore(final long moves, final int score) 
        {
            // Zero is checked to avoid division by zero. Otherwise the score shrinks as moves
            // grow, so 350000 gives 2000, and the quotient always fits in an int for any nonzero
            // moves.
            return (moves == 0L) ? 0 : ((int)(700000000L / moves));
        }
        
        @Override
        public boolean isVegas() 
        {
            return false;
        }
        
        @Override
        public int getBaseScore() 
        {
            return 0;
        }
        
        @Override
        public int getUndoScore() 
        {
            return 5;
        }
        
        @Override
        public int getRecycleScore() 
        {
            // Recycle, hint and time bonus are the negative constants in this variant, while undo,
            // win bonus and stock penalty are positive.
            return -15;
        }
        
        @Override
        public int getHintScore() 
        {
            return -2;
        }
        
        @Override
        public int getWinBonus() 
        {
            return 10;
        }
        
        @Override
        public int getTimeBonus() 
        {
            return -2;
        }
        
        @Override
        public int getStockPenalty() 
        {
            return 5;
        }
    }
    
    /**
     * Used as the initial and fallback rule; every method returns 0 or false.
     */
    public static class NoScoring extends ScoringRule {
        public NoScoring() {}
        
        @Override
        public int getMoveScore(final int moves) 
        {
            return 0;
        }
        
        @Override
        public int getTimeScore(final long moves, final int score) 
        {
            return 0;
        }
        
        @Override
        public boolean isVegas() 
        {
            return false;
        }
        
        @Override
        public int getBaseScore() 
        {
            return 0;
        }
        
        @Override
        public int getUndoScore() 
        {
            return 0;
        }
        
        @Override
        public int getRecycleScore() 
        {
            return 0;
        }
        
        @Override
        public int getHintScore() 
        {
            return 0;
        }
        
        @Override
        public int getWinBonus() 
        {
            return 0;
        }
        
        @Override
        public int getTimeBonus() 
        {
            return 0;
        }
        
        @Override
        public int getStockPenalty() 
        {
            return 0;
        }
    }
}
