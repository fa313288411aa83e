/*
 * Drives a row of playback controls. The constructor looks up five wrapper views and the pause
 * image, gives all five wrappers one shared press-effect listener, and reads the two highlight
 * colors. onControlClicked maps a wrapper id to a step delay (0, 800, 400 or 200 ms) and
 * highlights that wrapper through selectView. selectView keeps a single highlighted view and swaps
 * the pause image when the selection moves into or out of the pause wrapper. Ids not in the
 * switch, such as the stop wrapper's, leave the delay and the selection unchanged.
 */
package app.game;

import android.view.View;
import android.widget.ImageView;

import com.livemu.solitaire.R;

import app.log.PressEffectListener;

public class PlayController {
    public int selectedColor;
    public int transparentColor;

    public View root;

    public View selectedView;
    public View stopWrapper;
    public View pauseWrapper;
    public ImageView pauseButton;
    public View playWrapper;
    public View forwardWrapper;
    public View fastForwardWrapper;

    /**
     * Starts at the play rate. selectedView stays null until the first selectView call.
     */
    public int delayMillis = 800;

    public PlayController(View view){
        root = view;
        stopWrapper = root.findViewById(R.id.play_stop_wrapper);
        pauseWrapper = root.findViewById(R.id.play_pause_wrapper);
        pauseButton = (ImageView) root.findViewById(R.id.play_pause);
        playWrapper = root.findViewById(R.id.play_play_wrapper);
        forwardWrapper = root.findViewById(R.id.play_fwd_wrapper);
        fastForwardWrapper = root.findViewById(R.id.play_fast_fwd_wrapper);
        transparentColor = root.getResources().getColor(R.color.transparent);
        selectedColor = root.getResources().getColor(R.color.controller_selected);

        PressEffectListener pressEffectListener = new PressEffectListener();
        stopWrapper.setOnTouchListener(pressEffectListener);
        pauseWrapper.setOnTouchListener(pressEffectListener);
        playWrapper.setOnTouchListener(pressEffectListener);
        forwardWrapper.setOnTouchListener(pressEffectListener);
        fastForwardWrapper.setOnTouchListener(pressEffectListener);
    }

    /**
     * The old highlight is cleared before the new one is set, so selecting the current view again
     * leaves it highlighted.
     */
    public void selectView(View view){
        if(selectedView != null){
            selectedView.setBackgroundColor(transparentColor);
        }
        view.setBackgroundColor(selectedColor);

        // The image changes only on a transition. Entering pause shows the single-step icon,
        // leaving pause restores the pause icon, and reselecting pause changes nothing.
        if(view == pauseWrapper && selectedView != pauseWrapper){
            pauseButton.setImageResource(R.drawable.playersinglestep);
        } else if(view != pauseWrapper && selectedView == pauseWrapper){
            pauseButton.setImageResource(R.drawable.playerpause);
        }

        selectedView = view;
    }

    public void onControlClicked(int id){
        switch(id){
            case R.id.play_pause_wrapper:
                delayMillis = 0;
                selectView(pauseWrapper);
                break;

            case R.id.play_play_wrapper:
                delayMillis = 800;
                selectView(playWrapper);
                break;

            case R.id.play_fwd_wrapper:
                delayMillis = 400;
                selectView(forwardWrapper);
                break;

            case R.id.play_fast_fwd_wrapper:
                delayMillis = 200;
                selectView(fastForwardWrapper);
                break;

        }
    }
}
