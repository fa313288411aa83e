/*
 * Leaves the splash screen for the main activity: loads the base bitmaps, starts the main activity
 * with the splash's daily flag and pending action as extras, finishes the splash and turns off the
 * transition.
 */
package app.core;

import android.content.Intent;

import app.game.BitmapCache;

import com.norrara.solitaire.MainActivity;
import com.norrara.solitaire.SplashActivity;

public class SplashJumpRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public SplashJumpRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        // Loading finishes before the main activity is started.
        BitmapCache.instance.loadBaseBitmaps();
        Intent intent = new Intent(splashActivity, MainActivity.class);
        intent.putExtra("startDaily", splashActivity.showDaily);
        intent.putExtra("targetActivityAction", splashActivity.pendingAction);
        splashActivity.startActivity(intent);
        splashActivity.finish();

        // 无过渡动画。
        splashActivity.overridePendingTransition(0, 0);
    }
}
