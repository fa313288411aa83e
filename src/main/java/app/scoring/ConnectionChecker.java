/*
 * Holds the global ScoringRule. It starts as NoScoring and is replaced by setScoringMode according
 * to a game type and the saved three-card and keep-Vegas-score settings.
 */
package app.scoring;

import app.config.Configuration2;

public class ConnectionChecker 
{
    public static ScoringRule strategy;
    
    static 
    {
        ConnectionChecker.strategy = new ScoringRule.NoScoring();
    }
    
    public static void setScoringMode(int type) 
    {
    	boolean threeCard = Configuration2.getInstance().getBooleanSetting("setting_three_card_mode");
        boolean keepScore = Configuration2.getInstance().getBooleanSetting("setting_keep_vegas_score");
        
        String mode = null;
        
        // Types 0 to 4 select normal scoring and 7 selects Vegas; any other type leaves the
        // current rule unchanged.
        switch(type)
        {
	        case 4:
	        case 1:
	        case 2:
	        case 3:
	        case 0:
	        	mode = "normal";
	        	break;
	        case 7:
	        	mode = "vegas";
		        if (!"none".equals(mode)) 
		        {
		        	break;
		        }
		        ConnectionChecker.strategy = new ScoringRule.NoScoring();
	            break;
        }
        
        if ("normal".equals(mode)) 
        {
        	ConnectionChecker.strategy = new ScoringRule.NormalScoring(threeCard);
        }
        else if ("vegas".equals(mode)) 
        {
        	ConnectionChecker.strategy = new ScoringRule.VegasScoring(threeCard, keepScore);
        }
    }
    
    public static void addVegasScore(int value) 
    {
        // Overwrites the saved total with value, which VegasScoring reads back as its base.
        Configuration2.getInstance().setInt("accumulated_vegas_score", value);
    }
    
    public static ScoringRule getScoring() 
    {
    	// Falls back to a fresh NoScoring if the public field was set to null.
    	return (ConnectionChecker.strategy != null) ? ConnectionChecker.strategy : new ScoringRule.NoScoring();
    }
}
