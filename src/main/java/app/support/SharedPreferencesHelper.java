/*
 * Keeps one shared helper per process holding the private preferences file named sp_helper,
 * created on the first getInstance call; GameApp.appContext must be set by then.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrara.solitaire.GameApp;

public class SharedPreferencesHelper {
    public SharedPreferences prefs;
    public static SharedPreferencesHelper instance = null;

    public SharedPreferencesHelper() {
        this.prefs = GameApp.appContext.getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance() {
        if (instance != null) {
            return instance;
        }

        // The second null check inside the lock stops two threads that both saw null from each
        // creating a helper.
        synchronized (SharedPreferencesHelper.class) {
            if (instance != null) {
                return instance;
            }
            instance = new SharedPreferencesHelper();
            return instance;
        }
    }

}
