/*
 * Checks start-up: the application class, and the splash handing over to MainActivity after one
 * second. It also checks how launch extras turn into the main activity's startDaily and
 * targetActivityAction extras, and how the crash handler counts crashes and passes them on. Each
 * case runs through launchSplash, which asserts the timing and returns the intent the splash
 * started.
 */
package com.norrara.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.api.StandInTest;
import app.config.Configuration2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandInTest {

    /**
     * Builds and resumes the splash from a launcher intent with optional extras. It asserts that
     * nothing starts before one second of main-looper time and that the splash is finishing
     * afterwards. It returns the activity intent the splash started, or null if it started none.
     */
    private static Intent launchSplash(Bundle extras) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.livemu.solitaire", SplashActivity.class.getName());
        if (extras != null) {
            launch.putExtras(extras);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNull("the splash waits a second", shadowOf(splash).getNextStartedActivity());
        // Advances exactly the splash's delay; the assertion before it shows the hand-over is not
        // immediate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theAppStartsAndTheSplashHandsOverToMain() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        Intent next = launchSplash(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means this passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("startDaily", true));
        assertNull(next.getStringExtra("targetActivityAction"));
    }

    @Test
    public void splashExtrasAskForTheDailyScreenOrAnActivityWhenTheyMatch() {
        Bundle daily = new Bundle();
        daily.putString("ACTION_NAME", "SHOW_DAILY");
        // Surrounding spaces and upper case still match the package id, so the comparison trims
        // and ignores case.
        daily.putString("APPLICATION_ID", " COM.LIVEMU.SOLITAIRE ");
        assertTrue(launchSplash(daily).getBooleanExtra("startDaily", false));

        Bundle goTo = new Bundle();
        goTo.putString("ACTION_NAME", "GOTO_ACTIVITY");
        // The action is passed on trimmed: " some.action " arrives as "some.action".
        goTo.putString("INTENT_ACTION", " some.action ");
        // A minimum of 3 is accepted, while the newerVersion case below with 4 is refused, so the
        // app's own version code lies between them.
        goTo.putString("MIN_VERSION_CODE", "3");
        assertEquals("some.action", launchSplash(goTo).getStringExtra("targetActivityAction"));

        Bundle otherChannel = new Bundle();
        otherChannel.putString("ACTION_NAME", "SHOW_DAILY");
        // A CHANNEL that does not match makes the request ignored.
        otherChannel.putString("CHANNEL", "B2");
        assertFalse(launchSplash(otherChannel).getBooleanExtra("startDaily", false));

        Bundle newerVersion = new Bundle();
        newerVersion.putString("ACTION_NAME", "SHOW_DAILY");
        newerVersion.putString("MIN_VERSION_CODE", "4");
        assertFalse(launchSplash(newerVersion).getBooleanExtra("startDaily", false));
    }

    @Test
    public void aCrashIsCountedThenHandedOn() {
        List<Throwable> handedOn = new ArrayList<>();
        // Stands in for the handler that was installed before, recording each error it receives.
        Thread.UncaughtExceptionHandler previous = (thread, error) -> handedOn.add(error);
        Thread.UncaughtExceptionHandler handler = new app.core.CrashReportingHandler((GameApp) RuntimeEnvironment.getApplication(), previous);
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        // Reporting the same crash twice brings client_crash_count to 2; the second call still
        // reaches the previous handler, at index 1.
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(2, Configuration2.getInstance().getIntSetting("client_crash_count"));
        assertSame(crash, handedOn.get(1));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof app.core.CrashReportingHandler);
    }
}
