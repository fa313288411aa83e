package app.log;

import android.util.Log;

public class Logger
{
    // the default level of 6 suppresses both info and error output
    public int level = 6;
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String msg) {
        // Debug output needs level 1 or lower.
        if (level <= 1)
            Log.d(tag, msg);
    }

    public void info(String msg) {
        // Info output needs level 2 or lower.
        if (level <= 2)
            Log.i(tag, msg);
    }

    public void error(String msg) {
        // Error output needs level 4 or lower, so levels 3 and 4 log errors but not info.
        if (level <= 4)
            Log.e(tag, msg);
    }
}
