/*
 * Runs a two-step rating prompt as soon as the activity is created. onCreate shows a query dialog.
 * Its "Not Really" handler stores rating_not_really as true and finishes the activity. Its "Yes"
 * handler stores false, reports an event and goes through launchFiveStarDialog to
 * showFiveStarDialog, which opens a layout with a rate button, a close button and an animated
 * finger image. The dialogs and the animator set live in fields so that onConfigurationChanged can
 * rebuild whichever dialog is showing and onDestroy can dismiss both and cancel a running
 * animation.
 */
package com.norrara.solitaire.rating;

import app.config.Configuration2;
import app.rating.CrashReporterHolder;
import app.rating.RatingAnimationListener;
import app.rating.StarPulseListener;
import app.util.AppUtils;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.livemu.solitaire.R;

public class RatingGuideActivity extends AppCompatActivity {
    /**
     * Set by each showRatingDialog call; onConfigurationChanged reads it to rebuild the dialog and
     * onDestroy to dismiss it.
     */
    public Dialog ratingDialog;
    /**
     * Drives the finger animation in the latest five-star dialog; each showFiveStarDialog call
     * replaces it, and onDestroy cancels it only while it is running.
     */
    public AnimatorSet animatorSet;

    public RatingGuideActivity() {
    }
    public final void showRatingDialog() {
        // Skips the dialog once the activity is finishing, so nothing is shown for an activity
        // that is going away.
        if (!this.isFinishing()) {
            this.ratingDialog = AppUtils.showQueryDialog(this, "Not Really", "Yes", new View.OnClickListener() {
                public void onClick(View ev) {
                    // Declining records true and ends the activity; the other handler records
                    // false, so the stored value follows the latest choice.
                    Configuration2.getInstance().setBoolean("rating_not_really", true);
                    RatingGuideActivity.this.finish();
                }
            }, new View.OnClickListener() {
                public void onClick(View ev) {
                    Configuration2.getInstance().setBoolean("rating_not_really", false);
                    AppUtils.reportEvent("event_rate_sec_dialog");
                    launchFiveStarDialog(RatingGuideActivity.this);
                }
            }, null, "Rate Solitaire", "Enjoying Solitaire?");
            // Not cancelable, so back presses and outside taps cannot close it; the user must
            // press one of its buttons.
            this.ratingDialog.setCancelable(false);
        }
    }

    public AlertDialog fiveStarDialog;

    public final void showFiveStarDialog() {
        if (!this.isFinishing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Inflated without a parent because the dialog hosts the layout.
            View view = LayoutInflater.from(this).inflate(R.layout.five_star_layout, null);
            final ImageView bgView = (ImageView) view.findViewById(R.id.five_star_bg);
            final ImageView fingerView = (ImageView) view.findViewById(R.id.five_star_finger);
            alertDialogBuilder.setView(view);
            alertDialogBuilder.setCancelable(false);
            // Created before the listeners are wired, so their handlers can reach the dialog
            // through the field.
            this.fiveStarDialog = alertDialogBuilder.create();
            Button rateBtn = (Button) view.findViewById(R.id.rating_five_star);
            rateBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View ev) {
                    AppUtils.reportEvent("event_rate_goto_gp");
                    // Starts the rating flow first, then closes the dialog and the activity.
                    CrashReporterHolder.rateApp(RatingGuideActivity.this);
                    if (fiveStarDialog != null) {
                        fiveStarDialog.dismiss();
                        RatingGuideActivity.this.finish();
                    }

                }
            });
            view.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (fiveStarDialog != null) {
                        fiveStarDialog.dismiss();
                        RatingGuideActivity.this.finish();
                    }

                }
            });
            // The dialog is shown before the animators start, so the finger is on screen when
            // movement begins.
            this.fiveStarDialog.show();
            // Both offsets are negated dimension values, so the finger travels left and up from
            // its laid-out position; a 40px distance gives a final translationX of -40.
            int maxTransX = -this.getResources().getDimensionPixelOffset(R.dimen.five_star_distance);
            int maxTransY = -this.getResources().getDimensionPixelOffset(R.dimen.five_star_finger_top);
            this.animatorSet = new AnimatorSet();
            PropertyValuesHolder translateHolderX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, new Keyframe[]{Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(1.0F, (float) maxTransX)});
            PropertyValuesHolder translateHolderY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, new Keyframe[]{Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(1.0F, (float) maxTransY)});
            ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(fingerView, translateHolderX, translateHolderY);
            moveAnimator.setDuration(800L);
            // Press phase: over 500 ms the finger shrinks to 80% at the midpoint and grows back to
            // full size.
            PropertyValuesHolder propertyValuesHolderScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, new Keyframe[]{Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(0.5F, 0.8F), Keyframe.ofFloat(1.0F, 1.0F)});
            PropertyValuesHolder propertyValuesHolderScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, new Keyframe[]{Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(0.5F, 0.8F), Keyframe.ofFloat(1.0F, 1.0F)});
            final ObjectAnimator obj = ObjectAnimator.ofPropertyValuesHolder(fingerView, propertyValuesHolderScaleX, propertyValuesHolderScaleY);
            obj.setDuration(500L);
            // The scale-holder variables are reused here for the revert phase's translations. Over
            // 1500 ms the finger holds at the offset until 40% (600 ms) while fading out. It moves
            // back to 0 between 40% and 60% (600–900 ms) while alpha is 0, then fades back in at
            // rest.
            propertyValuesHolderScaleX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, new Keyframe[]{Keyframe.ofFloat(0.0F, (float) maxTransX), Keyframe.ofFloat(0.4F, (float) maxTransX), Keyframe.ofFloat(0.6F, 0.0F), Keyframe.ofFloat(1.0F, 0.0F)});
            propertyValuesHolderScaleY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, new Keyframe[]{Keyframe.ofFloat(0.0F, (float) maxTransY), Keyframe.ofFloat(0.4F, (float) maxTransY), Keyframe.ofFloat(0.6F, 0.0F), Keyframe.ofFloat(1.0F, 0.0F)});
            PropertyValuesHolder propertyValuesHolderAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, new Keyframe[]{Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(0.4F, 0.0F), Keyframe.ofFloat(0.6F, 0.0F), Keyframe.ofFloat(1.0F, 1.0F)});
            final ObjectAnimator revertAnimator = ObjectAnimator.ofPropertyValuesHolder(fingerView, propertyValuesHolderScaleX, propertyValuesHolderScaleY, propertyValuesHolderAlpha);
            revertAnimator.setDuration(1500L);
            // The pulse listener watches only the press phase, while the set-level listener sees
            // the whole sequence; both get the background image.
            obj.addListener(new StarPulseListener(this, bgView));
            this.animatorSet.addListener(new RatingAnimationListener(this, bgView));
            // An interpolator set on the AnimatorSet applies to every child, so each phase
            // decelerates.
            this.animatorSet.setInterpolator(new DecelerateInterpolator());
            // Chained as move, then press, then revert: 800 + 500 + 1500 = 2800 ms for one pass.
            this.animatorSet.play(moveAnimator);
            this.animatorSet.play(obj).after(moveAnimator);
            this.animatorSet.play(revertAnimator).after(obj);
            this.animatorSet.start();
        }
    }


    public static void launchFiveStarDialog(RatingGuideActivity activity){
        activity.showFiveStarDialog();
    }

    /**
     * Each dialog that is showing is dismissed and rebuilt, so its layout and dimensions are
     * reloaded for the new configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.ratingDialog != null && this.ratingDialog.isShowing()) {
            this.ratingDialog.dismiss();
            this.showRatingDialog();
        }

        if (this.fiveStarDialog != null && this.fiveStarDialog.isShowing()) {
            this.fiveStarDialog.dismiss();
            this.showFiveStarDialog();
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_guide);
        showRatingDialog();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.ratingDialog != null) {
            this.ratingDialog.dismiss();
        }

        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            // cancel notifies the listeners of cancel and end before they are removed from the
            // set.
            this.animatorSet.cancel();
            this.animatorSet.removeAllListeners();
        }

        if (this.fiveStarDialog != null) {
            this.fiveStarDialog.dismiss();
        }

    }
}
