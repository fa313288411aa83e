/*
 * Shows the pressed star drawable whenever the animation starts, and detaches itself when the
 * animation is cancelled so it gets no later callbacks.
 */
package app.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.livemu.solitaire.R;
import com.norrara.solitaire.rating.RatingGuideActivity;

public class StarPulseListener extends AnimatorListenerAdapter
{
    public final ImageView starView;
    
    /**
     * The activity argument is not stored.
     */
    public StarPulseListener(RatingGuideActivity activity, ImageView starView) 
    {
        this.starView = starView;
    }
    
    public void onAnimationCancel(Animator animation) 
    {
    	animation.removeListener(this);
    }
    
    public void onAnimationStart(Animator animation) 
    {
    	starView.setBackgroundResource(R.drawable.five_star_pressed);
    }
}
