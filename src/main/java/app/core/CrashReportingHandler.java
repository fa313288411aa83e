/*
 * Counts each uncaught exception in a stored setting, reports an event, then passes the exception
 * to the handler it was built with.
 */
package app.core;

import app.config.Configuration2;
import app.rating.CrashReporterHolder;
import app.util.AppUtils;

import com.norrara.solitaire.GameApp;

public class CrashReportingHandler implements Thread.UncaughtExceptionHandler
{
    public final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The app argument is not stored; only originalHandler is kept, and it must not be null, since
     * uncaughtException calls it.
     */
    public CrashReportingHandler(GameApp app, Thread.UncaughtExceptionHandler originalHandler)
    {
        defaultHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        CrashReporterHolder.getInstance();
        // count the crash and report it as an event before passing it on
        int cc = Configuration2.getInstance().getIntSetting("client_crash_count");
        // Read then write: a stored count of 5 becomes 6.
        Configuration2.getInstance().setInt("client_crash_count", 1 + cc);
        AppUtils.reportEvent("event_java_crash");
        // Called last, so the count and the event are recorded before the default handling, which
        // may end the process.
        defaultHandler.uncaughtException(t, e);
    }
}
