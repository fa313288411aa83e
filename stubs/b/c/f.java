// Stand-in for the attribution SDK's tracker (reached as b.c.f), which no registry here serves.
// The first launch report (a null event name) hands the registered listener the install's
// conversion data, which without an attribution network is an organic install.
package b.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class f {

    /** The conversion listener the app registers. */
    public static e E;

    /** The tracker instance. */
    public static final f G = new f();

    private boolean conversionReported;

    /** Tracks an event; a null name reports the app's launch. */
    public synchronized void a(Context context, String eventName, Map<String, Object> values) {
        if (eventName == null && !conversionReported && E != null) {
            conversionReported = true;
            Map<String, String> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", "true");
            E.a(data);
        }
    }
}
