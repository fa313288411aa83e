/*
 * Provides one lazily created, process-wide wrapper around the private "EVENTS_EXT_SP"
 * SharedPreferences file, created under a class lock with a double null check.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

public class EventPrefs {
    public final SharedPreferences prefs;
    public static EventPrefs instance = null;

    public EventPrefs(final Context context) {
        prefs = context.getSharedPreferences("EVENTS_EXT_SP", Context.MODE_PRIVATE);
    }

    public static EventPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (EventPrefs.class) {
                if (instance == null) {
                    // The application context is stored so no Activity is kept alive by the
                    // singleton.
                    instance = new EventPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

}
