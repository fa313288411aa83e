/*
 * Base activity that picks a layout for the current orientation, inflates it through data binding
 * and applies the orientation setting from ThemeSettings, reapplying it when the
 * "setting_orientation_mode" setting changes. It subscribes to Configuration2 changes in onCreate
 * and unsubscribes in onDestroy. On destroy it logs how long it stayed open, under the intent's
 * "eventKey" extra.
 */
package com.norrara.baseui.activity;

import app.util.AppUtils;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.Configuration2;
import app.support.ThemeSettings;

public abstract class BaseActivity extends AppCompatActivity implements Configuration2.ChangeListener {
    /**
     * Null until onCreate, then replaced on every inflate, both in onCreate and again in
     * onConfigurationChanged.
     */
    public ViewDataBinding binding = null;
    /**
     * startTime is set at the end of onCreate, and onDestroy computes stayTime as the milliseconds
     * since then.
     */
    public long startTime = 0;
    public long stayTime = 0;

    public abstract int getLayoutId();

    @Override
    public void onChanged(Configuration2.KeyEvent<?> event) {
        // Called for every setting change while registered; other keys are ignored.
        if (event.key.equals("setting_orientation_mode")) {
            updateScreenOrientation();
        }
    }

    public final void updateScreenOrientation() {
        // mode 2 forces landscape, mode 1 forces portrait, anything else follows the sensor
        int mode = ThemeSettings.getOrientationMode();
        if (mode == 2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mode == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public static void setTopMargin(View child, float topMargin) {
        // The child's layout params must be MarginLayoutParams or the cast throws; only the top
        // margin changes, rounded to the nearest int, so 12.6 becomes 13.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        mlp.setMargins(mlp.leftMargin, Math.round(topMargin), mlp.rightMargin, mlp.bottomMargin);
        child.setLayoutParams(mlp);
    }

    /**
     * Both default to getLayoutId; a subclass overrides either one to use a different layout per
     * orientation.
     */
    public int getLandscapeLayoutId() {
        return getLayoutId();
    }

    public int getPortraitLayoutId() {
        return getLayoutId();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the content view, so the previous views and binding are dropped and the new
        // layout matches the newly reported orientation.
        updateScreenOrientation();
        binding = DataBindingUtil.setContentView(this,
                (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                        getLandscapeLayoutId() : getPortraitLayoutId());
        if (binding != null) {
            // binding variable 7 tells the layout whether the screen is in portrait
            binding.setVariable(7, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateScreenOrientation();
        binding = DataBindingUtil.setContentView(this,
                (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                        getLandscapeLayoutId() : getPortraitLayoutId());

        if (binding != null) {
            binding.setVariable(7, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }

        startTime = System.currentTimeMillis();
        Configuration2.getInstance().addChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Configuration2.getInstance().removeChangeListener(this);

        stayTime = (System.currentTimeMillis() - startTime);
        if (getIntent() != null) {
            String eventKey = getIntent().getStringExtra("eventKey");
            if (eventKey != null) {
                long timeInMs = stayTime;
                final ArrayMap<String, Object> eventParams = new ArrayMap<>();
                if (timeInMs > 0) {
                    // Whole seconds rounded down, with a floor of one: 400 ms is reported as 1 and
                    // 2500 ms as 2. A zero or negative stay omits the parameter, but the event is
                    // still logged.
                    eventParams.put("staytime", (timeInMs < 1000 ? 1000 : timeInMs) / 1000);
                }
                AppUtils.logEvent(eventKey, eventParams);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
