/*
 * A click listener built from the main activity that keeps nothing and ignores every click.
 */
package app.core;

import android.view.View;

import com.norrara.solitaire.MainActivity;

public class BlockTouchListener implements View.OnClickListener {

    public BlockTouchListener(MainActivity activity) {
    }

    @Override
    public void onClick(View view) {

    }
}
