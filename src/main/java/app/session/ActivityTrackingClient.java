/*
 * Extends the Amplitude analytics client so that a "user_active_activity" event is logged at most
 * once per interval, checked whenever an activity is created. initialize runs the parent setup
 * first, then initActivityTracking reads the enable flag, last record time and interval from
 * EventPrefs and registers the lifecycle callback once. On each activity creation the gap between
 * the clock and the stored time is compared with the interval; when it is exceeded the event is
 * logged and the new time is persisted. setUrl replaces the parent's "url" field by reflection.
 */
package app.session;

import app.util.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amplitude.api.AmplitudeClient;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityTrackingClient extends AmplitudeClient {

    private static final String LOG_TAG = "EventTracker";

    /**
     * 默认的用户活跃时间间隔， 8小时一次
     */
    public long defaultInterval = TimeUnit.HOURS.toMillis(8);

    /**
     * Zero means nothing recorded yet, so with empty prefs the first check after startup passes
     * for any real clock value.
     */
    public long lastActiveTime = 0;
    public long activeInterval = defaultInterval;

    public boolean recordActiveEnabled = true;

    /**
     * Guards against registering the callback on the Application twice when initialize is called
     * again.
     */
    public AtomicBoolean callbacksRegistered = new AtomicBoolean(false);

    public Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only activity creation triggers the activity check; the other lifecycle events do
            // nothing.
            recordUserActiveAndCountIfNeed();
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public final void initActivityTracking(Context context, String apiKey) {
        if (null == context || TextUtils.isEmpty(apiKey)) {
            return;
        }
        // Lifecycle callbacks are registered on the Application, so any other Context, such as an
        // Activity, skips tracking entirely.
        if (!(context instanceof Application)) {
            return;
        }

        EventPrefs prefs = EventPrefs.getInstance(context);
        recordActiveEnabled  = prefs.prefs.getBoolean("enable_record_active_activity", true);
        // When disabled, no callback is registered and the stored time and interval are not
        // loaded.
        if (!recordActiveEnabled) {
            return;
        }

        if (!callbacksRegistered.getAndSet(true)) {
            Application app = (Application) context;
            app.registerActivityLifecycleCallbacks(callback);
        }
        lastActiveTime = EventPrefs.getInstance(context).prefs.getLong("last_record_active_time", 0);
        activeInterval = EventPrefs.getInstance(context).prefs.getLong("record_active_interval", defaultInterval);
    }


    private void recordUserActiveAndCountIfNeed() {
        recordUserActiveAndCountIfNeed(System.currentTimeMillis());
    }

    private void recordUserActiveAndCountIfNeed(long currentTime) {
        if (!recordActiveEnabled) {
            return;
        }

        // 时钟为正数，且与上一次计数时间相差超过间隔时才计数
        if (currentTime > 0 && Math.abs(currentTime - lastActiveTime) > activeInterval) {
            String eventType = "user_active_activity";
            logEvent(eventType, null);
            lastActiveTime = System.currentTimeMillis();
            // Persisting the time makes the interval hold across process restarts; apply writes
            // asynchronously.
            EventPrefs.getInstance(context).prefs.edit().putLong("last_record_active_time", lastActiveTime).apply();
        }

    }

    @Override
    public synchronized AmplitudeClient initialize(Context context, String apiKey, String userId) {
        super.initialize(context, apiKey, userId);
        // Runs after the parent initialize so the client is set up before any tracked event can be
        // logged.
        initActivityTracking(context, apiKey);
        return this;
    }

    /*
     通过反射设置 AmplitudeClient 的上报地址
     */
    public void setUrl(String url) {
        try {
            // Looks the field up by the name "url"; any failure, including a missing field, is
            // only logged and leaves the URL unchanged.
            Field urlField = AppUtils.findField(this, "url");
            urlField.set(this, url);
            Log.d(LOG_TAG, "setUrl success");
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }
}
