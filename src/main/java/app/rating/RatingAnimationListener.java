/*
 * Keeps an animation looping by restarting it whenever it ends, and resets the star image to its
 * normal drawable at each end.
 */
package app.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.livemu.solitaire.R;
import com.norrara.solitaire.rating.RatingGuideActivity;

public class RatingAnimationListener extends AnimatorListenerAdapter
{
    public final ImageView starView;
    
    public RatingAnimationListener(RatingGuideActivity activity, ImageView starView) 
    {
        this.starView = starView;
    }
    
    public void onAnimationCancel(Animator animation) 
    {
    	// Detaching on cancel keeps onAnimationEnd from restarting a cancelled animation.
    	animation.removeListener(this);
    }
    
    public void onAnimationEnd(Animator animation) 
    {
    	animation.start();
    	this.starView.setBackgroundResource(R.drawable.five_star_normal);
    }
}
